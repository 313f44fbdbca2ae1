// Stand-in for the device's gallery, camera and crop apps (test scope), written for this project:
// it answers the picture request an activity started for a result (ACTION_PICK, IMAGE_CAPTURE,
// com.android.camera.action.CROP) with one fixed picture, as those apps would.
package stub.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class PhotoAppsStandIn {

    private final File picture;

    public PhotoAppsStandIn(File picture) {
        this.picture = picture;
    }

    /**
     * Answers the picture request the activity started last: the gallery gives the picture's
     * address, the camera and the crop app write the picture where EXTRA_OUTPUT says. Returns
     * false when the activity started no such request.
     */
    public boolean answer(Activity activity) throws IOException {
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        Intent request = started.intent;
        Intent result = new Intent();
        if (Intent.ACTION_PICK.equals(request.getAction())) {
            result.setData(Uri.fromFile(picture));
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())
                || "com.android.camera.action.CROP".equals(request.getAction())) {
            write(activity, (Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else {
            return false;
        }
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    private void write(Activity activity, Uri out) throws IOException {
        if ("file".equals(out.getScheme())) {
            Files.copy(picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            // a content address (the media store's row): reading it gives the picture
            Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(out, () -> {
                try {
                    return new FileInputStream(picture);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
