/*
 * Shows paged topic search results for a keyword and lets the user pick a sort order from a
 * drop-down grid. loadFirstPage resets page to 1 and sends a request whose answer goes to
 * FirstPageCallback, which clears and refills the adapter. Scrolling to the end triggers
 * LoadMoreListener, which increments page and sends the same query to LoadMoreCallback, which
 * appends. Both requests read the shared keyword, sortOrder, pageSize and page fields, so a sort
 * chosen in the grid applies only to the next request. setupViews must run before any request,
 * because it creates the adapter and both callbacks.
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
import in.dormeno.control.adapter.AssemblyInfiniteAdapter;
import in.dormeno.control.adapter.SearchFilterAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.activity.AssemblyDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜话题结果
 */
public class SearchTopicFragment extends BaseFragment {

    private AssemblyInfiniteAdapter topicAdapter;

    private View loadMoreView;

    /**
     * Items per request, and also the cut-off for deciding whether another page exists.
     */
    private int pageSize = 10;
    /**
     * A 1-based page number, reset by loadFirstPage and incremented before each load-more request.
     */
    private int page = 1;

    private AssemblyListCallback firstPageCallback;
    private AssemblyListCallback loadMoreCallback;

    /**
     * Search text set from outside and passed unchanged to every request this fragment sends.
     */
    public String keyword;

    private boolean pendingLoad;

