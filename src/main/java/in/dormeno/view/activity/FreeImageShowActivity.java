/*
 * Shows the check-in ad image held by AdManager and logs an impression event. Tapping the image
 * logs a click, opens IntentActivity with the ad's URL in the "url" extra and closes; the cancel
 * button just closes. Both paths go through closeAndReturn, so the caller receives RESULT_OK
 * either way and cannot tell a tap from a cancel.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.view.manager.AdManager;

public class FreeImageShowActivity extends BaseActivity {

  private AdManager checkinAdManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_free_image_show);

    EventTracker.getInstance().trackEvent("CheckinEvent", "source", "Brightleaf");

    checkinAdManager = AdManager.getInstance();
    // fit().centerCrop() scales the image to fill the view's bounds and crops whatever overflows.
    Picasso.get().load(checkinAdManager.adSwitch.getCheckinAd().getAdImage()).fit().centerCrop().into(ivAd);
  }

  @OnClick(R.id.iv_free_ad) public void onAdFreeClick(View view) {

    EventTracker.getInstance().trackEvent("CheckinClickEvent", "source", "Brightleaf");

    // 跳转广告链接
    Bundle bundle = new Bundle();
    bundle.putString("url",
      checkinAdManager.adSwitch.getCheckinAd().getAdUrl());
    Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);

    closeAndReturn();
  }

  @OnClick(R.id.cancel) public void onCancelClick(View view) {
    closeAndReturn();
    overridePendingTransition(0, 0);
  }

  private void closeAndReturn(){
    setResult(RESULT_OK);
    finish();
    overridePendingTransition(0, 0);
  }

  @Bind(R.id.iv_free_ad) ImageView ivAd;
  @Bind(R.id.cancel) ImageView cancel;
}
