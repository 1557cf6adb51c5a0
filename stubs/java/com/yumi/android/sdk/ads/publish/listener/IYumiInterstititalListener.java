// Stand-in for the Yumi ad SDK (com.yumi.android.sdk.ads), which no registry serves: ads never load; listeners hear the failure.
package com.yumi.android.sdk.ads.publish.listener;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiInterstititalListener {
    void onInterstitialPrepared();

    void onInterstitialPreparedFailed(LayerErrorCode code);

    void onInterstitialExposure();

    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialExposureFailed();
}
