/*
 * Plays a rewarded video for check-in (type 0) or reading (any other type), and returns RESULT_OK
 * when a TT video is closed or Yumi grants its reward. onCreate reads the matching ad config from
 * AdManager and finishes at once if it is absent or unavailable. Otherwise an incId of 0 starts
 * with the shared Yumi media, and any other value starts with a TTAdSdk reward video. Each source
 * hands over to the other when it cannot play. adExposed is set when that hand-over happens, so a
 * second failure finishes instead of looping. Example: incId 5, TT load error, Yumi not prepared,
 * then finish without a result.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

import in.dormeno.base.BaseActivity;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeAdManager;

import java.util.HashMap;
import java.util.Map;

public class FreeMediaShowActivity extends BaseActivity {

  private TTRewardVideoAd rewardVideoAd;

  private YumiMedia yumiMedia;

  // 0 = 签到, 1 = 阅读
  private int adType, bookId, chapterId;
  /**
   * Set to true when control passes from one ad source to the other; once true, the next failure
   * finishes instead of switching again.
   */
  private boolean adExposed = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing type defaults to 1, the reading path; missing ids also default to 1.
    adType = getIntent().getIntExtra("type", 1);
    bookId = getIntent().getIntExtra("bookId", 1);
    chapterId = getIntent().getIntExtra("chapterId", 1);

    AdManager adManager = AdManager.getInstance();

    if (adType == 0) {
      if (adManager.getCheckinAd2() != null
        && AdManager.isAdAvailable(adManager.getCheckinAd2().getCheckinAd())) {
        if (adManager.getCheckinAd2().getIncId() == 0) {
          showYumiMediaOrFallback();
        } else {
          loadRewardVideoAd2();
        }
      } else {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
      }
    } else {
      if (adManager.getReadAd2() != null
        && AdManager.isAdAvailable(adManager.getReadAd2().getReadAd())) {
        if (adManager.getReadAd2().getIncId() == 0) {
          showYumiMediaOrFallback();
        } else {
          loadRewardVideoAd2();
        }
      } else {
        finish();
      }
    }
  }

  private void loadRewardVideoAd2() {
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
    // Type 1 selects the reading code id and any other type the check-in one.
    AdSlot adSlot = new AdSlot.Builder().setCodeId(adType == 1
      ? "YOUR_CSJ_READ_CODE_ID" : "YOUR_CSJ_CHECKIN_CODE_ID")
      .setSupportDeepLink(true).setAdCount(2).setImageAcceptedSize(1080, 1920)
      .setRewardName("重石")
      .setRewardAmount(1).setUserID("user123").setOrientation(1)
      .setMediaExtra("").build();

    mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      // A load error hands over to Yumi the first time, or finishes if a hand-over already
      // happened.
      @Override public void onError(int code, String message) {

        if (adExposed) {
          finish();
        } else {
          adExposed = true;

          showYumiMediaOrFallback();
        }
      }

      @Override public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        rewardVideoAd = ad;

        // Events for reading include the book and chapter ids; check-in events carry only the
        // source.
        if (rewardVideoAd != null) {
          Map map = new HashMap();
          if (adType == 1) {
            map.put("book", bookId);
            map.put("chapter", chapterId);
          }
          map.put("source", "CSJ");
          EventTracker.getInstance().trackEvent(
            adType == 1 ? "TipPayEvent" : "CheckinEvent", map);

          rewardVideoAd.setRewardAdInteractionListener(
            new TTRewardVideoAd.RewardAdInteractionListener() {

              @Override public void onAdShow() {
                Log.e("onAdShow", "onAdShow");
              }

              @Override public void onAdVideoBarClick() {
                Log.e("onAdVideoBarClick", "onAdVideoBarClick");
              }

              // Returns RESULT_OK on close whether or not onRewardVerify reported a verified
              // reward.
              @Override public void onAdClose() {
                Map map = new HashMap();
                if (adType == 1) {
                  map.put("book", bookId);
                  map.put("chapter", chapterId);
                }
                map.put("source", "CSJ");
                EventTracker.getInstance().trackEvent(
                  adType == 1 ? "TipPayClickEvent" : "CheckinClickEvent",
                  map);
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
              }

              @Override public void onVideoComplete() {
                Log.e("onVideoComplete", "onVideoComplete");
              }

              // A playback error after a successful load also falls back to Yumi, marking the
              // hand-over first so that a Yumi failure then finishes.
              @Override public void onVideoError() {
                adExposed = true;

                showYumiMediaOrFallback();
              }

              @Override public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                String rewardName) {
                Log.e("onRewardVerify",
                  "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
              }
            });
          // The listener is attached before showRewardVideoAd, so close and error callbacks from
          // this showing reach it.
          rewardVideoAd.showRewardVideoAd(FreeMediaShowActivity.this);
        }
      }

      @Override public void onRewardVideoCached() {
        Log.e("onRewardVideoCached", "onRewardVideoCached");
      }
    });
  }

  private void showYumiMediaOrFallback() {
    // Uses the Yumi media held by NativeAdManager, which this activity does not load itself; null
    // or unprepared media leads to the TT fallback, or to finish after one hand-over.
    yumiMedia = NativeAdManager.getInstance().yumiMedia;

    if (yumiMedia != null) {
      yumiMedia.setMediaEventListner(new IYumiMediaListener() {
        @Override public void onMediaExposure() {
          if (yumiMedia.isMediaPrepared()) {
            yumiMedia.showMedia();
          }
        }

        @Override public void onMediaClicked() {

        }

        @Override public void onMediaClosed() {
          finish();
          overridePendingTransition(0, 0);
        }

        // Only this incentive callback returns RESULT_OK for Yumi. Closing without the reward
        // finishes without a result.
        @Override public void onMediaIncentived() {
          Map map = new HashMap();
          if (adType == 1) {
            map.put("book", bookId);
            map.put("chapter", chapterId);
          }
          map.put("source", "YUMI");
          EventTracker.getInstance().trackEvent(
            adType == 1 ? "TipPayClickEvent" : "CheckinClickEvent",
            map);

          setResult(RESULT_OK);

          finish();
          overridePendingTransition(0, 0);
        }
      });

      // 判断Media广告是否准备好，若 YES，展示奖励视频广告
      if (yumiMedia.isMediaPrepared()) {
        yumiMedia.showMedia();

        Map map = new HashMap();
        if (adType == 1) {
          map.put("book", bookId);
          map.put("chapter", chapterId);
        }
        map.put("source", "YUMI");
        EventTracker.getInstance().trackEvent(
          adType == 1 ? "TipPayEvent" : "CheckinEvent", map);
      } else {
        if (adExposed) {
          finish();
        } else {
          adExposed = true;
          loadRewardVideoAd2();
        }
      }
    } else {
      if (adExposed) {
        finish();
      } else {
        adExposed = true;
        loadRewardVideoAd2();
      }
    }
  }
}
