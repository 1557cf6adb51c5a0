// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: ads never load; the listener hears onNoAD.
package com.qq.e.ads.splash;
import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilExpire);

    void onADExposure();
}
