package in.dormeno.view.activity;

import android.support.v4.view.ViewPager;

/**
 * Refreshes the action buttons whenever the visible page changes, since each page has its own edit
 * state.
 */
final class EditBookActivity$1 extends ViewPager.SimpleOnPageChangeListener {

    final EditBookActivity activity;

    EditBookActivity$1(EditBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updateButtonVisibility();
    }
}
