// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: ads never load; the listener hears onNoAD.
package com.qq.e.ads.nativ;
import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** An ad view; the stand-in never creates one, since no ad loads. */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Does nothing here, so neither onRenderSuccess nor onRenderFail follows, whereas the GDT SDK
     * renders the ad and reports one of them.
     */
    public void render() {
    }

    public void destroy() {
    }

    public AdData getBoundData() {
        return null;
    }
}
