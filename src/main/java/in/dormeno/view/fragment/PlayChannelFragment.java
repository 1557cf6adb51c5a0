/*
 * Shows a play channel page with two grids, a rally grid and a latest-update grid, filled by two
 * independent API requests started together. Each request's callback stores its list, or null on
 * failure, and on finish raises its own loaded flag under lock and calls refreshUi. The screen is
 * rebuilt only once both flags are up, in whichever order the replies arrive. Pull-to-refresh sets
 * refreshing and reruns requestData, which first lowers both flags so a stale flag cannot trigger
 * an early render. Item taps and three header links open detail, list or rank screens.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.PlayRallyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.PlayGoldRallyActivity;
import in.dormeno.view.activity.PlayLatestUpdateActivity;
import in.dormeno.view.activity.RankActivity;

import java.util.List;

public class PlayChannelFragment extends BaseFragment {

    @Bind(R.id.rally_text) TextView rallyText;
    @Bind(R.id.rally_grid) GridView rallyGird;
    @Bind(R.id.rally_layout) View rallyLayout;
    @Bind(R.id.new_work_text) TextView newWorkText;
    @Bind(R.id.new_work_grid) GridView newWorkGird;
    @Bind(R.id.new_work_layout) View newWorkLayout;
    @Bind(R.id.latest_update_grid) GridView latestUpdateGird;
    @Bind(R.id.latest_update_layout) View latestUpdateLayout;

    @Bind(R.id.swipe_container) SwipeRefreshLayout swipeRefreshLayout;

    PlayListHandler rallyCallback;
    PlayRallyAdapter rallyAdapter;
    /**
     * Last reply from the rally request, null after a failure; onRallyClick reads items from it by
     * position.
     */
    List<Play> rallyPlays;
    /**
     * Raised by the rally callback's onFinish and lowered by requestData; every read and write of
     * it happens under lock.
     */
    boolean rallyLoaded;

    PlayListHandler latestCallback;
    PlayRallyAdapter latestAdapter;
    List<Play> latestPlays;
    boolean latestLoaded;

    /**
     * True only while a pull-to-refresh is in progress, so refreshUi knows it must stop the
     * spinner.
     */
    private boolean refreshing;
    /**
     * Guards the two loaded flags, which are flipped by separate callbacks.
     */
    private Object lock = new Object();

    public static PlayChannelFragment newInstance(String title) {
        PlayChannelFragment fragment = new PlayChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_channel, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        rallyCallback = new PlayChannelRallyCallback();
        rallyAdapter = new PlayRallyAdapter(getContext());
        // Each grid gets its own adapter and callback, so the two requests fill separate lists.
        rallyGird.setAdapter(rallyAdapter);

        latestCallback = new PlayChannelLatestCallback();
        latestAdapter = new PlayRallyAdapter(getContext());
        latestUpdateGird.setAdapter(latestAdapter);

        // localize title
        rallyText.setText(R.string.activity_play_channel_rally);
        newWorkText.setText(R.string.activity_play_channel_new);

        // 下拉刷新
        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new PlayChannelRefreshListener());

        // The first load starts here, after both adapters exist, because refreshUi writes into
        // them when the replies arrive.
        requestData();
    }

    private boolean isAllLoaded() {
        synchronized (lock) {
            return rallyLoaded && latestLoaded;
        }
    }

    final void refreshUi() {
        // Called after each of the two requests finishes, so the first call finds one flag set and
        // does nothing. Example: rally finishes first and this returns; latest then finishes and
        // both sections render.
        if (isAllLoaded()) {
            Logger.warn(className, "on all load finish");
            // Both lists null or empty shows the empty state; if only one is, its section is
            // hidden and the other is shown.
            if ((rallyPlays == null || rallyPlays.size() == 0)
                    && (latestPlays == null || latestPlays.size() == 0)) {
                showEmpty();
            } else {
                if (rallyPlays == null || rallyPlays.size() == 0) {
                    rallyLayout.setVisibility(View.GONE);
                } else {
                    rallyLayout.setVisibility(View.VISIBLE);

                    // The adapter is cleared before the new list goes in, so a refresh replaces
                    // items rather than appending them.
                    rallyAdapter.clearItems();
                    rallyAdapter.setItems(rallyPlays);
                    rallyAdapter.notifyDataSetChanged();
                }

                if (latestPlays == null || latestPlays.size() == 0) {
                    latestUpdateLayout.setVisibility(View.GONE);
                } else {
                    latestUpdateLayout.setVisibility(View.VISIBLE);

                    latestAdapter.clearItems();
                    latestAdapter.setItems(latestPlays);
                    latestAdapter.notifyDataSetChanged();
                }

                showContent();
            }

            // The spinner is stopped whatever the outcome, the empty state included.
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void requestData() {
        synchronized (lock) {
            // Both flags drop before the new requests go out, so refreshUi waits for both fresh
            // replies.
            rallyLoaded = false;
            latestLoaded = false;
        }

        // The loading state here is for pull-to-refresh. The first load gets it from the rally
        // callback's onRequestStart.
        if (refreshing) {
            showLoading();
        }

        // Each section asks for six items from page one.
        int pageSize = 6;
        int page = 1;
        ApiHelper.getInstance().fetchGameAwardRallyRank(tag, pageSize, page, rallyCallback);
        ApiHelper.getInstance().fetchPlayLatest(tag, pageSize, page, latestCallback);
    }

    @OnClick(R.id.go_rank_image)
    public void onGoRankImageClick(View view) {
        Bundle extras = new Bundle();
        // Fixed channel, type, period and category values passed to RankActivity.
        extras.putInt("channel", 100);
        extras.putInt("type", 2);
        extras.putInt("period", 0);
        extras.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, extras);
    }

    @OnClick(R.id.go_rally_layout)
    public void onGoRallyLayoutClick(View view) {
        Navigator.openActivity(getActivity(), PlayGoldRallyActivity.class);
    }

    @OnClick(R.id.go_latest_update_layout)
    public void onGoLatestUpdateLayoutClick(View view) {
        Navigator.openActivity(getActivity(), PlayLatestUpdateActivity.class);
    }

    @OnItemClick(R.id.rally_grid)
    public void onRallyClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rallyPlays directly, which holds because refreshUi gave the adapter
        // this same list.
        Play play = rallyPlays.get(position);
        openPlayDetail(play);
    }

    @OnItemClick(R.id.latest_update_grid)
    public void onLatestUpdateClick(AdapterView<?> parent, View view, int position, long id) {
        Play play = latestPlays.get(position);
        openPlayDetail(play);
    }

    private void openPlayDetail(Play play) {
        Bundle extras = new Bundle();
        // Only the play's id is passed on, under "play_id".
        extras.putSerializable("play_id", play.getId());
        Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, extras);
    }

    /**
     * Only this callback shows the loading state on start. The latest callback has no onRequestStart.
     */
    private final class PlayChannelRallyCallback extends PlayListHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            // A failure leaves the list null, which refreshUi treats the same as an empty section.
            rallyPlays = null;
        }

        @Override
        public final void onPlays(List<Play> playList) {
            rallyPlays = playList;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                // The flag is raised under lock, then refreshUi decides whether the other section
                // is also done.
                rallyLoaded = true;
            }
            refreshUi();
        }
    }

    private final class PlayChannelLatestCallback extends PlayListHandler {
        @Override
        public final void onPlays(List<Play> playList) { latestPlays = playList; }

        @Override
        public final void onFailure(int errorCode, String errorMessage) { latestPlays = null; }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                latestLoaded = true;
            }
            refreshUi();
        }
    }

    private final class PlayChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // Set before requestData so that it shows the loading state and refreshUi later stops
            // the spinner.
            refreshing = true;
            requestData();
        }
    }
}
