// Small replacement for the RxPermissions library (com.tbruyelle.rxpermissions2), written for this
// project over Android's runtime permission API.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class RxPermissions {

    private static final AtomicInteger KEY_COUNTER = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscribe, asks for the permissions not granted yet, then emits once: true when all of
     * them are granted. Subscribe on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                // An activity that is not a ComponentActivity gets back only whether everything is
                // already granted, with no dialog shown, while RxPermissions itself asks the user
                // through its own fragment.
                if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
                    emitter.onNext(missing.isEmpty());
                    emitter.onComplete();
                    return;
                }
                final AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
                launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rxpermissions-" + KEY_COUNTER.incrementAndGet(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {
                                launcher.get().unregister();
                                // Read back from the system, so a dismissed dialog (empty result)
                                // counts as not granted.
                                boolean all = true;
                                for (String permission : missing) {
                                    all &= isGranted(permission);
                                }
                                emitter.onNext(all);
                                emitter.onComplete();
                            }
                        }));
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        launcher.get().unregister();
                    }
                });
                launcher.get().launch(missing.toArray(new String[0]));
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
