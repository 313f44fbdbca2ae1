/*
 * Catches crashes on the main thread and through the uncaught-exception hook. Each error is
 * printed, reported to analytics and shown as an "error" toast, and MainActivity is opened unless
 * it is already on top. init must run first, because it stores the application that handleError
 * uses and starts the main-looper guard.
 */
package com.seltetix.score.main.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.DeadSystemException;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seltetix.score.main.biz.MainActivity;
import com.pellario.lib.analytics.Analytics;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private boolean enabled = true;

    private JisuESportsApplication application;

    /**
     * Creates the single shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 监听main线程中，会导致crash的行为拦截下来
     */
    private void guardMainLooper() {
        // The posted runnable runs inside the main looper and starts a nested Looper.loop(). When
        // a message handler throws, that loop call ends, the exception is handled here, and the
        // while loop starts looping again, so the main thread keeps dispatching messages.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 保持looper一直运行在主线程，下次的handle消息都会被捕捉到
            while (enabled) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    // 捕捉一次后，Looper停止，重新loop
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        // Android 7.0 以上特殊处理
                        if (e instanceof DeadSystemException) {
                            // 只打印堆栈，不做其他处理
                            handleDeadSystemError(e);
                        } else {
                            handleError(e);
                        }
                    } else {
                        handleError(e);
                    }
                }
            }
        });
    }

    public void init(JisuESportsApplication application) {
        this.application = application;
        guardMainLooper();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        handleError(e);
    }

    private void handleDeadSystemError(Throwable e) {
        e.printStackTrace();
    }

    private void handleError(Throwable e) {
        e.printStackTrace();
        Analytics.getInstance().postCatchedException(e);
        Toast.makeText(application, "error", Toast.LENGTH_LONG).show();
        Activity activity = application.getTopActivity();
        if (activity == null || !(activity instanceof MainActivity)) {
            Intent i = new Intent(application, MainActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(i);
        }
    }
}
