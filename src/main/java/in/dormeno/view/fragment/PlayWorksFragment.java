/*
 * Shows a paged list of plays that a subclass fetches through loadPlays, passing the channel,
 * keyword and sort held in fields inherited from WorksFragment. setupViews reads those values from
 * the arguments, builds the adapter and callbacks, and then loads page 1 at once, so the callbacks
 * always find an adapter. Page 1 goes to the refresh callback, which replaces the list; the
 * load-more listener advances the page and uses the load-more callback, which appends. Load-more
 * stops after a short, empty or failed page until reload turns it back on.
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
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayCombatAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public abstract class PlayWorksFragment extends WorksFragment {

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    private int pageSize = 10;
    private int page = 1;
    PlayCombatAdapter adapter;
    private PlayListHandler refreshCallback;
    private PlayListHandler loadMoreCallback;
    private View loadMoreView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_works_rank, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Note the keys: sort comes from "works" and keyword from "order". Absent keys leave
            // null strings and a channel of 0.
            channel = bundle.getInt("channel");
            sort = bundle.getString("works");
            keyword = bundle.getString("order");
        }

        // The callbacks must exist before loadFirstPage below hands refreshCallback to loadPlays.
        refreshCallback = new PlayWorksRefreshCallback();
        loadMoreCallback = new PlayWorksLoadMoreCallback();

        adapter = new PlayCombatAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new PlayWorksLoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        // One more than a page: 11 with pageSize 10.
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        adapter.itemClickListener = new PlayWorksClickListener();

        // Every setup requests page 1 at once.
        loadFirstPage();
    }

    @Override
    public final void reload() {
        // Clearing and notifying first removes the old rows before the new request. Load-more is
        // re-enabled because an earlier short page or failure may have disabled it.
        adapter.clear();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting to 1 makes the next load-more request page 2.
        page = 1;
        loadPlays(pageSize, page, channel, keyword, sort, refreshCallback);
    }

    // Requests one page of plays; the result is delivered to the callback.
    protected abstract void loadPlays(int pageSize, int page, int channel, String keyword, String sort, PlayListHandler callback);

    final class PlayWorksLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // With pageSize 10, a last visible position of 10 or more moves page from 1 to 2 and
            // requests it; a lower position disables load-more without a request.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                loadPlays(pageSize, page, channel, keyword, sort, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class PlayWorksClickListener implements PlayCombatAdapter.PlayClickListener {
        @Override
        public final void onPlayClick(Play play) {
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", play.getId());
            // Opens the detail screen from the fragment, with only the play id as an extra.
            Navigator.openFromFragmentWithExtras(PlayWorksFragment.this, PlayDetailActivity.class, bundle);
        }
    }

    final class PlayWorksRefreshCallback extends PlayListHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
            // The adapter is cleared when the request starts, so the old rows are dropped even if
            // the request fails.
            adapter.clear();
        }

        @Override
        public final void onFailure(int httpStatusCode, String error) {
            showEmpty();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            if (plays == null || plays.size() == 0) {
                showEmpty();
            } else {
                // Fewer than pageSize items, e.g. 4 of 10, means there is no further page, so
                // load-more is disabled before the rows are shown.
                if (plays.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addPlays(plays);
                adapter.notifyDataSetChanged();
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    final class PlayWorksLoadMoreCallback extends PlayListHandler {
        @Override
        public final void onFailure(int httpStatusCode, String error) {
            // A failed page is reported as no more data and ends load-more.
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
            // Runs on both branches.
            adapter.notifyDataSetChanged();
        }
    }
}
