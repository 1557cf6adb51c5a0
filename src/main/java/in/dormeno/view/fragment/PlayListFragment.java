/*
 * Shows a paged list of plays in an UltimateRecyclerView, fetching pages through an externally
 * assigned PlayListLoader that reports back to one of two PlayListHandler callbacks. loadFirstPage
 * resets to page 1 and uses the refresh callback, which replaces the list; the load-more listener
 * advances the page and uses the load-more callback, which appends. Load-more is switched off once
 * a page comes back short, empty or failed, and reload switches it back on. setupViews must run
 * before any load, since both callbacks and the listener use the adapter and recycler view it
 * creates.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public class PlayListFragment extends BaseFragment {

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * Items requested per page; also the threshold for the load-more decision and for detecting a
     * short first page.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the last requested page; load-more advances it before making its request.
     */
    private int page = 1;
    /**
     * Defaults to true, but setupViews overwrites it whenever arguments exist, and a missing key
     * there reads as false.
     */
    private boolean showRankImage = true;
    private boolean loadPending;
    private PlayListAdapter adapter;
    private PlayListHandler refreshCallback;
    private PlayListHandler loadMoreCallback;
    private View loadMoreView;
    /**
     * Supplies the data; while it is null, loads request nothing. Assign it before loadFirstPage
     * or reload.
     */
    public PlayListLoader loader;

    public static PlayListFragment newInstance(String title) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        // Rank images are turned off for instances made here.
        bundle.putBoolean("show_rank_image", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_list, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            showRankImage = bundle.getBoolean("show_rank_image");
        }

        refreshCallback = new PlayListRefreshCallback();
        loadMoreCallback = new PlayListLoadMoreCallback();

        adapter = new PlayListAdapter(getContext());
        adapter.rankVisible = showRankImage;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Load-more starts enabled; the callbacks turn it off when no further page is expected.
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new PlayListLoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        // One more than a page: 11 with pageSize 10.
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        adapter.listener = new PlayListClickListener();

        if (loadPending) {
            loadFirstPage();
        }
    }

    @Override
    public final void reload() {
        // Clearing and notifying first removes the old rows before the new request. Load-more is
        // re-enabled because an earlier short page or failure may have disabled it.
        adapter.clearPlays();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    public final void loadFirstPage() {
        // Resetting to 1 makes the next load-more request page 2.
        page = 1;
        // With no loader nothing is requested and the view stays as it is.
        if (loader != null) {
            loader.load(pageSize, page, refreshCallback);
        }
    }

    public interface PlayListLoader {
        void load(int pageSize, int page, PlayListHandler callback);
    }

    /**
     * Never invokes the callback, so no loading, content or empty state follows.
     */
    public static class PlayListEmptyLoader implements PlayListLoader {
        @Override
        public void load(int pageSize, int page, PlayListHandler callback) {
        }
    }

    final class PlayListLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // With pageSize 10, a last visible position of 10 or more moves page from 1 to 2 and
            // requests it; a position of 6 turns load-more off without a request.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                if (loader != null) {
                    loader.load(pageSize, page, loadMoreCallback);
                }
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class PlayListClickListener implements PlayListAdapter.OnPlayClickListener {
        @Override
        public final void onPlayClick(Play play) {
            if (loader != null) {
                PlayListLoader currentLoader = loader;
            }
            // The detail screen receives only the play id, under play_id.
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", play.getId());
            Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
        }
    }

    final class PlayListRefreshCallback extends PlayListHandler {
        @Override
        public final void onRequestStart() {
            // The adapter is cleared when the request starts, so the old rows are gone even if the
            // request then fails.
            showLoading();
            adapter.clearPlays();
        }

        @Override
        public final void onFailure(int httpStatusCode, String error) {
            // Any failure of the first page shows the empty state.
            showEmpty();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            if (loader != null) {
                PlayListLoader currentLoader = loader;
            }
            if (plays == null || plays.size() == 0) {
                showEmpty();
            } else {
                // A short page, e.g. 7 items with pageSize 10, means there is no next page, so
                // load-more is disabled.
                if (plays.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addPlays(plays);
                adapter.notifyDataSetChanged();
                // The list was replaced, so the view returns to the top.
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    final class PlayListLoadMoreCallback extends PlayListHandler {
        @Override
        public final void onFailure(int httpStatusCode, String error) {
            // A failed page is reported as no more data and ends load-more until reload re-enables
            // it.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            if (plays == null || plays.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addPlays(plays);
            }
            // Runs on both branches, after an append or after load-more was disabled.
            adapter.notifyDataSetChanged();
        }
    }
}
