/*
 * Shows the logged-in user's subscribed works, with an optional favorites ad row placed in the
 * list. setupViews registers with the event bus, builds the adapter and the request callback, then
 * either shows the login prompt or requests the shelf, based on AccountPrefs. onResume repeats
 * that check, so a login completed while the fragment was paused starts the first load. Every
 * shelf request reports to SubscribeLoadCallback, which stores the works in the shared works field
 * and uses the ad switch to decide whether to wait for a native, express or in-house ad before
 * refreshList runs. showContent, showEmpty and showLoginView each make one of the three sibling
 * views visible.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.WorkListCallback;
import in.dormeno.control.adapter.WorkAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.Work;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.model.data.WorkHistoryComparator;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeAdManager;
import in.dormeno.view.manager.NativeAdManager.NativeAdListener;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.PlayDetailActivity;

import java.util.List;

public class SubscribeWorkFragment extends BaseFragment {

    @Bind(R.id.empty_subscribe)
    View emptySubscribeView;
    @Bind(R.id.request_login)
    View requestLoginView;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.subscribe_list)
    ListView subscribeList;
    @Bind(R.id.retry)
    View retry;

    @Bind(R.id.common_list)
    View commonListView;

    WorkHistoryComparator userData;
    WorkAdapter adapter;
    /**
     * Latest list from the server; the ad branches insert a null placeholder into it, which
     * onSubscribeClick treats as the ad row.
     */
    List<Work> works;
    SubscribeLoadCallback loadCallback;

    /**
     * Set in refreshList to the later of ReadingHistoryStore's clear and sync times.
     */
    private long lastSyncTime;
    /**
     * Login state seen at the last setupViews or onResume; onResume compares it with the current
     * state to detect a new login.
     */
    boolean loggedIn;
    private AdManager adManager;
    /**
     * Express ad view currently held; a newly loaded one replaces it only after the old one is
     * destroyed.
     */
    NativeExpressADView nativeAdView;
    /**
     * True after showContent and false after showEmpty; onRequestStart uses it to choose between
     * the full loading view and only the swipe spinner.
     */
    private boolean showingContent;

    public SubscribeWorkFragment() {
    }

    /**
     * The title goes into the arguments bundle, which the platform keeps across fragment
     * recreation.
     */
    public static SubscribeWorkFragment newInstance(String title) {
        SubscribeWorkFragment fragment = new SubscribeWorkFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_subscribe, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the registration follows the
        // view's lifecycle.
        EventBusHelper.getInstance().register(this);

        // The callback must exist before loadSubscribes below sends the first request, and the
        // adapter must be set on the list before any result reaches refreshList.
        loadCallback = new SubscribeLoadCallback();
        adapter = new WorkAdapter(getActivity());
        subscribeList.setAdapter(adapter);
        userData = new WorkHistoryComparator();
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        // Pulling down resends the whole shelf request; showContent or showEmpty stops the spinner
        // once the callback finishes.
        swipeRefreshLayout.setOnRefreshListener(this::loadSubscribes);

        loggedIn = AccountPrefs.isLoggedIn();
        adManager = AdManager.getInstance();
        if (AccountPrefs.isLoggedIn()) {
            showContent();
            loadSubscribes();
        } else {
            showLoginView();
        }
    }

    /**
     * Asks for up to 300 shelf entries with timeout argument 10000, tagged with the fragment's
     * tag; every outcome arrives in loadCallback.
     */
    void loadSubscribes() {
        ApiHelper.getInstance()
                .requestGetWithTimeout(tag, 10000, AccountPrefs.getBookShelfUrl() + "?new=1&limit=300", loadCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out at the last check but logged in now starts a fresh load and resets the
        // reading-history store's loaded and syncing flags. Logged out now shows the login prompt.
        // Still logged in leaves the current list as it is.
        if (!loggedIn && AccountPrefs.isLoggedIn()) {
            showContent();
            loadSubscribes();

            ReadingHistoryStore.getInstance().loaded = false;
            ReadingHistoryStore.getInstance().syncing = false;
        } else if(!AccountPrefs.isLoggedIn()) {
            showLoginView();
        }
        if (lastSyncTime >= ReadingHistoryStore.getInstance().lastClearTime) {
            ReadingHistoryStore.getInstance();
        }
        // Updated last, so the next onResume compares against the state handled here.
        loggedIn = AccountPrefs.isLoggedIn();
    }

    private void showLoginView() {
        // Calls the base showContent rather than this class's override, so showingContent is left
        // unchanged and the list stays hidden while the login prompt shows.
        super.showContent();
        emptySubscribeView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.VISIBLE);
        commonListView.setVisibility(View.GONE);
    }

    @Override
    protected final void showEmpty() {
        // Uses the base showContent only to leave the loading state, then shows the empty view
        // alone and marks the list as not showing.
        super.showContent();
        showingContent = false;
        swipeRefreshLayout.setRefreshing(false);
        emptySubscribeView.setVisibility(View.VISIBLE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.GONE);
        // The listener is set again each time the empty view appears; it resends the same shelf
        // request.
        retry.setOnClickListener(v -> loadSubscribes());
    }

    @Override
    protected final void showContent() {
        super.showContent();
        showingContent = true;
        swipeRefreshLayout.setRefreshing(false);
        emptySubscribeView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.request_login)
    public void onRequestLoginClick(View v) {
        Navigator.openFromFragment(this, LoginActivity.class);
    }

    @OnItemClick(R.id.subscribe_list)
    public void onSubscribeClick(AdapterView<?> av, View v, int position, long id) {
        // A null item is the ad row inserted by the load callback. A real work opens the book
        // screen when it carries a book, and the play detail screen otherwise.
        Work item = adapter.getItem(position);
        if (null != item) {
            if (item.getBook() != null) {
                Book book = item.getBook();
                Bundle bundle = new Bundle();
                bundle.putSerializable("book", book);
                Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
            } else {
                Play play = item.getPlay();
                Bundle bundle = new Bundle();
                bundle.putInt("play_id", play.getId());
                Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, bundle);
            }
        } else {
            // Only in-house ads (type 1) open a URL here; a null row under any other ad type is
            // ignored.
            if (adManager.adSwitch != null && adManager.adSwitch.getFavoriteAd().getAdType() == 1) {
                EventTracker.getInstance().trackEvent("FavoriteClickEvent", "source", "InHouse");
                Bundle bundle = new Bundle();
                bundle.putString("url", adManager.adSwitch.getFavoriteAd().getAdUrl());
                Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
            }
        }
    }

    /**
     * Replaces the adapter's items, clears its set of updated book ids and redraws before showing
     * the list. The sync time kept is the later of the two store times: a clear at 500 and a sync
     * at 800 store 800.
     */
    void refreshList() {
        adapter.setItems(works);
        adapter.updatedBookIds.clear();
        adapter.notifyDataSetChanged();
        lastSyncTime = Math.max(ReadingHistoryStore.getInstance().lastClearTime, ReadingHistoryStore.getInstance()
                .lastSyncTime);
        showContent();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, pairing with the registration in setupViews.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Routes one shelf request's progress and result to the fragment's views; it writes the outer
     * works field, so each result replaces the list that was shown.
     */
    private final class SubscribeLoadCallback extends WorkListCallback {
        @Override
        public final void onRequestStart() {
            // A first load, or a load after an empty result, shows the full loading state; with a
            // list already on screen only the swipe spinner runs.
            if (!showingContent) {
                showLoading();
            } else {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public final void onWorks(List<Work> works) {
            // A null list shows the empty view. An empty but non-null list still goes through the
            // ad branches and is shown as content, possibly holding only the ad row.
            if (works != null) {
                SubscribeWorkFragment.this.works = works;
                // Ad type 0 uses an SDK-loaded ad; if the second favorite-ad config is missing or
                // its ad is unavailable, the list is shown at once without one.
                if (adManager.adSwitch != null && adManager.adSwitch.getFavoriteAd().getAdType() == 0) {
                    if (adManager.getFavoriteAd2() == null || !AdManager.isAdAvailable(adManager.getFavoriteAd2()
                            .getFavoriteAd())) {
                        refreshList();
                        return;
                    }
                    // incId 0 selects the native-content listener; any other value selects the
                    // express ad. In both paths the list is refreshed when an ad arrives or none does.
                    if (adManager.getFavoriteAd2().getIncId() == 0) {
                        // The listener is added to the shared NativeAdManager, and the return
                        // below skips any refresh here, so the list is drawn once, when the
                        // manager reports content or none.
                        NativeAdManager.getInstance().addListener(new NativeAdListener() {
                            @Override
                            public final void onNoContent() {
                                // Shows the empty view only when there are no works. Otherwise
                                // the plain list is shown.
                                if (SubscribeWorkFragment.this.works == null || SubscribeWorkFragment.this.works.size
                                        () == 0) {
                                    showEmpty();
                                } else {
                                    refreshList();
                                }
                            }

                            @Override
                            public final void onContentReady(NativeContent nativeContent) {
                                // The null ad row goes at index 1, or at 0 when the list is empty:
                                // with 5 works the ad is second, and with 0 works it is the only
                                // row.
                                SubscribeWorkFragment.this.works.add(
                                        Math.min(1, SubscribeWorkFragment.this.works.size()), null);
                                // Set before refreshList so the redraw that creates the ad row
                                // already has its content.
                                adapter.nativeContent = nativeContent;
                                refreshList();
                                EventTracker.getInstance().trackEvent("FavoriteEvent", "source", "YUMI");
                            }
                        });
                        return;
                    } else {
                        // Requests a full-width, auto-height express ad; onNoAD shows the list
                        // without an ad, and onADLoaded shows it with one.
                        NativeExpressAD expressAd = new NativeExpressAD(SubscribeWorkFragment.this.getContext(),
                                new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                                "GDT_APP_ID", "GDT_POSITION_ID", new NativeExpressADListener
                                () {
                            @Override
                            public final void onNoAD(AdError error) {
                                refreshList();
                            }

                            @Override
                            public final void onADLoaded(List<NativeExpressADView>
                                                                 adViews) {
                                Log.e("iad", "onADLoaded: " + adViews.size());
                                // Any earlier express view is destroyed first, so only one is held
                                // at a time.
                                if (nativeAdView != null) {
                                    nativeAdView.destroy();
                                }

                                // Only the first loaded view is used, matching the count of 1
                                // passed to loadAD.
                                nativeAdView = adViews.get(0);
                                // Same slot rule as the native path: second place, or first when
                                // there are no works.
                                SubscribeWorkFragment.this.works.add(
                                        Math.min(1, SubscribeWorkFragment.this.works.size()), null);
                                adapter.expressAdView = nativeAdView;
                                refreshList();
                                EventTracker.getInstance().trackEvent("FavoriteEvent", "source", "GDT");
                            }

                            // Render, exposure, close and overlay events need no action; of the
                            // listener events after loading, only clicks are tracked.
                            @Override
                            public final void onRenderFail(NativeExpressADView view) {
                            }

                            @Override
                            public final void onRenderSuccess(NativeExpressADView view) {
                            }

                            @Override
                            public final void onADExposure(NativeExpressADView view) {
                            }

                            @Override
                            public final void onADClicked(NativeExpressADView view) {
                                EventTracker.getInstance().trackEvent("FavoriteClickEvent", "source", "GDT");
                            }

                            @Override
                            public final void onADClosed(NativeExpressADView view) {
                            }

                            @Override
                            public final void onADLeftApplication(NativeExpressADView view) {
                            }

                            @Override
                            public final void onADOpenOverlay(NativeExpressADView view) {
                            }

                            @Override
                            public final void onADCloseOverlay(NativeExpressADView view) {
                            }
                        });
                        // Sets the maximum video duration to 60 and then asks for one ad; the
                        // result comes back through the listener above.
                        expressAd.setMaxVideoDuration(60);
                        expressAd.loadAD(1);
                    }
                } else if (adManager.adSwitch != null && adManager.adSwitch.getFavoriteAd().getAdType() == 1) {
                    works.add(Math.min(1, works.size()), null);
                    adapter.favoriteAd = adManager.adSwitch.getFavoriteAd();
                    refreshList();
                    EventTracker.getInstance().trackEvent("FavoriteEvent", "source", "InHouse");
                } else {
                    // No ad switch, or an ad type other than 0 or 1: plain list.
                    refreshList();
                }
            } else {
                showEmpty();
            }
        }

        @Override
        public final void onFailure(int errorCode, String msg) {
            // Logs the code and message, then shows the empty view, whose retry button resends the
            // request.
            Logger.warn(className, "load subscribe fail code:" + errorCode + " msg:" + msg);
            showEmpty();
        }
    }
}
