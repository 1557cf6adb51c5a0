/*
 * Opens PayVipActivity on click, launching from the footing view's stored context cast to
 * ContentActivity, so a view built with any other context makes the cast throw.
 */
package in.dormeno.module.content;

import android.view.View;

import in.dormeno.control.helper.Navigator;
import in.dormeno.view.activity.ContentActivity;
import in.dormeno.view.activity.PayVipActivity;

final class FootingAdClickListener implements View.OnClickListener {
    final FootingAdView footingAdView;

    FootingAdClickListener(FootingAdView footingAdView) {
        this.footingAdView = footingAdView;
    }

    @Override
    public final void onClick(View v) {
        Navigator.openActivity((ContentActivity) footingAdView.context, PayVipActivity.class);
    }
}
