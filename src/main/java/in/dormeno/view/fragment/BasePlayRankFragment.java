/*
 * Shows a paged, vertically scrolling list of plays in an UltimateRecyclerView and can place one
 * brand ad slot among them. setupViews wires the adapter and listeners, then requests page 1;
 * subclasses do the fetching in loadPlays and report to one of two handlers. RefreshCallback
 * replaces the shared plays list and may add a null ad placeholder, LoadMoreCallback appends later
 * pages, and LoadMoreListener advances the page. A tap on a null row opens the ad link, and a tap
 * on any other row opens that play's detail screen.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayCombatAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.bean.Play;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeAdManager;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

/**
 * Subclasses supply only loadPlays; setupViews and reload are final, so the load order set here
 * holds for every rank list.
 */
public abstract class BasePlayRankFragment extends BaseRankFragment {

    /**
     * Assigned by the view binder on bind and set to null on unbind, so it can only be used
     * between those two calls.
     */
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    private AdManager adManager;
    /**
     * The refresh handler serves page 1 and replaces the list; the load-more handler serves later
     * pages and only appends.
     */
    private PlayListHandler refreshCallback, loadMoreCallback;
    private View loadMoreView;  //load more view

    PlayCombatAdapter adapter;

    /**
     * Page length for every request, and also the threshold below which a returned list turns load
     * more off.
     */
    private int pageSize = 10;
    /**
     * 1-based page number; loadFirstPage resets it and LoadMoreListener increments it before each
     * next-page request.
     */
    private int page=1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the XML root are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_base_play_rank, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            period = arguments.getInt("period");
            type = arguments.getInt("type");
            category = arguments.getInt("category");
        }
        adManager = AdManager.getInstance();
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        adapter = new PlayCombatAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        // Derived from pageSize, so changing the page length moves this load-more threshold with
        // it (10 gives 11).
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        adapter.itemClickListener = new PlayItemClickListener();

        loadFirstPage();
    }

    @Override
    public final void reload() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadPlays(pageSize, page, refreshCallback);
    }

    /**
     * Implemented by subclasses to fetch one page and report it to handler; first-page requests
     * pass refreshCallback and next-page requests pass loadMoreCallback.
     */
    protected abstract void loadPlays(int pageSize, int page, PlayListHandler handler);

    /**
     * Handles page 1: it shows the loading state and clears the adapter when the request starts,
     * and on success it replaces plays instead of appending to it.
     */
    final class RefreshCallback extends PlayListHandler {
        @Override
        public void onRequestStart() {
            showLoading();
            adapter.clear();
        }

        @Override
        public void onFailure(int statusCode, String content) {
            showEmpty();
        }

        @Override
        public void onPlays(List<Play> plays) {
            // Only a null list counts as empty here; a non-null empty list is stored and passed to
            // showPlays.
            if (plays == null) {
                showEmpty();
            } else {
                BasePlayRankFragment.this.plays = plays;
                showPlays();
                // Brand ad type 0 picks a third-party ad by getIncId and type 1 uses the ad image
                // from adSwitch; any other type, or a null adSwitch, shows the plays alone.
                if (adManager.adSwitch != null && adManager.adSwitch.getBrandAd().getAdType() == 0) {
                    // Type 0 also needs getBrandAd2 to be present and reported available by
                    // AdManager.isAdAvailable.
                    if (adManager.getBrandAd2() != null && AdManager.isAdAvailable(adManager.getBrandAd2().getBrandAd())) {
                        // 0: Yumi native ad, 2: GDT express ad
                        switch (AdManager.getInstance().getBrandAd2().getIncId()) {
                            case 0:
                                // The listener fires after the list is already shown, so it reads
                                // the fragment's plays field rather than the plays argument.
                                NativeAdManager.getInstance().addListener(new NativeAdManager.NativeAdListener() {

                                    @Override
                                    public void onNoContent() {
                                        if (BasePlayRankFragment.this.plays == null || BasePlayRankFragment.this.plays.size() == 0) {
                                            showEmpty();
                                        }
                                    }

                                    @Override
                                    public void onContentReady(NativeContent nativeContent) {
                                        // The slot index is min(1, size): with 10 plays a null
                                        // placeholder goes in at index 1, making 11 entries, and
                                        // with 0 plays it goes in at index 0; showPlays then
                                        // rebuilds the adapter with it.
                                        final int middle = 1 > BasePlayRankFragment.this.plays.size() ? BasePlayRankFragment.this.plays.size() : 1;
                                        BasePlayRankFragment.this.plays.add(middle, null);
                                        adapter.nativeAd = nativeContent;
                                        showPlays();
                                        EventTracker.getInstance().trackEvent("BrandEvent", "source", "YUMI");
                                    }
                                });
                                break;
                            case 2:
                                NativeExpressAD ad = new NativeExpressAD(getContext(), new ADSize(-1, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_PLACEMENT_ID", new NativeExpressAD.NativeExpressADListener() {
                                    @Override
                                    public void onNoAD(AdError adError) {
                                    }

                                    @Override
                                    public void onADLoaded(List<NativeExpressADView> adViews) {
                                        Log.e("iad", "onADLoaded: " + adViews.size());
                                        // Destroys the express ad view held from an earlier load
                                        // before replacing it, so only the latest one is kept.
                                        if (adView != null) {
                                            adView.destroy();
                                        }
                                        adView = adViews.get(0);
                                        final int middle = 1 > BasePlayRankFragment.this.plays.size() ? BasePlayRankFragment.this.plays.size() : 1;
                                        BasePlayRankFragment.this.plays.add(middle, null);
                                        adapter.expressAd = adView;
                                        showPlays();
                                        EventTracker.getInstance().trackEvent("BrandEvent", "source", "GDT");
                                    }

                                    @Override
                                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                    }

                                    @Override
                                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                    }

                                    @Override
                                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                                        EventTracker.getInstance().trackEvent("BrandClickEvent", "source", "GDT");
                                    }

                                    @Override
                                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                                    }

                                    @Override
                                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                                    }
                                });
                                ad.setMaxVideoDuration(60);
                                ad.loadAD(1);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (adManager.adSwitch != null && adManager.adSwitch.getBrandAd().getAdType() == 1) {
                    // Same placeholder rule as above; the adapter is given adImageUrl for this
                    // null row.
                    final int middle = 1 > plays.size() ? plays.size() : 1;
                    plays.add(middle, null);
                    adapter.adImageUrl = adManager.adSwitch.getBrandAd().getAdImage();
                    showPlays();
                    EventTracker.getInstance().trackEvent("BrandEvent", "source", "dormeNo");
                }
            }
        }
    }

    /**
     * The full current list, including any null ad placeholder; both callbacks and showPlays read
     * and change it, and it stays null until the first refresh succeeds.
     */
    List<Play> plays;
    /**
     * Kept across refreshes so that the next loaded express ad can destroy the previous view.
     */
    NativeExpressADView adView;

    /**
     * Needs plays to be non-null. Load more turns off when the list is shorter than pageSize, and
     * any ad placeholder counts: 9 plays plus an ad make 10, which keeps it on. The adapter is
     * then rebuilt from plays and the view scrolls to the top.
     */
    final void showPlays() {
        if (plays.size() < pageSize) recyclerView.disableLoadmore();

        showContent();

        adapter.clear();
        adapter.addPlays(plays);
        adapter.notifyDataSetChanged();

        recyclerView.scrollVerticallyToPosition(0);
    }


    /**
     * Handles pages after the first; a failure and a null or empty page are treated alike, showing
     * a no-more-data toast and disabling load more.
     */
    final class LoadMoreCallback extends PlayListHandler {
        @Override
        public void onFailure(int statusCode, String content) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onPlays(List<Play> plays) {
            if (plays == null || plays.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            }else{
                // Pages are added to both the adapter and plays, so a later showPlays keeps them.
                BasePlayRankFragment.this.plays.addAll(plays);
                adapter.addPlays(plays);
            }
            // Runs in both branches, so the view refreshes after either an append or a disable.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches the next page only when the furthest visible position has reached pageSize; with the
     * default 10, a list whose last visible position is 6 turns load more off instead.
     */
    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
            Logger.warn(className,"loadmore itemsCount:"+itemsBeforeMore+" maxLastVisiblePosition:"+maxLastVisiblePosition);
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                loadPlays(pageSize,page,loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }


    /**
     * A null play is treated as the ad row only when the brand ad type is 1, and it then opens
     * IntentActivity with the ad URL. Otherwise the play's id is passed to PlayDetailActivity,
     * which is started from this fragment.
     */
    final class PlayItemClickListener implements PlayCombatAdapter.PlayClickListener{

        @Override
        public void onPlayClick(Play play) {

            if (adManager.adSwitch != null && adManager.adSwitch.getBrandAd().getAdType() == 1 && play == null) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", adManager.adSwitch.getBrandAd().getAdUrl());
                Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle2);
                EventTracker.getInstance().trackEvent("BrandClickEvent", "source", "dormeNo");
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putInt("play_id", play.getId());
                Navigator.openFromFragmentWithExtras(BasePlayRankFragment.this, PlayDetailActivity.class, bundle2);
            }

        }
    }

}
