/*
 * Sends a tap on the back view to BaseLocateBookListActivity.onBackClick on the activity stored at
 * construction. The DebouncingOnClickListener base calls doClick and drops rapid repeat taps, so a
 * double tap goes back only once.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that BaseLocateBookListActivity$$ViewBinder sets on back; forwards to BaseLocateBookListActivity.onBackClick.
 */
final class LocateBackClickListener extends DebouncingOnClickListener {
    private final BaseLocateBookListActivity target;

    LocateBackClickListener(BaseLocateBookListActivity$$ViewBinder<?> binder, BaseLocateBookListActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onBackClick(view);
    }
}
