/*
 * Shared store of native ad contents from the Yumi SDK, together with the screens waiting for
 * them. NativeLayerListener appends contents here and hands them out to the registered listeners.
 * addListener answers at once, with the first stored content or with onNoContent.
 */
package in.dormeno.view.manager;

import com.yumi.android.sdk.ads.publish.NativeContent;
import com.yumi.android.sdk.ads.publish.YumiMedia;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdManager {
    public YumiMedia yumiMedia;
    /**
     * Filled by NativeLayerListener and never cleared here, so it grows with each batch of
     * prepared ads.
     */
    List<NativeContent> contents = new ArrayList<>();
    List<NativeAdListener> listeners = new ArrayList<>();
    /**
     * A rotating index that NativeLayerListener counts down and wraps from -1 to the last content.
     */
    int currentIndex = 0;
    int contentCount = 0;
    private static NativeAdManager instance;

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public final void addListener(NativeAdListener listener) {
        this.listeners.add(listener);
        // A new listener always gets the first content, not the next one in the rotation.
        if (contents.size() > 0 && contents.get(0) != null) {
            listener.onContentReady(contents.get(0));
        } else {
            listener.onNoContent();
        }
    }

    /**
     * Drops a listener that addListener kept, so a screen that is gone is neither kept nor called.
     */
    public final void removeListener(NativeAdListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 原生广告内容的回调
     */
    public interface NativeAdListener {

        void onNoContent();

        void onContentReady(NativeContent content);
    }
}
