// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: ads never load; the listener hears onError.
package com.bytedance.sdk.openadsdk;
import android.app.Activity;

/** A loaded reward video; the stand-in never hands one out, since no ad loads. */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