    /**
     * Stores only the title in the arguments, under the key "title"; keyword must be assigned
     * separately before loading.
     */
    public static SearchTopicFragment newInstance(String title) {
        SearchTopicFragment fragment = new SearchTopicFragment();
        Bundle serverargs = new Bundle();
        serverargs.putSerializable("title", title);
        fragment.setArguments(serverargs);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_topic, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // Both callbacks are created once and reused for every request, so searches must wait
        // until setupViews has run.
        firstPageCallback = new FirstPageCallback();
        loadMoreCallback = new LoadMoreCallback();

        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_search, null));

        topicAdapter = new AssemblyInfiniteAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(topicAdapter);

        recyclerView.reenableLoadmore();

        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);

        topicAdapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));

        // With the default page size this is 11, one more than a full page.
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        topicAdapter.listener = new AssemblyClickListener();

        topicAdapter.hideStatus = true;

        // This must follow view binding, since it sets the adapter on orderFilterGrid.
        initFilterSpecs();

        if (pendingLoad) {
            loadFirstPage();
        }
    }

    private void initFilterSpecs() {
        // The default sort code matches grid index 0, which is also pre-selected below.
        sortOrder = "0";
        orderNames = new ArrayList<>();
        orderNames.add(getString(R.string.activity_search_activity_order_time));
        orderNames.add(getString(R.string.activity_search_activity_order_relative));
        orderNames.add(getString(R.string.activity_search_activity_order_comment));
        orderAdapter = new SearchFilterAdapter(getContext());
        orderAdapter.setItems(orderNames);
        orderAdapter.selectedIndex = 0;
        orderAdapter.listener = new OrderSelectListener();
        orderFilterGrid.setAdapter(orderAdapter);
    }

    /**
     * Maps the grid index to the sort code sent to the server: 0 gives "0", 1 gives an empty
     * string and 2 gives "1", while any other index leaves sortOrder unchanged. It then updates
     * the header text and the highlight, but it neither reloads nor closes the grid.
     */
    final class OrderSelectListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int tag) {
            switch (tag) {
                case 0:
                    sortOrder = "0";
                    break;
                case 1:
                    sortOrder = "";
                    break;
                case 2:
                    sortOrder = "1";
                    break;
            }
            // An index outside orderNames would throw here, since the list holds exactly three
            // names.
            orderFilterTitle.setText(orderNames.get(tag));
            orderAdapter.selectedIndex = tag;
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and turns load-more back on, because an earlier short or empty page may have
     * turned it off, before fetching page 1 again.
     */
    @Override
    public final void reload() {
        topicAdapter.clear();
        topicAdapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    final class AssemblyClickListener implements AssemblyInfiniteAdapter.OnAssemblyClickListener {
        @Override
        public final void onAssemblyClick(Assembly assembly) {
            if (positionFilter != null) {
                PositionFilter filter = positionFilter;
            }
            // The detail screen receives the topic id and is_subject set to true.
            Bundle bundle = new Bundle();
            bundle.putSerializable("assembly_id", assembly.getId());
            bundle.putBoolean("is_subject", true);
            Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, bundle);
        }
    }

    final class FirstPageCallback extends AssemblyListCallback {
        @Override
        public final void onRequestStart() {
            showLoading();
            topicAdapter.clear();
        }

        @Override
        public final void onFailure(int code, String errorMessage) {
            showEmpty();
        }

        @Override
        public final void onAssemblies(List<Assembly> assemblies) {
            if (positionFilter != null) {
                positionFilter.accept(count);
            }

            if (assemblies != null && assemblies.size() != 0) {
                // A short page means there are no more results. For example, 7 topics with a page
                // size of 10 turns load-more off, while a full page of 10 keeps it on.
                if (assemblies.size() < pageSize) {
                    recyclerView.disableLoadmore();
                } else {
                    recyclerView.reenableLoadmore();
                }
                showContent();
                topicAdapter.addAll(assemblies);
                topicAdapter.notifyDataSetChanged();
                // Returns to the top because the whole list was replaced.
                recyclerView.scrollVerticallyToPosition(0);
            } else {
                showEmpty();
            }
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount
                    + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // After a full first page the rows take positions 0 to 9. A last visible position of
            // 10 or more means the list was scrolled past them, so the next page is requested; a
            // smaller value means the list is shorter than a page, so load-more is turned off.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                ApiHelper.getInstance().searchTopics(tag, keyword, sortOrder, pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }

        }
    }

    final class LoadMoreCallback extends AssemblyListCallback {

        /**
         * A failed extra page is treated as the end of the results: a toast says there is no more
         * data and further loading stops.
         */
        @Override
        public final void onFailure(int code, String message) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onAssemblies(final List<Assembly> assemblies) {

            // A null or empty page ends paging the same way, while a non-empty page is appended
            // after the existing items.
            if (assemblies == null || assemblies.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                topicAdapter.addAll(assemblies);
            }
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    @Bind(R.id.order_filter)
    GridView orderFilterGrid;

    private String sortOrder;

    SearchFilterAdapter orderAdapter;
    private List<String> orderNames;

    @Bind(R.id.order)
    CheckedTextView orderFilterTitle;

    /**
     * The header's checked state tracks whether the grid is open. Clicking an open header closes
     * it; clicking a closed one first resets everything, then shows the shadow and grid and checks
     * the header.
     */
    @OnClick(R.id.order_layout)
    public void onOrderFilterTitleClick(View v) {
        if (orderFilterTitle.isChecked()) {
            hideOrderFilter();
        } else {
            hideOrderFilter();
            // order filter
            shadow.setVisibility(View.VISIBLE);
            orderFilterGrid.setVisibility(View.VISIBLE);
            orderFilterTitle.setChecked(true);
        }
    }

    @Bind(R.id.shadow)
    View shadow;

    /**
     * Tapping the shadow outside the grid closes it without changing the sort.
     */
    @OnClick(R.id.shadow)
    public void onShadowClick(View v) {
        hideOrderFilter();
    }

    /**
     * Hides both the shadow and the grid and unchecks the header, so the next header click opens
     * the grid again.
     */
    private void hideOrderFilter() {
        shadow.setVisibility(View.GONE);
        orderFilterGrid.setVisibility(View.GONE);
        orderFilterTitle.setChecked(false);
    }

    /**
     * Starts a fresh search from page 1 using the current keyword and sortOrder; the results go to
     * FirstPageCallback.
     */
    public final void loadFirstPage() {
        page = 1;
        ApiHelper.getInstance().searchTopics(tag, keyword, sortOrder, pageSize, page, firstPageCallback);
    }

    public PositionFilter positionFilter;

    /**
     * accept returns false for every size.
     */
    public static class NoFilter implements PositionFilter {
        @Override
        public boolean accept(int size) {
            return false;
        }
    }

    /**
     * Takes a size and returns a boolean; FirstPageCallback calls it with count before it handles
     * the results.
     */
    public interface PositionFilter {
        boolean accept(int size);
    }
}
