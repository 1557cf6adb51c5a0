/*
 * Hosts a native express ad placed inside a page's text and reports it to the event tracker. When
 * the ad SDK delivers ads to adListener, the old ad is destroyed and the first new one is
 * positioned with the content's horizontal margin and a top offset from page.getAdShowY(), then
 * added, rendered and tracked as an Insert load event. Clicks track an Insert click event. Events
 * carry book id, chapter id and source and switch between Pay and Free names on the page's
 * free-chapter flag, so page and chapter must be assigned before an ad loads.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import in.dormeno.app.R;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Page;

import java.util.HashMap;
import java.util.List;

public final class InsertAdView extends FrameLayout {

    NativeExpressAD adManager;
    BookView.PageLayoutConfig style;
    /**
     * Currently attached ad; destroyed and replaced on each load.
     */
    private NativeExpressADView adView;
    Page page;
    Chapter chapter;

    NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override public void onADLoaded(List<NativeExpressADView> ads) {
            Log.e("iad", "onADLoaded: " + ads.size());
            if (adView != null) {
                adView.destroy();
            }
            // Uses the first ad only, and an empty list throws here.
            adView = ads.get(0);
            AdData adData = adView.getBoundData();
            // Null when the ad has no bound data, so the following log prints "null".
            String adInfo = null;
            if (adData != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("title:").append(adData.getTitle()).append(",desc:").append(adData.getDesc())
                    .append(",patternType:").append(adData.getAdPatternType());
                adInfo = builder.toString();
            }
            Log.e("iad", "onADLoaded, video info: " + adInfo);
            LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The top margin takes page.getAdShowY() directly as a pixel value; left is the
            // content horizontal margin, and right and bottom are zero.
            params.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.book_content_horizontal_margin), page
                .getAdShowY(), 0, 0);
            adView.setLayoutParams(params);
            addView(adView);
            adView.render();
            String event = "InsertFreeEvent";
            // Only a flag value of 1 gives InsertPayEvent; every other value gives
            // InsertFreeEvent.
            if(page.getFreeChapter() == 1){
                event = "InsertPayEvent";
            }
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("book", chapter.getBookId());
            params2.put("chapter", chapter.getId());
            params2.put("source", "GDT");
            EventTracker.getInstance().trackEvent(event, params2);

        }

        @Override
        public void onNoAD(AdError error) {
            Log.e("iad", "onNoAD: "+ error.getErrorCode());
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            String event = "InsertFreeClickEvent";
            // Clicks use the same flag test: 1 gives InsertPayClickEvent, otherwise
            // InsertFreeClickEvent.
            if(page.getFreeChapter() == 1){
                event = "InsertPayClickEvent";
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("book", chapter.getBookId());
            params.put("chapter", chapter.getId());
            params.put("source", "GDT");
            EventTracker.getInstance().trackEvent(event, params);

        }
        @Override
        public void onRenderFail(NativeExpressADView adView) {
            Log.e("iad", "onRenderFail: "+adView);
        }
        @Override
        public void onRenderSuccess(NativeExpressADView adView) {}

        @Override
        public void onADExposure(NativeExpressADView adView) {
            // Exposure is only logged; no event is tracked for it.
            Log.e("iad", "onADExposure: "+adView);
        }
        @Override
        public void onADClosed(NativeExpressADView adView) {}
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {}

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }

    };

    public InsertAdView(@NonNull Context context) {
        // Chains through the byte and char overloads, whose values are ignored, to the constructor
        // that calls super with no attribute set and style 0.
        this(context, (byte) 0);
    }

    private InsertAdView(@NonNull Context context, @Nullable byte attrs) {
        this(context, '\0');
    }

    private InsertAdView(@NonNull Context context, @Nullable char attrs) {
        super(context, null, 0);
        final TypedArray attr = getContext().obtainStyledAttributes(new int[]{
            R.attr.content_background});
        // Falls back to 0 when the theme lacks content_background, and setBackgroundResource(0)
        // then leaves no background.
        int resourceId = attr.getResourceId(0, 0);
        attr.recycle();
        setBackgroundResource(resourceId);
    }
}
