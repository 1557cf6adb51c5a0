/*
 * Shows paged favourite search results for a keyword in a list, with a grid of sort orders above
 * it. setupViews builds the list, its load-more footer and the order grid; loadFirstPage then asks
 * ApiHelper for page 1 with refreshCallback, which replaces the list content. Scrolling to the
 * footer runs LoadMoreListener, which moves to the next page and asks for it with
 * loadMoreCallback, which appends. The page, order and keyword fields feed every request, so
 * picking another order through OrderFilterListener restarts at page 1.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.FavouriteListListener;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.SearchFavouriteAdapter;
import in.dormeno.control.adapter.SearchFilterAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Favourite;
import in.dormeno.view.activity.FavouriteDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchFavouriteFragment extends BaseFragment {

    /**
     * Cleared by the refresh callback and appended to by both callbacks.
     */
    private SearchFavouriteAdapter adapter;

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.order_filter)
    GridView orderFilterGrid;
    @Bind(R.id.order)
    CheckedTextView orderFilterTitle;
    @Bind(R.id.shadow)
    View shadow;

    /**
     * Items asked for per request, and also the size below which a response is treated as the last
     * page.
     */
    private int pageSize = 10;
    /**
     * Page number starting at 1; loadFirstPage resets it and LoadMoreListener increments it before
     * each further request.
     */
    private int page = 1;
    /**
     * Current sort value sent to the server, one of orderValues; the empty string stands for the
     * first, relevance entry.
     */
    private String order = "2";
    /**
     * Read each time a request is built, so a new value takes effect on the next loadFirstPage or
     * reload.
     */
    public String keyword;
    private List<String> orderValues;
    private List<String> orderNames;

    private View loadMoreView;
    private FavouriteListListener refreshCallback;
    private FavouriteListListener loadMoreCallback;
    public ItemCheckListener itemCheckListener;
    /**
     * When true, setupViews starts the first load itself; otherwise loading waits for a call to
     * loadFirstPage or reload.
     */
    private boolean autoLoad;
    SearchFilterAdapter filterAdapter;

    /**
     * The search text goes into the arguments under "title"; the requests themselves use the
     * keyword field.
     */
    public static SearchFavouriteFragment newInstance(String search) {
        SearchFavouriteFragment fragment = new SearchFavouriteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_favourite, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // 初始化回调
        refreshCallback = new FavouriteRefreshCallback();
        loadMoreCallback = new FavouriteLoadMoreCallback();

        // 设置空白状态View
        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_search, null));

        // 初始列表
        adapter = new SearchFavouriteAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Paging starts enabled; the callbacks and LoadMoreListener turn it off when a page comes
        // back short, empty or failed.
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        //间距
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.feed_divider)));

        // 设置每页大小，多出的一个空位用作"LoadMore"
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        // Taps on a row go to FavouriteClickHandler, which opens the detail screen.
        adapter.listener = new FavouriteClickHandler();

        // 顺序
        if (TextUtils.isEmpty(order)) {
            order = "";
        }
        // orderNames and orderValues are parallel lists: grid entry i shows orderNames[i] and
        // sends orderValues[i], so the fourth entry, index 3, sends "2".
        orderNames = new ArrayList<>();
        orderNames.add(getString(R.string.activity_search_play_order_relative));
        orderNames.add(getString(R.string.activity_search_favourite_order_update));
        orderNames.add(getString(R.string.activity_search_favourite_order_combat));
        orderNames.add(getString(R.string.activity_search_favourite_order_belief));
        orderNames.add(getString(R.string.activity_search_favourite_order_subscribe));
        orderNames.add(getString(R.string.activity_search_favourite_order_comment));
        orderValues = new ArrayList<>();
        orderValues.add("");
        orderValues.add("0");
        orderValues.add("1");
        orderValues.add("2");
        orderValues.add("3");
        orderValues.add("4");
        // 选中
        int selectIndex = 0;
        for (int i = 0; i < orderValues.size(); i++) {
            if (order == orderValues.get(i)) {
                selectIndex = i;
            }
        }
        // 绑定顺序过滤 GridView
        filterAdapter = new SearchFilterAdapter(getContext());
        filterAdapter.setItems(orderNames);
        filterAdapter.selectedIndex = selectIndex;
        filterAdapter.listener = new OrderFilterListener();
        orderFilterGrid.setAdapter(filterAdapter);

        // The title shows the selected name, and one column per name puts all six options in a
        // single row.
        orderFilterTitle.setText(orderNames.get(selectIndex));
        orderFilterGrid.setNumColumns(orderNames.size());

        // 立即刷新
        if (autoLoad) {
            loadFirstPage();
        }
    }

    @Override
    public final void reload() {
        // Clears the list and re-enables paging before fetching page 1, so a list that had reached
        // its end can page again.
        adapter.clearFavourites();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    /**
     * Handles page-1 responses: empties the list, picks the empty or content state, and decides
     * whether further pages may be loaded.
     */
    final class FavouriteRefreshCallback extends FavouriteListListener {
        @Override
        public final void onRequestStart() {
            showLoading();
            // Clearing as the request starts keeps results from the previous order or keyword from
            // mixing with the new page.
            adapter.clearFavourites();
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            // A failed first page shows the empty state; the paging state is left as it was.
            showEmpty();
        }

        @Override
        public final void onSuccess(List<Favourite> favourites) {
            if (itemCheckListener != null) {
                itemCheckListener.onItemCheck(count);
            }

            if (favourites == null || favourites.size() == 0) {
                showEmpty();
            } else {
                // 如果返回的数据不足一页，不再加载更多
                if (favourites.size() < pageSize) {
                    // With pageSize 10, a response of 7 items disables paging while one of exactly
                    // 10 keeps it on.
                    recyclerView.disableLoadmore();
                } else {
                    recyclerView.reenableLoadmore();
                }
                // 显示完成
                showContent();
                // 追加到列表中
                adapter.addFavourites(favourites);
                adapter.notifyDataSetChanged();
                // Scrolls back to the top because the list now holds a fresh first page.
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    /**
     * 加载更多
     */
    final class FavouriteLoadMoreCallback extends FavouriteListListener {

        @Override
        public final void onFailure(int statusCode, String content) {
            // 如果加载失败显示"无更多内容"
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            // Paging is switched off, so no further request follows; page keeps the value already
            // incremented for this attempt.
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onSuccess(List<Favourite> favourites) {
            if (favourites == null || favourites.size() == 0) {
                // 假如无数据，显示"无更多内容"
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addFavourites(favourites);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Changing the order records the new value, moves the highlight, and restarts from page 1 with
     * paging enabled; refreshCallback clears the old items when the request starts.
     */
    final class OrderFilterListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int index) {
            order = orderValues.get(index);
            orderFilterTitle.setText(orderNames.get(index));
            filterAdapter.selectedIndex = index;
            filterAdapter.notifyDataSetChanged();
            recyclerView.reenableLoadmore();
            loadFirstPage();
        }
    }

    /**
     * Opens FavouriteDetailActivity with the tapped favourite's id under "favourite_id".
     */
    final class FavouriteClickHandler implements SearchFavouriteAdapter.OnFavouriteClickListener {
        @Override
        public final void onFavouriteClick(Favourite f) {
            if (itemCheckListener != null) {
                ItemCheckListener listener = itemCheckListener;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("favourite_id", f.getId());
            Navigator.openActivityWithExtras(getActivity(), FavouriteDetailActivity.class, bundle);
        }
    }

    /**
     * 加载首页数据
     */
    public final void loadFirstPage() {
        // Resetting here makes the next load-more request page 2, however far the previous list
        // had paged.
        page = 1;
        ApiHelper.getInstance().searchFavourites(tag, keyword, order, pageSize, page, refreshCallback);
    }

    /**
     * Runs when the list reaches its load-more footer and decides whether to fetch another page or
     * stop.
     */
    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:"
                    + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // 确定当前页全部载入才加载下一页
            if (maxLastVisiblePosition >= pageSize) {
                // After a full first page of 10 the footer sits at position 10, so the check
                // passes and page becomes 2; a shorter list never reaches 10 and paging is turned
                // off instead.
                page++;
                ApiHelper.getInstance().searchFavourites(tag, keyword, order, pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    /**
     * Called by the refresh callback on every successful first-page response, before the empty
     * check; its boolean result is not read here.
     */
    public interface ItemCheckListener {
        boolean onItemCheck(int index);
    }

    public static class NoOpItemCheckListener implements ItemCheckListener {
        @Override
        public boolean onItemCheck(int index) {
            return false;
        }
    }
}
