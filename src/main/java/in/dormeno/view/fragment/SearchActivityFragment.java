/*
 * Shows paged search results for activities with a selectable sort order. setupViews builds the
 * list adapter, both paging callbacks and the sort grid, then runs the first load if pendingLoad
 * is set. loadFirstPage resets to page 1 and refills the list through FirstPageCallback. Scrolling
 * to the end calls LoadMoreListener, which advances pageIndex and appends through
 * LoadMoreCallback. Picking a sort option maps it to orderValue and reloads from page 1, while the
 * header and shadow open and close the sort grid.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.adapter.AssemblyInfiniteAdapter;
import in.dormeno.control.adapter.SearchFilterAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.activity.AssemblyDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityFragment extends BaseFragment {

  @Bind(R.id.order) CheckedTextView orderFilterTitle;
  @Bind(R.id.order_filter) GridView orderFilterGrid;
  /**
   * 活动排序下拉
   */
  SearchFilterAdapter orderAdapter;
  /**
   * Sort labels in grid order; the picked index is also the case in OrderSelectListener, so the
   * two must stay in step.
   */
  private List<String> orderLabels;
  /**
   * Sort code sent with every search request; set to "0" in setupViews and changed only by
   * OrderSelectListener.
   */
  private String orderValue;

  public interface ItemFilter {

    boolean accept(int position);
  }

  public static class NoFilter implements ItemFilter {
    @Override public boolean accept(int position) {
      return false;
    }
  }

  @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;
  @Bind(R.id.shadow) View shadow;

  private AssemblyInfiniteAdapter adapter;

  /**
   * Search text passed unchanged with each first-page and load-more request.
   */
  public String keyword;
  /**
   * Read at the end of setupViews: when true, the first page is requested once the views exist.
   */
  private boolean pendingLoad;
  public ItemFilter itemFilter;

  /**
   * pageSize also decides when paging stops, both in FirstPageCallback and LoadMoreListener.
   */
  private int pageSize = 10;
  private int pageIndex = 1;

  /**
   * Clears the list when the request starts. It then shows the empty view on failure or no
   * results, or else fills the list, decides whether more pages can load, and scrolls to the top.
   */
  final class FirstPageCallback extends AssemblyListCallback {

    @Override public final void onRequestStart() {
      showLoading();
      adapter.clear();
    }

    @Override public final void onFailure(int code, String msg) {
      showEmpty();
    }

    @Override public final void onAssemblies(List<Assembly> results) {

      if (itemFilter != null) {
        itemFilter.accept(count);
      }

      if (results == null || results.size() == 0) {
        showEmpty();
      } else {
        // A short first page means nothing more to fetch: with pageSize 10, seven results turn
        // load-more off, while ten turn it back on, undoing any earlier disable.
        if (results.size() < pageSize) {
          recyclerView.disableLoadmore();
        } else {
          recyclerView.reenableLoadmore();
        }
        showContent();
        adapter.addAll(results);
        adapter.notifyDataSetChanged();
        recyclerView.scrollVerticallyToPosition(0);
      }
    }
  }

  private View loadMoreView;

  /**
   * Appends later pages; a failure or an empty page is treated as the end of data, shows a toast
   * and stops further load-more calls.
   */
  final class LoadMoreCallback extends AssemblyListCallback {
    @Override public final void onFailure(int code, String msg) {
      ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }

    @Override public final void onAssemblies(List<Assembly> results) {
      if (results == null || results.size() == 0) {
        ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      } else {
        adapter.addAll(results);
      }
      // Notified in both branches, so the list redraws even when nothing was appended.
      adapter.notifyDataSetChanged();
    }
  }
  /**
   * Both callbacks are created once in setupViews and reused for every request.
   */
  private AssemblyListCallback firstPageCallback;
  private AssemblyListCallback loadMoreCallback;

  /**
   * Stores the title as a serializable argument under "title".
   */
  public static SearchActivityFragment newInstance(String title) {
    SearchActivityFragment fragment = new SearchActivityFragment();
    Bundle args = new Bundle();
    args.putSerializable("title", title);
    fragment.setArguments(args);
    return fragment;
  }

  public SearchActivityFragment() {
    // Required empty public constructor
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_search_activity, null);
  }

  @Override protected final void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);
    firstPageCallback = new FirstPageCallback();
    loadMoreCallback = new LoadMoreCallback();
    // Replaces the empty layout with the search one, which showEmpty displays on failure or no
    // results.
    setEmptyView(View.inflate(getContext(), R.layout.widget_empty_search, null));

    adapter = new AssemblyInfiniteAdapter(getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.reenableLoadmore();
    recyclerView.setOnLoadMoreListener(new LoadMoreListener());
    loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(loadMoreView);
    recyclerView.addItemDecoration(new BottomSpacingItemDecoration(
        getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
    // Ties the load-more item threshold to one more than a page, so 11 for a page size of 10.
    recyclerView.showLoadMoreItemNum = pageSize + 1;
    adapter.listener = new ItemClickListener();

    // Starts on the first sort option, matching case 0 in OrderSelectListener and selectedIndex 0
    // below.
    orderValue = "0";
    orderLabels = new ArrayList<>();
    orderLabels.add(getString(R.string.activity_search_activity_order_time));
    orderLabels.add(getString(R.string.activity_search_activity_order_relative));
    orderLabels.add(getString(R.string.activity_search_activity_order_comment));
    orderAdapter = new SearchFilterAdapter(getContext());
    orderAdapter.setItems(orderLabels);
    orderAdapter.selectedIndex = 0;
    orderAdapter.listener = new OrderSelectListener();
    orderFilterGrid.setAdapter(orderAdapter);

    if (pendingLoad) {
      loadFirstPage();
    }
  }

  /**
   * Resets paging so the next load-more asks for page 2; results go through FirstPageCallback,
   * which replaces the list.
   */
  public final void loadFirstPage() {
    pageIndex = 1;
    ApiHelper.getInstance()
        .searchActivities(tag, keyword, orderValue, pageSize, pageIndex, firstPageCallback);
  }

  /**
   * Clears and redraws before the request so old results vanish at once, and re-enables load-more
   * in case a short or empty page disabled it.
   */
  @Override public final void reload() {
    adapter.clear();
    adapter.notifyDataSetChanged();
    recyclerView.reenableLoadmore();
    loadFirstPage();
  }

  final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    /**
     * Fetches the next page only if the last visible position reaches pageSize. With pageSize 10,
     * position 9 disables load-more, while position 10 or more moves pageIndex from 1 to 2 and
     * requests it.
     */
    @Override public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount
          + " maxLastVisiblePosition:" + maxLastVisiblePosition);

      if (maxLastVisiblePosition >= pageSize) {
        pageIndex++;

        ApiHelper.getInstance()
            .searchActivities(tag, keyword, orderValue, pageSize, pageIndex, loadMoreCallback);
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }

  final class OrderSelectListener implements SearchFilterAdapter.OnTagClickListener {

    @Override public final void onTagSelected(int position) {
      // Maps grid positions to sort codes: 0 to "0", 1 to an empty string, 2 to "1"; any other
      // position keeps the previous code.
      switch (position) {
        case 0:
          orderValue = "0";
          break;
        case 1:
          orderValue = "";
          break;
        case 2:
          orderValue = "1";
          break;

      }
      orderFilterTitle.setText(orderLabels.get(position));

      orderAdapter.selectedIndex = position;
      orderAdapter.notifyDataSetChanged();
      // Restarts at page 1 with the new sort code and the list cleared.
      reload();
    }
  }

  @OnClick(R.id.order_layout) public void onOrderFilterTitleClick(View v) {
    // Works as a toggle: the title's checked state records whether the sort grid is open.
    if (orderFilterTitle.isChecked()) {
      hideOrderFilter();
    } else {
      hideOrderFilter();

      shadow.setVisibility(View.VISIBLE);
      orderFilterGrid.setVisibility(View.VISIBLE);
      orderFilterTitle.setChecked(true);
    }
  }

  @OnClick(R.id.shadow) public void onShadowClick(View v) {
    hideOrderFilter();
  }

  /**
   * Closes the dropdown; unchecking the title is what the header click later reads as closed.
   */
  private void hideOrderFilter() {
    shadow.setVisibility(View.GONE);
    orderFilterGrid.setVisibility(View.GONE);
    orderFilterTitle.setChecked(false);
  }

  final class ItemClickListener implements AssemblyInfiniteAdapter.OnAssemblyClickListener {

    /**
     * Opens the detail screen for the tapped item, passing its id and is_subject false as extras.
     */
    @Override public final void onAssemblyClick(Assembly resource) {
      if (itemFilter != null) {
        ItemFilter filter = itemFilter;
      }
      Bundle bundle = new Bundle();
      bundle.putSerializable("assembly_id", resource.getId());
      bundle.putBoolean("is_subject", false);
      Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, bundle);
    }
  }
}
