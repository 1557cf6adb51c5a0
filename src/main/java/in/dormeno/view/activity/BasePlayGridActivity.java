/*
 * Shows plays in a grid that loads 12 at a time. Subclasses supply loadPage. The first page goes
 * through FirstPageCallback, which replaces the grid's contents, and each further page, triggered
 * by scrolling, goes through NextPageCallback, which appends. Load more is switched off when the
 * first page is short, when a later page is empty or fails, or when the item total reaches count.
 * Tapping a play opens its detail screen by id.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayGridAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Play;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

/**
 * Description: 剧集网格列表，分页加载
 */
public abstract class BasePlayGridActivity extends BaseActivity{

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.title_text)
    TextView title;

    /**
     * Created once in setupStatusBar and reused for every request, so they must exist before the
     * first loadPage call.
     */
    private PlayListHandler firstPageCallback;
    private PlayListHandler nextPageCallback;

    private PlayGridAdapter adapter;

    private View loadMoreView;

    private int pageSize = 12;

    /**
     * One-based page number. It is reset to 1 for the first page and incremented before each
     * further request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_rally);
    }

    @Override
    protected void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        firstPageCallback = new FirstPageCallback();
        nextPageCallback = new NextPageCallback();

        adapter = new PlayGridAdapter(getApplicationContext());

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), getResources().getInteger(R.integer.book_grid_column)));
        recyclerView.setAdapter(adapter);
        // Load more is re-enabled and its listener attached before the first page is requested.
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                        getResources().getInteger(R.integer.play_grid_column),
                        getResources().getDimensionPixelSize(R.dimen.play_grid_horizontal_spacing),
                        getResources().getDimensionPixelSize(R.dimen.play_grid_vertical_spacing)
                )
        );
        // Derived from pageSize, which gives 13 with the default of 12.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        adapter.listener = new PlayClickListener();

        reloadFirstPage();
    }

    @Override
    public final void reload() {
        adapter.clearPlays();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        loadPage(pageSize, page, firstPageCallback);
    }

    protected abstract void loadPage(int pageSize, int page, PlayListHandler handler);

    final class FirstPageCallback extends PlayListHandler {

        @Override
        public final void onRequestStart() {
            // Clearing when the request starts drops rows left from an earlier load before the new
            // page arrives.
            showLoading();
            adapter.clearPlays();
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            showEmpty();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            // A null and an empty result both show the empty state. A first page with fewer than
            // 12 plays, say 7, means there are no more, so load more is turned off. The grid then
            // scrolls back to the top.
            if (plays == null || plays.size() == 0) {
                showEmpty();
            } else {
                if (plays.size() < pageSize) { // 一页没满，无需加载更多
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addPlays(plays);
                adapter.notifyDataSetChanged();
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    final class PlayClickListener implements PlayGridAdapter.OnPlayClickListener {
        @Override
        public final void onPlayClick(Play play) {
            Bundle bundle = new Bundle();
            // The detail screen receives only the play id, under "play_id".
            bundle.putInt("play_id", play.getId());
            Navigator.openActivityWithExtras(BasePlayGridActivity.this, PlayDetailActivity.class, bundle);
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // The counter advances before the request and is not rolled back. A failed page
            // disables load more instead.
            page++;
            loadPage(pageSize, page, nextPageCallback);
        }
    }

    final class NextPageCallback extends PlayListHandler {

        @Override
        public final void onFailure(int statusCode, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            if (plays == null || plays.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addPlays(plays);
                // Paging stops once the adapter reports at least count items, even when the last
                // page was full.
                if (adapter.getItemCount() >= count) {
                    recyclerView.disableLoadmore();
                    Logger.warn(className, "rank list max:" + adapter.getItemCount());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
