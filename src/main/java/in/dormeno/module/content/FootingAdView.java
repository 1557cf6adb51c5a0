/*
 * Hosts a native express ad in a themed frame and reports it to the event tracker. The ad SDK
 * calls adListener. On load, the previous ad is destroyed and the first delivered ad is laid out
 * with the content's horizontal margin and a 64dp top offset, added, rendered, and a load event is
 * tracked. A click tracks a click event. Both events carry the book id, chapter id and a fixed
 * source, and their names depend on the page's free-chapter flag, so page and chapter must be set
 * before any ad arrives.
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
import in.dormeno.control.util.CommonUtils;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Page;

import java.util.HashMap;
import java.util.List;

public final class FootingAdView extends FrameLayout {

    NativeExpressAD adManager;
    Context context;
    BookView.PageLayoutConfig style;
    /**
     * Ad currently attached to this layout; each new load destroys it before replacing it.
     */
    private NativeExpressADView adView;
    Page page;
    Chapter chapter;

    NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> ads) {
            if (adView != null) {
                adView.destroy();
            }
            // Only the first ad of the batch is used, and an empty list would throw here.
            adView = ads.get(0);
            AdData adData = adView.getBoundData();
            // Stays null when the ad has no bound data, so the log line then ends in "null".
            String adInfo = null;
            if (adData != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("title:").append(adData.getTitle()).append(",desc:").append(adData.getDesc())
                    .append(",patternType:").append(adData.getAdPatternType());
                adInfo = builder.toString();
            }
            Log.e("iad", "onADLoaded info:" + ads.size() + adInfo);
            LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Left margin is the content's horizontal margin in pixels, top is 64dp converted to
            // pixels for the current density, and right and bottom are zero.
            params.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.book_content_horizontal_margin), CommonUtils.dpToPx(getContext(), 64.0F), 0, 0);
            adView.setLayoutParams(params);
            addView(adView);
            adView.render();
            String event = "FootingFreeEvent";
            // A free-chapter flag of exactly 1 selects the pay event name; 0 or any other value
            // keeps the free name.
            if(page.getFreeChapter() == 1){
                event = "FootingPayEvent";
            }
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("book", chapter.getBookId());
            params2.put("chapter", chapter.getId());
            params2.put("source", "GDT");
            EventTracker.getInstance().trackEvent(event, params2);
        }

        @Override
        public void onNoAD(AdError error) {
            Log.e("iad", "onNoAD: "+error.getErrorCode());
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            String event = "FootingFreeClickEvent";
            // Clicks use the same flag test, giving FootingPayClickEvent for 1 and
            // FootingFreeClickEvent otherwise.
            if(page.getFreeChapter() == 1){
                event = "FootingPayClickEvent";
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
        public void onRenderSuccess(NativeExpressADView adView) {
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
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

    public FootingAdView(@NonNull Context context) {
        // The byte and char overloads only chain to the constructor that calls super with no
        // attribute set; their argument values are ignored.
        this(context, (byte) 0);
    }

    private FootingAdView(@NonNull Context context, @Nullable byte attrs) {
        this(context, '\0');
    }

    private FootingAdView(@NonNull Context context, @Nullable char attrs) {
        super(context, null, 0);
        // Kept so FootingAdClickListener can cast it to ContentActivity when launching the pay
        // screen.
        this.context = context;
        final TypedArray attr = getContext().obtainStyledAttributes(new int[]{
            R.attr.content_background});
        // A theme without content_background yields 0, and setBackgroundResource(0) leaves the
        // view with no background.
        int resourceId = attr.getResourceId(0, 0);
        attr.recycle();
        setBackgroundResource(resourceId);
    }
}
