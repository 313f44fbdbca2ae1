/*
 * Detects the soft keyboard opening and closing by measuring the visible display frame of the
 * decor view on each global layout. Each new height is compared with the last recorded one, and a
 * shrink or growth of more than 200 pixels is reported to the listener. attach builds a watcher
 * and installs the listener in one call.
 */
package com.pellario.lib.toolkit.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    private View rootView;
    /**
     * Zero means no baseline yet, so the first layout only records the height and fires no
     * callback.
     */
    int previousHeight;
    private KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();

        //listening on every rootview layout change
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int currentHeight = r.height();
                System.out.println("" + currentHeight);
                if (previousHeight == 0) {
                    previousHeight = currentHeight;
                } else if (previousHeight == currentHeight) {
                    //no layout change occurred
                } else if (previousHeight - currentHeight > 200) {
                    //keyboard open
                    if (listener != null) {
                        listener.onKeyboardShown(previousHeight - currentHeight);
                    }
                    previousHeight = currentHeight;
                } else if (currentHeight - previousHeight > 200) {
                    //keyboard close
                    if (listener != null) {
                        listener.onKeyboardHidden(currentHeight - previousHeight);
                    }
                    previousHeight = currentHeight;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int offsetHeight);
    }


    /**
     * The layout listener is registered in the constructor before the listener is set; the null
     * checks skip callbacks in that gap.
     */
    public static void attach(Activity activity, KeyboardListener keyboardListener) {
        new SoftKeyboardWatcher(activity).setListener(keyboardListener);
    }


}
