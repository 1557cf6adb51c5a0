/*
 * Shows a paged list of Play items for one rally category, with room for one upper ad placed as a
 * null entry at index 1, or at 0 when the list is empty. setupViews reads the category, builds the
 * adapter and list, and asks for page 1 through the abstract loadData. Load-more appends further
 * pages, and reload clears the list and starts over. The plays field holds the rows shown, and
 * refreshList rebuilds the adapter from it after the first page arrives and again when an ad
 * arrives. AdManager's ad switch chooses the ad: a native ad through NativeAdManager, a
 * NativeExpressAD view, or an in-house image.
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

public abstract class BasePlayRallyFragment extends BaseRallyFragment {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * Renders the play rows. The adapter also carries the ad content (nativeAd, expressAd or
     * adImageUrl) that the callbacks below hand to it.
     */
    PlayCombatAdapter adapter;
    /**
     * Holds the express ad view in use. A newly loaded ad destroys it before replacing it, so only
     * one is kept.
     */
    NativeExpressADView adView;
    /**
     * The listener this list keeps on NativeAdManager; it is dropped again when the view goes.
     */
    NativeAdManager.NativeAdListener nativeAdListener;
    private PlayListHandler initialCallback;
    private PlayListHandler loadMoreCallback;
    private View footer;

    /**
     * Page size sent with each request. It is also the short-page limit in refreshList and the
     * scroll limit in PlayLoadMoreListener.
     */
    private int pageSize = 10;
    /**
     * Numbered from 1. reload3 sets it back to 1, and each accepted load-more adds one.
     */
    private int page = 1;
    private AdManager adManager;

    /**
     * Holds the latest first-page result plus the rows added by load-more, and the ad slot is
     * inserted into this list. Every refreshList call rebuilds the adapter from this list.
     */
    List<Play> plays;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NativeAdManager.getInstance().removeListener(nativeAdListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_play_list, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // Read arguments
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Sets the inherited rallyId from the "category" argument. Without arguments, rallyId
            // keeps whatever value it already had.
            rallyId = bundle.getInt("category");
        }
        adManager = AdManager.getInstance();

        // Initialize callbacks and adapter
        initialCallback = new PlayInitialCallback();
        loadMoreCallback = new PlayLoadMoreCallback();

        adapter = new PlayCombatAdapter(getContext());
        // Unlike the message list, this list is fully wired in setupViews, before the first
        // request.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new PlayLoadMoreListener());
        footer = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(footer);
        int spacing = getResources().getDimensionPixelOffset(R.dimen.feed_divider);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(spacing));
        // With a page size of 10 this becomes 11.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        adapter.itemClickListener = new PlayClickListener();
        // Asks for page 1 as soon as the views are set up.
        reload3();
    }

    @Override
    public final void reload() {
        // Clears the visible rows at once and turns load-more back on, because a short page or the
        // 100-row cap may have switched it off. This reload does not call the base reload.
        adapter.clear();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();

        reload3();
    }

    private void reload3() {
        page = 1;
        // Always uses the initial callback, so a reload also goes through the ad selection again.
        loadData(pageSize, page, rallyId, initialCallback);
    }

    /**
     * Load data.
     *
     * @param size     Page size
     * @param page     Page
     * @param rallyId  Rally category
     * @param callback Callback
     */
    abstract void loadData(int size, int page, int rallyId, final PlayListHandler callback);

    private class PlayLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // A further page is only asked for once the list has scrolled to position pageSize or
            // beyond. For example, a last visible position of 4 is below 10, so load-more is
            // switched off instead of asking for page 2.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                loadData(pageSize, page, rallyId, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    private class PlayInitialCallback extends PlayListHandler {
        @Override
        public void onRequestStart() {
            showLoading();
            // Empties the adapter as soon as the request starts, so old rows aren't shown under
            // the loading state.
            adapter.clear();
        }

        @Override
        public void onFailure(int error2, String desc) {
            showEmpty();
        }

        @Override
        public void onPlays(List<Play> plays) {
            // Only a null result shows the empty state. An empty list is stored and shown, and
            // refreshList then switches load-more off because 0 is below 10.
            if (plays == null) {
                showEmpty();
            } else {
                // The list from the handler is kept itself, not a copy. Ad insertion and load-more
                // later add to it in place.
                BasePlayRallyFragment.this.plays = plays;
                // The rows are shown first. Any ad arrives later and calls refreshList again, with
                // the null slot added.
                refreshList();
                // Ad type 0 picks a network ad chosen by getIncId, and type 1 picks the in-house
                // image. With no ad switch, or any other type, no ad is added.
                if (adManager.adSwitch != null && adManager.adSwitch.getUpperAd().getAdType() == 0) {
                    if (adManager.getUpperAd2() != null) {
                        if (AdManager.isAdAvailable(adManager.getUpperAd2().getUpperAd())) {
                            // incId 0 uses NativeAdManager and incId 2 uses NativeExpressAD. Any
                            // other value adds no ad.
                            switch (AdManager.getInstance().getUpperAd2().getIncId()) {
                                case 0: {
                                    // The previous listener is removed before a new one is added,
                                    // so repeated first-page loads don't leave several listeners
                                    // on the shared NativeAdManager.
                                    NativeAdManager.getInstance().removeListener(nativeAdListener);
                                    NativeAdManager.getInstance().addListener(nativeAdListener = new NativeAdManager.NativeAdListener() {
                                        @Override
                                        public void onContentReady(NativeContent nativeContent) {
                                            List<Play> current = BasePlayRallyFragment.this.plays;
                                            // An empty list gets the slot at 0. Otherwise it goes
                                            // at 1, so 10 plays become 11 entries with the ad
                                            // second.
                                            int index = current.size() < 1 ? current.size() : 1;
                                            // The null entry marks the ad slot. PlayClickListener
                                            // also treats a null play as an ad.
                                            current.add(index, null);
                                            adapter.nativeAd = nativeContent;
                                            refreshList();
                                            EventTracker.getInstance().trackEvent("UpperEvent", "source", "YUMI");
                                        }

                                        @Override
                                        public void onNoContent() {
                                            List<Play> current = BasePlayRallyFragment.this.plays;
                                            // An ad that doesn't come only matters when there are
                                            // no rows; otherwise the list stays as it is.
                                            if (current == null || current.size() == 0) showEmpty();
                                        }
                                    });
                                    break;
                                }
                                case 2: {
                                    // Asks for a full-width ad whose height follows its content.
                                    NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                                            "GDT_APP_ID",
                                            "GDT_POS_ID",
                                            new NativeExpressAD.NativeExpressADListener() {
                                                @Override
                                                public void onADLoaded(List<NativeExpressADView> list) {
                                                    Log.e("iad", "onADLoaded: " + list.size());
                                                    if (adView != null) {
                                                        adView.destroy();
                                                    }
                                                    // Only the first view of the result is used, which
                                                    // matches the single ad requested through loadAD(1).
                                                    adView = list.get(0);
                                                    List<Play> current = BasePlayRallyFragment.this.plays;
                                                    // Uses the same index rule as the native ad:
                                                    // position 1, or 0 on an empty list.
                                                    int index = current.size() < 1 ? current.size() : 1;
                                                    current.add(index, null);
                                                    adapter.expressAd = adView;
                                                    refreshList();
                                                    EventTracker.getInstance().trackEvent("UpperEvent", "source", "GDT");
                                                }

                                                @Override
                                                public void onADExposure(NativeExpressADView nativeExpressADView) {

                                                }

                                                @Override
                                                public void onADClicked(NativeExpressADView nativeExpressADView) {
                                                    EventTracker.getInstance().trackEvent("UpperClickEvent", "source", "GDT");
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

                                                @Override
                                                public void onNoAD(AdError adError) {

                                                }

                                                @Override
                                                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                                                }

                                                @Override
                                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                                                }
                                            });
                                    nativeExpressAD.setMaxVideoDuration(60);
                                    // Requests one ad. The result arrives in onADLoaded above.
                                    nativeExpressAD.loadAD(1);
                                    break;
                                }
                            }
                        }
                    }
                } else if (adManager.adSwitch != null && adManager.adSwitch.getUpperAd().getAdType() == 1) {
                    // The in-house image is added straight away, because no network request is
                    // needed.
                    int index = plays.size() < 1 ? plays.size() : 1;
                    plays.add(index, null);
                    // The adapter draws the image from this url. The click target is read from the
                    // ad switch in PlayClickListener.
                    adapter.adImageUrl = adManager.adSwitch.getUpperAd().getAdImage();
                    refreshList();
                    EventTracker.getInstance().trackEvent("UpperEvent", "source", "Inhouse");
                }
            }
        }
    }

    /**
     * Rebuilds the adapter from plays, switches off load-more for a short list, and scrolls to the
     * top. It needs plays to be non-null, and every caller here runs after the first page has been
     * stored.
     */
    final void refreshList() {
        // The null ad slot counts as a row. For example, 6 plays plus an ad make 7, which is below
        // 10, so load-more stops.
        if (plays.size() < pageSize) {
            recyclerView.disableLoadmore();
        }
        showContent();
        adapter.clear();
        adapter.addPlays(plays);
        adapter.notifyDataSetChanged();
        // Each rebuild, including the one after an ad arrives, jumps back to the top of the list.
        recyclerView.scrollVerticallyToPosition(0);
    }

    private class PlayLoadMoreCallback extends PlayListHandler {
        @Override
        public void onFailure(int error2, String desc) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onPlays(List<Play> plays) {
            if (plays == null || plays.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                // New rows go to both plays and the adapter, so an ad that arrives later and
                // rebuilds from plays doesn't drop them.
                BasePlayRallyFragment.this.plays.addAll(plays);
                adapter.addPlays(plays);
            }
            // Caps the list at 100 adapter items, for example ten full pages of 10. The count is
            // the adapter's own, so it may include the ad slot.
            if (adapter.getItemCount() >= 100) {
                recyclerView.disableLoadmore();
                Logger.warn(className, "rank list max:" + adapter.getItemCount());
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A simple listener for
     * {@link in.dormeno.control.adapter.PlayCombatAdapter}.
     * It opens the upper ad's page for the ad item, otherwise a play's detail view.
     */
    private class PlayClickListener implements PlayCombatAdapter.PlayClickListener {
        @Override
        public void onPlayClick(Play play) {
            // The in-house ad page opens only when the ad type is 1 and the tapped entry is the
            // null ad slot.
            if (adManager.adSwitch != null && adManager.adSwitch.getUpperAd().getAdType() == 1 && play == null) {
                final Bundle bundle = new Bundle();
                bundle.putString("url", adManager.adSwitch.getUpperAd().getAdUrl());
                Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
                EventTracker.getInstance().trackEvent("UpperClickEvent", "source", "Inhouse");
            } else {
                final Bundle bundle = new Bundle();
                // The play's id goes under "play_id" for PlayDetailActivity.
                bundle.putSerializable("play_id", play.getId());
                Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
            }
        }
    }
}
