/*
 * Shows a paged grid of plays whose data source is plugged in through a PageLoader set by a
 * subclass. setupViews builds the grid, adapter, pull-to-refresh and load-more footer, then loads
 * page one only if loaded is true. The first page goes through listCallback, which replaces the
 * grid's items. Each later page comes from the load-more listener through moreCallback, which
 * appends. reload and pull-to-refresh clear the grid, reenable paging and start again from page
 * one.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayGridAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

public class PlayGridFragment extends BaseFragment {

    @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

    private PlayGridAdapter adapter;
    private PlayListHandler listCallback;
    private PlayListHandler moreCallback;
    /**
     * Items requested per page; a first page shorter than this means there is nothing more to page
     * in.
     */
    private int pageSize = 12;
    /**
     * Page number starting at 1, reset by loadFirstPage and incremented before each load-more
     * request.
     */
    private int page = 1;
    private View footerView;
    private boolean refreshing;
    /**
     * Data source set by subclasses before setupViews; while it is null, no request is made at
     * all.
     */
    PageLoader loader;
    /**
     * Must be true before setupViews runs for the first page to load on its own.
     */
    boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_grid, null);
        return view;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        listCallback = new PlayGridListCallback();
        moreCallback = new PlayGridMoreCallback();

        // 下拉刷新
        refreshing = false;
        recyclerView.setDefaultOnRefreshListener(new PlayGridRefreshListener());

        // 固定参数
        adapter = new PlayGridAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.book_grid_column)));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();

        // 加载更多
        recyclerView.setOnLoadMoreListener(new PlayGridLoadMoreListener());
        footerView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(footerView);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration
                (getResources().getInteger(R.integer.book_grid_column),
                        getResources().getDimensionPixelSize(R.dimen.book_grid_horizontal_spacing),
                        getResources().getDimensionPixelSize(R.dimen.book_grid_vertical_spacing)));
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        // 点击事件
        adapter.listener = new PlayGridItemClickListener();

        // Subclasses set loader and loaded before calling super.setupViews, so this is where their
        // first request starts.
        if (loaded) loadFirstPage();
    }

    @Override
    public final void reload() {
        // Paging is reenabled because an earlier short or empty page, or a failed load-more, may
        // have disabled it.
        adapter.clearPlays();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();

        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        if (loader != null)
            loader.load(pageSize, page, listCallback);
    }

    public interface PageLoader {
        void load(int pageSize, int page, PlayListHandler callback);
    }

    /**
     * Its load never calls the callback, so nothing is fetched and the grid is left as it is.
     */
    public static class PlayGridNoOpPageLoader implements PageLoader {
        @Override
        public void load(int pageSize, int page, PlayListHandler callback) {}
    }

    final class PlayGridListCallback extends PlayListHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
            // Clears the grid when the request starts, so the first page replaces what was shown.
            adapter.clearPlays();
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            showEmpty();
            // The refresh spinner is stopped on failure too, so a failed pull-to-refresh also
            // ends.
            if (refreshing) {
                refreshing = false;
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public final void onPlays(List<Play> playList) {
            if (null != loader)
                loader.getClass();
            if (playList == null || playList.size() == 0) {
                showEmpty();
                if (refreshing) {
                    refreshing = false;
                    recyclerView.setRefreshing(false);
                }
            } else {
                // 检查是否需要关掉load more
                if (playList.size() < pageSize)
                    recyclerView.disableLoadmore();

                showContent();

                adapter.addPlays(playList);
                adapter.notifyDataSetChanged();
                // Scrolls back to the top after the first page, so a refresh starts at item 0.
                recyclerView.scrollVerticallyToPosition(0);

                if (refreshing) {
                    refreshing = false;
                    recyclerView.setRefreshing(false);
                }
            }
        }
    }

    final class PlayGridMoreCallback extends PlayListHandler {

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            // Any failure on a later page ends paging until reload reenables it.
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onPlays(List<Play> playList) {
            if (playList == null || playList.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addPlays(playList);
                if (adapter.getItemCount() >= count) {
                    recyclerView.disableLoadmore();
                    Logger.warn(className, "rank list max:" + adapter.getItemCount());
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    private final class PlayGridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // The flag is set before reload so the list callback stops the spinner when the first
            // page arrives or fails.
            refreshing = true;
            reload();
        }
    }

    final class PlayGridLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " "
                    + "maxLastVisiblePosition:" + maxLastVisiblePosition);
            // The page is incremented before the request, so the first load-more asks for page 2.
            page++;
            if (loader != null)
                loader.load(pageSize, page, moreCallback);
        }
    }

    final class PlayGridItemClickListener implements PlayGridAdapter.OnPlayClickListener {

        @Override
        public final void onPlayClick(Play play) {
            Bundle extras = new Bundle();
            // The id travels as an int under "play_id".
            extras.putInt("play_id", play.getId());
            Navigator.openFromFragmentWithExtras(PlayGridFragment.this, PlayDetailActivity.class,
                    extras);
        }
    }
}
