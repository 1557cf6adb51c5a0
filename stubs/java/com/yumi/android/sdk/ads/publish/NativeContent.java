// Stand-in for the Yumi ad SDK (com.yumi.android.sdk.ads), which no registry serves: ads never load; listeners hear the failure.
package com.yumi.android.sdk.ads.publish;
import android.view.View;

/** One native ad; the stand-in never hands one out, since no ad loads. */
public class NativeContent {
    private String imgUrl;

    public String getImg_url() {
        return imgUrl;
    }

    public void reportShow(View view, NativeContent content) {
    }

    public void reportClick(View view, NativeContent content) {
    }
}
