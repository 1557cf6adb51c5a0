/*
 * Click listener that keeps the ContentActivity it was built with and uses it as the context for
 * opening PayVipActivity.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.control.helper.Navigator;

final class PayVipClickListener implements View.OnClickListener {
    final ContentActivity contentActivity;

    PayVipClickListener(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    /**
     * Opens PayVipActivity from the reading screen. Nothing from the clicked view is used.
     */
    @Override
    public final void onClick(View view) {
        Navigator.openActivity(contentActivity, PayVipActivity.class);
    }
}
