/*
 * Shows one Yumi interstitial ad for a book chapter and finishes with a result that tells how it
 * ended. onCreate logs an impression event with the book and chapter ids, creates the
 * interstitial, registers the listener and only then requests the ad, so every callback finds the
 * listener in place. A prepared ad is shown at most once and a click logs its own event. Back
 * presses and teardown go to the SDK first.
 */
package in.dormeno.view.activity;

import android.os.Bundle;

import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

import in.dormeno.base.BaseActivity;
import in.dormeno.iqingstat.service.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class FreeInterShowActivity extends BaseActivity {
  int bookId, chapterId;
  /**
   * Set on the first exposure, so a later prepared callback does not show the ad a second time.
   */
  boolean adExposed = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Both ids fall back to 1 when the extras are missing.
    bookId = getIntent().getIntExtra("bookId", 1);
    chapterId = getIntent().getIntExtra("chapterId", 1);

    Map map = new HashMap();
    map.put("book", bookId);
    map.put("chapter", chapterId);
    map.put("source", "YUMI");
    EventTracker.getInstance().trackEvent("TipPayImageEvent", map);

    // 初始化广告对象
    interstitial = new YumiInterstitial(this, "YOUR_YUMI_SLOT_ID", true);
    // 设置渠道号
    interstitial.setChannelID("yumi");
    // 设置版本名
    interstitial.setVersionName("1");
    // 封面广告事件监听
    interstitial.setInterstitialEventListener(new IYumiInterstititalListener() {
      @Override public void onInterstitialPreparedFailed(LayerErrorCode layerErrorCode) {
        // Preparation failure finishes with RESULT_CANCELED and no transition animation.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
      }

      @Override public void onInterstitialPrepared() {
        if(!adExposed)
        interstitial.showInterstitial(false);
      }

      @Override public void onInterstitialExposureFailed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);
      }

      @Override public void onInterstitialExposure() {
        adExposed = true;
      }

      // This is the only path that sets RESULT_OK. Failed preparation or exposure finishes with
      // RESULT_CANCELED.
      @Override public void onInterstitialClosed() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
      }

      @Override public void onInterstitialClicked() {
        Map map = new HashMap();
        map.put("book", bookId);
        map.put("chapter", chapterId);
        map.put("source", "YUMI");
        EventTracker.getInstance().trackEvent("TipPayImageClickEvent", map);
      }
    });

    // 请求封面广告 SDK
    interstitial.requestYumiInterstitial();
  }

  @Override public void onBackPressed() {
    // 插屏广告未处理返回键时才走默认返回
    if (interstitial == null || !interstitial.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override protected void onDestroy() {
    if (interstitial != null) {
      // Lets the SDK release the interstitial before the activity is torn down.
      interstitial.onDestory();
    }

    super.onDestroy();
  }

  YumiInterstitial interstitial;
}
