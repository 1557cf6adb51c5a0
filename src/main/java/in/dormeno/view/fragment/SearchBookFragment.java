/*
 * Shows a paged, filterable book search. The keyword and five filters (channel, order, rank,
 * status, category) live in fields and are sent together to ApiHelper.searchBooksAdvanced by
 * loadFirstPage and LoadMoreListener. newInstance packs the preselected filters into arguments;
 * setupViews reads them back, builds one SearchFilterAdapter per filter and fetches categories,
 * whose callback fills the category grid and, if autoLoad is set, runs the first search. Tapping a
 * title opens its grid over the shadow view; picking an item stores its value, updates the title,
 * closes all grids and searches again from page 1.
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
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.CategoryListHandler2;
import in.dormeno.control.adapter.BookCombatAdapter;
import in.dormeno.control.adapter.SearchFilterAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Category;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchBookFragment extends BaseFragment {

    /**
     * Search text passed unchanged to every request. It must be set before loadFirstPage or reload
     * runs.
     */
    public String keyword;

    /**
     * When true, the first search is started from CategoryLoadCallback.onFinish rather than from
     * setupViews.
     */
    public boolean autoLoad;
    /**
     * Optional hook. When null, book clicks always open BookActivity and the count call in
     * FirstPageBookCallback is skipped.
     */
    public BookInterceptor bookInterceptor;
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.channel_filter)
    GridView channelFilterGrid;
    @Bind(R.id.order_filter)
    GridView orderFilterGrid;
    @Bind(R.id.rank_filter)
    GridView rankFilterGrid;
    @Bind(R.id.status_filter)
    GridView statusFilterGrid;
    @Bind(R.id.category_filter)
    GridView categoryFilterGrid;
    @Bind(R.id.channel)
    CheckedTextView channelFilterTitle;
    @Bind(R.id.order)
    CheckedTextView orderFilterTitle;
    @Bind(R.id.rank)
    CheckedTextView rankFilterTitle;
    @Bind(R.id.status)
    CheckedTextView statusFilterTitle;
    @Bind(R.id.category)
    CheckedTextView categoryFilterTitle;
    @Bind(R.id.shadow)
    View shadow;
    @Bind(R.id.status_layout)
    View statusLayout;
    /**
     * One adapter per filter grid. The matching listener class below updates each adapter's
     * selectedIndex whenever an item is picked.
     */
    SearchFilterAdapter channelAdapter;
    SearchFilterAdapter orderAdapter;
    SearchFilterAdapter rankAdapter;
    SearchFilterAdapter statusAdapter;
    SearchFilterAdapter categoryAdapter;
    private List<String> categoryNames;
    private List<String> channelNames;
    private List<String> orderNames;
    private List<String> rankNames;
    private List<String> statusNames;
    private List<Category> categories;
    /**
     * categoryId is the preselected id, matched against the fetched categories. channelIndex is a
     * grid position, and channelType is the request value setChannelType derives from it.
     */
    private int categoryId;
    private int channelIndex;
    private int channelType;
    private List<String> orderValues;
    private String orderValue;
    private List<String> rankValues;
    private String rankValue;
    private String statusValue;
    private String defaultOrder;
    private String defaultRank;
    /**
     * pageSize is the page length in requests and the test for a short last page. page is the
     * 1-based page most recently requested.
     */
    private int pageSize = 10;
    private int page = 1;
    private Category category;
    private BookCombatAdapter bookAdapter;
    private View loadMoreView;
    /**
     * Work mode drops the first order option and its empty value, so every other order option
     * moves down one position.
     */
    private boolean workMode;

    /**
     * No preselection: an empty order, an empty rank and category -1 leave those keys out.
     * setupViews then falls back to order "2" and an empty rank.
     */
    public static SearchBookFragment newInstance(String title) {
        return newInstance(title, false, "", "", -1);
    }

    public static SearchBookFragment newInstance(String title, boolean workMode, String order, String rank, int categoryId) {
        return newInstance(title, workMode, 0, order, rank, categoryId);
    }

    /**
     * Only values that differ from the defaults go into the bundle. Absent keys make setupViews
     * use its own fallbacks: channel 0, category -1, order "2" and an empty rank.
     */
    public static SearchBookFragment newInstance(String title, boolean workMode, int channelIndex, String order, String rank, int categoryId) {
        SearchBookFragment fragment = new SearchBookFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putBoolean("is_work_mode", workMode);
        if (channelIndex != 0) {
            bundle.putInt("select_channel", channelIndex);
        }

        if (categoryId != -1) {
            bundle.putInt("select_category_id", categoryId);
        }
        if (!TextUtils.isEmpty(order)) {
            bundle.putString("select_order_by", order);
        }
        if (!TextUtils.isEmpty(rank)) {
            bundle.putString("select_rank", rank);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_book, null);
    }

    /**
     * Arguments are read first because initOrder and initRank compare against defaultOrder and
     * defaultRank. The category grid is attached before the fetch, since the fetch callback fills
     * categoryAdapter.
     */
    @Override
    final protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their Java defaults. defaultOrder and defaultRank stay
        // null, which initOrder and initRank treat as empty.
        if (bundle != null) {
            workMode = bundle.getBoolean("is_work_mode", false);
            categoryId = bundle.getInt("select_category_id", -1);
            defaultOrder = bundle.getString("select_order_by", "2");
            defaultRank = bundle.getString("select_rank", "");
            channelIndex = bundle.getInt("select_channel", 0);
        }
        if (categoryId != -1) {
            category = new Category();
            category.setId(categoryId);
        }

        final View emptyView = View.inflate(getContext(), R.layout.widget_empty_search, null);
        setEmptyView(emptyView);

        bookAdapter = new BookCombatAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bookAdapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        bookAdapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        // The load-more row appears only once the list holds more than one page: 10 + 1 = 11
        // items.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        bookAdapter.listener = new BookClickListener();
        bookAdapter.showRank = false;

        // Status starts at the empty value, which matches statusAdapter position 0.
        statusValue = "";

        // The title is chosen by the grid position channelIndex, while setChannelType stores the
        // request value in the channelType field.
        int channelType = channelIndex;
        setChannelType(channelIndex);

        channelNames = new ArrayList<>();
        channelNames.add(getString(R.string.activity_search_book_channel_all));
        channelNames.add(getString(R.string.activity_search_book_channel_origin));
        channelNames.add(getString(R.string.activity_search_book_channel_lib));
        channelNames.add(getString(R.string.activity_search_book_channel_girl));

        channelAdapter = new SearchFilterAdapter(getContext());
        channelAdapter.setItems(channelNames);
        // Positions 0 to 3 line up with channelNames and with the cases in setChannelType.
        channelAdapter.selectedIndex = channelIndex;
        channelAdapter.listener = new ChannelFilterListener();
        channelFilterGrid.setAdapter(channelAdapter);

        channelFilterTitle.setText(channelNames.get(channelType));


        initOrder();

        initRank();

        statusNames = new ArrayList<>();
        statusNames.add(getString(R.string.activity_search_book_status_all));
        statusNames.add(getString(R.string.activity_search_book_status_in_press));
        statusNames.add(getString(R.string.activity_search_book_status_end));

        statusAdapter = new SearchFilterAdapter(getContext());
        statusAdapter.setItems(statusNames);
        statusAdapter.selectedIndex = 0;
        statusAdapter.listener = new StatusFilterListener();
        statusFilterGrid.setAdapter(statusAdapter);

        // category starts as ALL. CategoryLoadCallback replaces it with the fetched category whose
        // id equals categoryId.
        category = Category.ALL;

        // This list starts empty. CategoryLoadCallback later clears and refills this same list,
        // with the "all" entry at position 0.
        categoryNames = new ArrayList<>();
        categoryAdapter = new SearchFilterAdapter(getContext());
        categoryAdapter.setItems(categoryNames);
        categoryAdapter.selectedIndex = 0;
        categoryAdapter.listener = new CategoryFilterListener();
        categoryFilterGrid.setAdapter(categoryAdapter);

        ApiHelper.getInstance().fetchAllBooks(tag, new CategoryLoadCallback());
    }

    // Maps the channel filter index to the channel id sent with the search request.
    private void setChannelType(int channelIndex) {
        switch (channelIndex) {
            case 0:
                channelType = 0;
                break;
            case 1:
                channelType = 10;
                break;
            case 2:
                channelType = 14;
                break;
            case 3:
                channelType = 11;
                break;
            // Any index other than 1 to 3 is treated like index 0.
            default:
                channelType = 0;
                break;

        }
    }

    /**
     * Builds the order names and their request values as parallel lists, so grid position i sends
     * orderValues.get(i). Example: outside work mode with the default "2", the values are "", "0",
     * "1", "2", "3", "4", so position 3 is preselected. In work mode the list starts at "0", and
     * the same value sits at position 2.
     */
    private void initOrder() {
        orderValue = defaultOrder;

        // A null default (no arguments) becomes empty, so the equals calls below never see null.
        if (TextUtils.isEmpty(orderValue)) {
            orderValue = "";
        }

        orderNames = new ArrayList<>();

        if (!workMode) {
            orderNames.add(getString(R.string.activity_search_book_order_relative));
        }

        orderNames.add(getString(R.string.activity_search_book_order_update));
        orderNames.add(getString(R.string.activity_search_book_order_combat));
        orderNames.add(getString(R.string.activity_search_book_order_belief));
        orderNames.add(getString(R.string.activity_search_book_order_subscribe));
        orderNames.add(getString(R.string.activity_search_book_order_comment));

        orderValues = new ArrayList<>();
        if (!workMode) {
            orderValues.add("");
        }
        orderValues.add("0");
        orderValues.add("1");
        orderValues.add("2");
        orderValues.add("3");
        orderValues.add("4");

        // A value that matches nothing leaves position 0 selected. While position 0 is selected,
        // the title keeps the text from the layout.
        int selectedIndex = 0;
        for (int i = 0; i < orderValues.size(); i++) {
            if (orderValue.equals(orderValues.get(i))) {
                selectedIndex = i;
            }
        }
        orderAdapter = new SearchFilterAdapter(getContext());
        orderAdapter.setItems(orderNames);
        orderAdapter.selectedIndex = selectedIndex;
        orderAdapter.listener = new OrderFilterListener();
        orderFilterGrid.setAdapter(orderAdapter);
        if (selectedIndex != 0) {
            orderFilterTitle.setText(orderNames.get(selectedIndex));
        }
        // One column per option puts every choice in a single row: 6 outside work mode, 5 inside
        // it.
        orderFilterGrid.setNumColumns(orderNames.size());
    }

    /**
     * Works like initOrder: rankValues.get(i) is the request value for rankNames.get(i), and an
     * empty or missing default selects position 0.
     */
    private void initRank() {
        if (TextUtils.isEmpty(defaultRank)) {
            rankValue = "";
        } else {
            rankValue = defaultRank;
        }

        rankNames = new ArrayList<>();
        rankNames.add(getString(R.string.activity_search_book_rank_all));
        rankNames.add(getString(R.string.activity_search_book_rank_platinum));
        rankNames.add(getString(R.string.activity_search_book_rank_gold));
        rankNames.add(getString(R.string.activity_search_book_rank_silver));

        rankValues = new ArrayList<>();
        rankValues.add("");
        rankValues.add("6");
        rankValues.add("4");
        rankValues.add("3");

        // Example: a rank of "4" matches position 2, so the third name becomes the title.
        int selectedIndex = 0;
        for (int i = 0; i < rankValues.size(); i++) {
            if (rankValue.equals(rankValues.get(i))) {
                selectedIndex = i;
            }
        }
        rankAdapter = new SearchFilterAdapter(getContext());
        rankAdapter.setItems(rankNames);
        rankAdapter.selectedIndex = selectedIndex;
        rankAdapter.listener = new RankFilterListener();
        rankFilterGrid.setAdapter(rankAdapter);
        if (selectedIndex != 0) {
            rankFilterTitle.setText(rankNames.get(selectedIndex));
        }
    }

    /**
     * Drops the current results and re-enables load more, since a previous short page may have
     * turned it off. Then it searches again from page 1.
     */
    @Override
    public final void reload() {
        bookAdapter.clearBooks();
        bookAdapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    /**
     * Unlike the other title handlers, this one flips the checked state before branching. Both
     * branches then set it again: hiding unchecks it and showing checks it.
     */
    @OnClick(R.id.channel_layout)
    public void onChannelFilterTitleClick(View v) {
        boolean checked = channelFilterTitle.isChecked();
        channelFilterTitle.setChecked(!checked);

        if (checked) {
            hideChannelFilter();
        } else {
            // hideAllFilters also hides the shadow, so the shadow has to be shown after that call,
            // not before it.
            hideAllFilters();
            shadow.setVisibility(View.VISIBLE);
            channelFilterGrid.setVisibility(View.VISIBLE);
            channelFilterTitle.setChecked(true);
        }
    }

    /**
     * Each title click toggles its own grid. Opening one grid first closes all the others, so at
     * most one grid is visible.
     */
    @OnClick(R.id.order_layout)
    public void onOrderFilterTitleClick(View v) {
        if (orderFilterTitle.isChecked()) {
            hideOrderFilter();
        } else {
            hideAllFilters();
            shadow.setVisibility(View.VISIBLE);
            orderFilterGrid.setVisibility(View.VISIBLE);
            orderFilterTitle.setChecked(true);
        }
    }

    @OnClick(R.id.rank_layout)
    public void onRankFilterTitleClick(View v) {
        if (rankFilterTitle.isChecked()) {
            hideRankFilter();
        } else {
            hideAllFilters();
            shadow.setVisibility(View.VISIBLE);
            rankFilterGrid.setVisibility(View.VISIBLE);
            rankFilterTitle.setChecked(true);
        }
    }

    @OnClick(R.id.status_layout)
    public void onStatusFilterTitleClick(View v) {
        if (statusFilterTitle.isChecked()) {
            hideStatusFilter();
        } else {
            hideAllFilters();
            shadow.setVisibility(View.VISIBLE);
            statusFilterGrid.setVisibility(View.VISIBLE);
            statusFilterTitle.setChecked(true);
        }
    }

    @OnClick(R.id.category_layout)
    public void onCategoryFilterTitleClick(View v) {
        if (categoryFilterTitle.isChecked()) {
            hideCategoryFilter();
        } else {
            hideAllFilters();
            shadow.setVisibility(View.VISIBLE);
            categoryFilterGrid.setVisibility(View.VISIBLE);
            categoryFilterTitle.setChecked(true);
        }
    }

    @OnClick(R.id.shadow)
    public void onShadowClick(View v) {
        hideAllFilters();
    }

    /**
     * After closing every grid, refreshes which titles are enabled, because a selection may have
     * just changed a filter value.
     */
    private void hideAllFilters() {
        hideChannelFilter();
        hideOrderFilter();
        hideRankFilter();
        hideStatusFilter();
        hideCategoryFilter();
        updateFilterEnabled();
    }

    /**
     * A title is enabled only while its filter holds its "all" value; for order, "0" also counts.
     * Picking any other value disables that title until the filter returns to an "all" value.
     */
    private void updateFilterEnabled() {
        channelFilterTitle.setEnabled(channelType == 0);
        orderFilterTitle.setEnabled(orderValue.equals("") || orderValue.equals("0"));
        rankFilterTitle.setEnabled(rankValue.equals(""));
        // Compared by reference, so only the Category.ALL instance counts, not another category
        // with the same id.
        categoryFilterTitle.setEnabled(category == Category.ALL);
        statusFilterTitle.setEnabled(statusValue.equalsIgnoreCase(""));
    }

    /**
     * Each hide method also hides the shadow that all grids share, so closing any single grid
     * removes the shadow.
     */
    private void hideChannelFilter() {
        shadow.setVisibility(View.GONE);
        channelFilterGrid.setVisibility(View.GONE);
        channelFilterTitle.setChecked(false);
    }

    private void hideOrderFilter() {
        shadow.setVisibility(View.GONE);
        orderFilterGrid.setVisibility(View.GONE);
        orderFilterTitle.setChecked(false);
    }

    private void hideRankFilter() {
        shadow.setVisibility(View.GONE);
        rankFilterGrid.setVisibility(View.GONE);
        rankFilterTitle.setChecked(false);
    }

    private void hideStatusFilter() {
        shadow.setVisibility(View.GONE);
        statusFilterGrid.setVisibility(View.GONE);
        statusFilterTitle.setChecked(false);
    }

    private void hideCategoryFilter() {
        shadow.setVisibility(View.GONE);
        categoryFilterGrid.setVisibility(View.GONE);
        categoryFilterTitle.setChecked(false);
    }

    /**
     * Resets to page 1 and sends every current filter. FirstPageBookCallback clears the list when
     * the request starts and fills it with the result.
     */
    public final void loadFirstPage() {
        page = 1;
        ApiHelper.getInstance().searchBooksAdvanced(tag, keyword, channelType, orderValue, rankValue, statusValue, category, pageSize, page, new FirstPageBookCallback());
    }

    /**
     * intercept(Book) returns true to take over a click instead of opening BookActivity.
     * intercept(int) is called with a count when a first page arrives, and its result is not used.
     */
    public interface BookInterceptor {
        boolean intercept(Book book);
        boolean intercept(int count);
    }

    /**
     * Declines both calls, so every click still opens BookActivity.
     */
    public static class NullBookInterceptor implements BookInterceptor {
        @Override
        public boolean intercept(Book book) {
            return false;
        }

        @Override
        public boolean intercept(int count) {
            return false;
        }
    }

    /**
     * Rebuilds categoryNames with "all" at position 0 and each fetched category at position i + 1.
     * Example: if categoryId matches the third fetched category (i = 2), position 3 is selected
     * and category becomes that object. With a null or empty result, only "all" remains.
     */
    final class CategoryLoadCallback extends CategoryListHandler2 {
        @Override
        public final void onLoaded(List<Category> categories) {
            // Kept so that CategoryFilterListener can map a grid position back to a category using
            // index - 1.
            SearchBookFragment.this.categories = categories;
            int selectedIndex = 0;
            categoryNames.clear();
            categoryNames.add(getString(R.string.activity_search_book_category_all));
            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    categoryNames.add(SearchBookFragment.this.categories.get(i).getName());
                    if (categoryId == categories.get(i).getId()) {
                        selectedIndex = i + 1;
                        category = SearchBookFragment.this.categories.get(i);
                    }
                }
            }
            categoryAdapter.setItems(categoryNames);
            categoryAdapter.selectedIndex = selectedIndex;
            categoryAdapter.notifyDataSetChanged();
            if (selectedIndex != 0) {
                categoryFilterTitle.setText(categoryNames.get(selectedIndex));
            }

            // category may have moved away from ALL above, so the enabled states are refreshed.
            updateFilterEnabled();
        }

        @Override
        public final void onFinish() {
            if (autoLoad) {
                loadFirstPage();
            }
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            Logger.warn(className, "load category fail:" + statusCode + " " + error);
        }
    }

    /**
     * Position 0 means ALL, and position n picks categories.get(n - 1), the inverse of the offset
     * used in CategoryLoadCallback. Like the other filter listeners, it stores the value, updates
     * the title and the selection, closes the grids and searches from page 1.
     */
    final class CategoryFilterListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int index) {
            if (index == 0) {
                category = Category.ALL;
            } else {
                category = categories.get(index - 1);
            }
            // Reference check against the shared ALL instance, which also decides the enabled
            // state in updateFilterEnabled.
            if (category == Category.ALL) {
                categoryFilterTitle.setText(R.string.activity_search_book_category_all);
            } else {
                categoryFilterTitle.setText(category.getName());
            }

            categoryAdapter.selectedIndex = index;
            categoryAdapter.notifyDataSetChanged();

            hideAllFilters();
            loadFirstPage();
        }
    }

    /**
     * The status grid holds three items, so index runs from 0 to 2. Position 0 sends an empty
     * status, and the other two send "0" and "1".
     */
    final class StatusFilterListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int index) {
            switch (index) {
                case 0:
                    statusValue = "";
                    break;
                case 1:
                    statusValue = "0";
                    break;
                case 2:
                    statusValue = "1";
                    break;
            }
            statusFilterTitle.setText(statusNames.get(index));

            statusAdapter.selectedIndex = index;
            statusAdapter.notifyDataSetChanged();

            hideAllFilters();
            loadFirstPage();
        }
    }

    /**
     * Value and title are read from the parallel lists at the same index, which is why initRank
     * builds rankNames and rankValues in the same order.
     */
    final class RankFilterListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int index) {
            rankValue = rankValues.get(index);
            rankFilterTitle.setText(rankNames.get(index));

            rankAdapter.selectedIndex = index;
            rankAdapter.notifyDataSetChanged();

            hideAllFilters();
            loadFirstPage();
        }
    }

    /**
     * In work mode position 0 maps to "0", because initOrder left out the empty value.
     */
    final class OrderFilterListener implements SearchFilterAdapter.OnTagClickListener {
        @Override
        public final void onTagSelected(int index) {
            orderValue = orderValues.get(index);
            orderFilterTitle.setText(orderNames.get(index));
            orderAdapter.selectedIndex = index;
            orderAdapter.notifyDataSetChanged();
            hideAllFilters();
            loadFirstPage();
        }
    }

    /**
     * The index sets both the title and, through setChannelType, the request value. These differ:
     * position 2, for example, sends 14.
     */
    final class ChannelFilterListener implements SearchFilterAdapter.OnTagClickListener {

        @Override
        public final void onTagSelected(int index) {
            setChannelType(index);
            channelFilterTitle.setText(channelNames.get(index));
            channelAdapter.selectedIndex = index;
            channelAdapter.notifyDataSetChanged();
            hideAllFilters();
            loadFirstPage();
        }
    }

    /**
     * Handles the page-1 response. It replaces the list contents and decides from the page length
     * whether load more stays on.
     */
    final class FirstPageBookCallback extends BookListHandler {
        @Override
        public final void onRequestStart() {
            // Old results are dropped as soon as the request starts, so a reply to an earlier
            // filter is not mixed in.
            showLoading();
            bookAdapter.clearBooks();
        }

        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            showEmpty();
        }

        @Override
        public final void onLoaded(List<Book> books) {
            if (bookInterceptor != null) {
                bookInterceptor.intercept(count);
            }
            if (books == null || books.size() == 0) {
                showEmpty();
                return;
            }

            // A page shorter than pageSize is the last one. For example, 7 books turns load more
            // off, while exactly 10 turns it back on.
            if (books.size() < pageSize) {
                recyclerView.disableLoadmore();
            } else {
                recyclerView.reenableLoadmore();
            }

            showContent();

            bookAdapter.addBooks(books);
            bookAdapter.notifyDataSetChanged();
            // The list was just replaced, so it scrolls back to the first book.
            recyclerView.scrollVerticallyToPosition(0);
        }
    }

    /**
     * A failure and an empty page are treated the same way: a no-more-data toast and load more
     * switched off. page has already been advanced by LoadMoreListener and is not rolled back.
     */
    final class LoadMoreBookCallback extends BookListHandler {
        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onLoaded(List<Book> books) {
            if (books == null || books.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                bookAdapter.addBooks(books);
            }
            bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The interceptor gets the first say. Only when it is null or returns false is the book passed
     * to BookActivity under the "book" key.
     */
    final class BookClickListener implements BookCombatAdapter.OnBookClickListener {
        @Override
        public final void onBookClick(Book book) {
            if (bookInterceptor == null || !bookInterceptor.intercept(book)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("book", book);
                Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
            }
        }
    }

    /**
     * Asks for the next page only once the last visible position has reached pageSize, for example
     * 10 or more. With a shorter list it turns load more off instead.
     */
    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                // Sends the same filters as loadFirstPage, but with the incremented page and a
                // callback that appends instead of replacing.
                ApiHelper.getInstance().searchBooksAdvanced(tag, keyword, channelType, orderValue, rankValue, statusValue, category, pageSize, page, new LoadMoreBookCallback());
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }
}
