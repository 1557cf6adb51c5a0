/*
 * Receives Yumi native ad events for a NativeAdManager. When ads are prepared, it pulls that many
 * contents from the SDK, appends them to the manager, and gives each registered listener one
 * content. A failure tells every listener there is no content. Clicks are ignored.
 */
package in.dormeno.view.manager;

import com.yumi.android.sdk.ads.publish.NativeContent;
import com.yumi.android.sdk.ads.publish.YumiNative;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiNativeListener;

public final class NativeLayerListener implements IYumiNativeListener {
    final NativeAdManager manager;
    final YumiNative yumiNative;

    public NativeLayerListener(NativeAdManager manager, YumiNative yumiNative) {
        super();
        this.manager = manager;
        this.yumiNative = yumiNative;
    }

    @Override
    public final void onLayerPrepared(int number) {
        // A zero or negative number does nothing, and no listener is told.
        if (number > 0) {
            for (int i = 0; i < number; ++i) {
                NativeContent content = this.yumiNative.nextContent();
                // Appends to existing contents rather than replacing them; contentCount
                // covers all stored contents.
                manager.contents.add(content);
            }
            this.manager.contentCount = manager.contents.size();
            // 各监听者按倒序轮流分到广告内容
            for (NativeAdManager.NativeAdListener listener : manager.listeners) {
                // With 3 contents and currentIndex 0, the first listener gets index 0 and the
                // index drops to -1. The second listener then wraps to 2, and the third gets 1.
                // The index carries over to the next batch.
                manager.currentIndex = manager.currentIndex == -1 ? manager.contentCount - 1 : manager.currentIndex;
                listener.onContentReady(manager.contents.get(manager.currentIndex));
                manager.currentIndex--;
            }
        }
    }

    @Override
    public final void onLayerFailed(LayerErrorCode code) {
        // Every listener is told, including ones that already hold content.
        for (NativeAdManager.NativeAdListener listener : manager.listeners) {
            listener.onNoContent();
        }
    }

    @Override
    public final void onLayerClick() {

    }
}
