/*
 * Forwards a view click to a callback along with the fixed position given at construction, so one
 * callback can serve many indexed views.
 */
package com.seltetix.score.click;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    final Callback callback;
    final int position;

    public IndexedClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface Callback {
        void onItemClick(int position, View v);
    }
}
