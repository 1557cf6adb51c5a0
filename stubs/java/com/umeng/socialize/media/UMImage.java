// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: share and third-party login always report cancel.
package com.umeng.socialize.media;
import android.content.Context;

public class UMImage {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String toUrl() {
        return imageUrl;
    }
}
