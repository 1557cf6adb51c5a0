/*
 * Shows paged play search results for a keyword, with a sort grid that drops down from a title row
 * over a shadow view. setupViews reads work mode and a default order from the arguments, builds
 * the list and the order options, and loadFirstPage asks ApiHelper.searchGames for page 1 with
 * refreshCallback; LoadMoreListener asks for further pages with loadMoreCallback, which appends.
 * The page, order and keyword fields feed every request, so picking an order hides the grid and
 * restarts at page 1. The shadow, the grid and the title's checked state are shown or hidden
 * together.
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
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.PlayCombatAdapter;
import in.dormeno.control.adapter.SearchFilterAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchPlayFragment extends BaseFragment {

    private PlayCombatAdapter adapter;
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.order_filter)
    GridView orderFilterGrid;
    @Bind(R.id.order)
    CheckedTextView orderFilterTitle;
    @Bind(R.id.shadow)
    View shadow;

    /**
     * Items per request, and also the size below which a response is treated as the last page.
     */
    private int pageSize = 10;
    /**
     * Page number starting at 1; loadFirstPage resets it and LoadMoreListener increments it.
     */
    private int page = 1;
    private String order;
    /**
     * Taken from the "select_order_by" argument, or "3" when that key is absent; stays null when
     * the fragment has no arguments.
     */
    private String defaultOrder;
    public String keyword;
    private List<String> orderValues;
    private List<String> orderNames;

    private View loadMoreView;
    private PlayListHandler refreshCallback;
    private PlayListHandler loadMoreCallback;
    public ItemCheckListener itemCheckListener;
    /**
     * Must be set before setupViews runs for page 1 to load straight away.
     */
    public boolean autoLoad;
    /**
     * When set, the relevance option is left out of the grid, leaving five orders.
     */
    private boolean workMode;
    SearchFilterAdapter filterAdapter;

    public static SearchPlayFragment newInstance(String search) {
        // Passes an empty order, which is not stored, so setupViews falls back to "3".
        return newInstance(search, false, "");
    }

    public static SearchPlayFragment newInstance(String search, boolean isWorkMode, String orderBy) {
        SearchPlayFragment fragment = new SearchPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", search);
        bundle.putBoolean("is_work_mode", isWorkMode);
        // Only a non-empty order is stored, so an empty one falls back to the "3" default when
        // read.
        if (!TextUtils.isEmpty(orderBy)) {
            bundle.putString("select_order_by", orderBy);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_play, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            workMode = bundle.getBoolean("is_work_mode", false);
            defaultOrder = bundle.getString("select_order_by", "3"); // 默认订阅数排序
        }

        // 初始化回调
        refreshCallback = new PlayRefreshCallback();
        loadMoreCallback = new PlayLoadMoreCallback();

        // 设置空白状态View
        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_search, null));

        // 初始化列表
        adapter = new PlayCombatAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);  //添加"LoadMore"item到底部

        //间距
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));

        //设置每页大小，多出的一个空位用作"LoadMore"
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        adapter.itemClickListener = new PlayClickHandler();
        adapter.showRankImage = false;

        // 顺序
        order = defaultOrder;
        // A null defaultOrder, from missing arguments, becomes the empty string and so selects the
        // relevance entry.
        if (TextUtils.isEmpty(order)) {
            order = "";
        }
        orderNames = new ArrayList<>();
        // The relevance name and its "" value are added or dropped together so the two lists stay
        // aligned; in work mode index 0 is the update order with value "0".
        if (!workMode) {
            orderNames.add(getString(R.string.activity_search_play_order_relative));
        }
        orderNames.add(getString(R.string.activity_search_play_order_update));
        orderNames.add(getString(R.string.activity_search_play_order_combat));
        orderNames.add(getString(R.string.activity_search_play_order_belief));
        orderNames.add(getString(R.string.activity_search_play_order_subscribe));
        orderNames.add(getString(R.string.activity_search_play_order_comment));
        orderValues = new ArrayList<>();
        if (!workMode) {
            orderValues.add("");
        }
        orderValues.add("0");
        orderValues.add("1");
        orderValues.add("2");
        orderValues.add("3");
        orderValues.add("4");
        // 选中
        int selectIndex = 0;
        for (int i = 0; i < orderValues.size(); i++) {
            if (order.equals(orderValues.get(i))) {
                selectIndex = i;
            }
        }
        // 绑定顺序过滤 GridView
        filterAdapter = new SearchFilterAdapter(getContext());
        filterAdapter.setItems(orderNames);
        filterAdapter.selectedIndex = selectIndex;
        filterAdapter.listener = new OrderFilterListener();
        orderFilterGrid.setAdapter(filterAdapter);

        orderFilterTitle.setText(orderNames.get(selectIndex));
        // Six columns normally and five in work mode, keeping every option in one row.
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
        adapter.clear();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    /**
     * 显示或隐藏排序Grid
     */
    @OnClick(R.id.order_layout)
    public void onOrderFilterTitleClick(View view) {
        // A checked title means the grid is open, so a click toggles it closed or open.
        if (orderFilterTitle.isChecked()) {
            hideOrderFilter();
        } else {
            hideOrderFilter();
            shadow.setVisibility(View.VISIBLE);
            orderFilterGrid.setVisibility(View.VISIBLE);
            orderFilterTitle.setChecked(true);
        }
    }

    /**
     * 阴影布局区域点击在GridView外，则隐藏排序Grid
     */
    @OnClick(R.id.shadow)
    public void onShadowClick(View view) {
        // The shadow covers the area outside the grid, so a tap there closes it without changing
        // the order.
        hideOrderFilter();
    }

    /**
     * 隐藏排序Grid
     */
    private void hideOrderFilter() {
        // Hides the shadow and grid and unchecks the title together, which is the closed state
        // that onOrderFilterTitleClick tests.
        shadow.setVisibility(View.GONE);
        orderFilterGrid.setVisibility(View.GONE);
        orderFilterTitle.setChecked(false);
    }

    final class PlayRefreshCallback extends PlayListHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
            // Clearing as the request starts keeps plays from a previous order or keyword from
            // mixing with the new page.
            adapter.clear();
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            // A failed first page shows the empty state; the paging state is left as it was.
            showEmpty();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            if (itemCheckListener != null) {
                itemCheckListener.onItemCheck(count);
            }

            if (plays == null || plays.size() == 0) {
                showEmpty();
            } else {
                // 如果返回的数据不足一页，不再加载更多
                if (plays.size() < pageSize) {
                    // With pageSize 10, 7 plays disable paging while exactly 10 keep it on.
                    recyclerView.disableLoadmore();
                } else {
                    recyclerView.reenableLoadmore();
                }
                // 显示完成
                showContent();
                // 追加到列表中
                adapter.addPlays(plays);
                adapter.notifyDataSetChanged();
                // Scrolls back to the top because the list now holds a fresh first page.
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    /**
     * 加载更多
     */
    final class PlayLoadMoreCallback extends PlayListHandler {
        @Override
        public final void onFailure(int statusCode, String content) {
            // 如果加载失败显示"无更多内容"
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            // Paging is switched off, so no further request follows; page keeps the value already
            // incremented for this attempt.
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            if (plays == null || plays.size() == 0) {
                // 假如无数据，显示"无更多内容"
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                // 追加到列表当中
                adapter.addPlays(plays);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 排序 Grid 选中
     */
    final class OrderFilterListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int index) {
            // Records the new order, moves the highlight, closes the grid, then restarts from page
            // 1 with paging enabled.
            order = orderValues.get(index);
            orderFilterTitle.setText(orderNames.get(index));
            filterAdapter.selectedIndex = index;
            filterAdapter.notifyDataSetChanged();
            hideOrderFilter();
            recyclerView.reenableLoadmore();
            loadFirstPage();
        }
    }

    /**
     * 点击打开详情
     */
    final class PlayClickHandler implements PlayCombatAdapter.PlayClickListener {
        @Override
        public final void onPlayClick(Play play) {
            if (itemCheckListener != null) {
                ItemCheckListener listener = itemCheckListener;
            }
            Bundle bundle = new Bundle();
            // Opens PlayDetailActivity with the tapped play's id under "play_id".
            bundle.putSerializable("play_id", play.getId());
            Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
        }
    }

    /**
     * 加载首页数据
     */
    public final void loadFirstPage() {
        // Resetting here makes the next load-more request page 2, however far the previous list
        // had paged.
        page = 1;
        ApiHelper.getInstance().searchGames(tag, keyword, order, pageSize, page, refreshCallback);
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:"
                    + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // 确定当前页全部载入才加载下一页
            if (maxLastVisiblePosition >= pageSize) {
                // After a full first page of 10 the footer sits at position 10, so page becomes 2;
                // a shorter list never reaches 10 and paging is turned off instead.
                page++;
                ApiHelper.getInstance().searchGames(tag, keyword, order, pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    /**
     * Called by the refresh callback on every successful first-page response, before the empty
     * check; its result is not read here.
     */
    public interface ItemCheckListener {
        boolean onItemCheck(int index);
    }

    public static class NoOpItemCheckListener implements ItemCheckListener {
        @Override
        public boolean onItemCheck(int index){ return false; }
    }
}
