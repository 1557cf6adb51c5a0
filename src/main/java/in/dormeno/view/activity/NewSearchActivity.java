/*
 * Search screen where one keyword feeds two result pages, books and plays, shown in a ViewPager
 * with tabs. performSearch stores the keyword in a field and asks both fragments to load their
 * first page. The fragments then call back into BookListCallback and PlayListCallback, which read
 * that field to query the API, and performSearch also saves the keyword to the search-history
 * database. Saved history is listed through MySearchAdapter, whose listener either reruns a chosen
 * keyword or deletes an entry. When the screen is launched with is_select_book set, tapping a book
 * returns that book to the caller as the result.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.MySearchAdapter;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.SearchHistory;
import in.dormeno.view.fragment.BookListFragment;
import in.dormeno.view.fragment.PlayListFragment;
import in.dormeno.view.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity {

    /**
     * 搜索框
     */
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_history_layout)
    View searchHistoryLayout;
    @Bind(R.id.hot_history_layout)
    View hotHistoryLayout;
    @Bind(R.id.my_history_layout)
    View myHistoryLayout;
    /**
     * 热门搜索
     */
    @Bind(R.id.hot_search_list)
    NoScrollListView hotSearchList;
    /**
     * 我的搜索历史
     */
    @Bind(R.id.my_search_history_list)
    ListView mySearchList;

    @Bind(R.id.hint_layout)
    View hintLayout;

    // 是否用于选择书籍
    boolean selectBook;
    // 当前输入的搜索关键字
    String keyword;

    MySearchAdapter searchAdapter;
    @Bind(R.id.search_pager)
    public ViewPager searchPager;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    BookListFragment bookListFragment;
    PlayListFragment playListFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        final Intent intent = getIntent();
        // When is_select_book is true, a tapped book finishes this activity with the book as its
        // result.
        selectBook = intent.getBooleanExtra("is_select_book", false);
        bookListFragment = (BookListFragment) getSupportFragmentManager().findFragmentById(R.id.book_list_fragment);
        bookListFragment = BookListFragment.newInstance(getString(R.string.activity_search_novel));
        playListFragment = PlayListFragment.newInstance(getString(R.string.activity_search_play));
        // Both loaders read the activity's keyword field when they load, so keyword must be set
        // before loadFirstPage is called.
        bookListFragment.listener = new BookListCallback();
        playListFragment.loader = new PlayListCallback();
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(bookListFragment);
        fragments.add(playListFragment);
        pagerAdapter.fragments = fragments;
        searchPager.setAdapter(pagerAdapter);
        // A limit of 3 with only two pages keeps both fragments attached, so both can load results
        // for the same search.
        searchPager.setOffscreenPageLimit(3);
        slidingTabs.setupWithViewPager(searchPager);
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // The adapter is created before showSearchHistory runs, because that method writes into
        // searchAdapter.
        searchAdapter = new MySearchAdapter(getApplicationContext());
        mySearchList.setAdapter(searchAdapter);
        searchAdapter.listener = new SearchHistoryListener();

        showSearchHistory();

        // 显示键盘
        final InputMethodManager imm = (InputMethodManager) searchEdit
                .getContext().getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the screen is set up, without waiting for the
        // field to take focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); // 强制显示键盘
    }

    /**
     * With at least one saved entry, the adapter gets the list and both history containers are
     * shown. With a null or empty list, the my-history block is hidden and the hint layout is
     * shown instead.
     */
    private void showSearchHistory() {
        List<SearchHistory> histories = DbHelper.getInstance().findSearchHistories();
        if (histories != null && histories.size() > 0) {
            searchAdapter.histories = histories;
            searchAdapter.notifyDataSetChanged();
            searchHistoryLayout.setVisibility(View.VISIBLE);
            myHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            myHistoryLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchHistory() {
        searchHistoryLayout.setVisibility(View.GONE);
    }

    private void hideHintLayout() {
        hintLayout.setVisibility(View.GONE);
    }

    @OnEditorAction(R.id.search_edit)
    public boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_ACTION_SEARCH runs a search, and other actions are just logged; true is
        // returned for every action. Unlike the search button, this path does not hide the hint
        // layout.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                performSearch(textView.getText().toString());
                hideKeyboard();
                hideSearchHistory();
                break;
            default:
                Logger.warn(className, "ime action:" + actionId);
                break;
        }
        return true;
    }

    @OnClick(R.id.search_edit)
    public void onSearchEditClick(View view) {
        showSearchHistory();
    }

    @OnClick(R.id.search_button)
    public void onSearchClick(View view) {
        performSearch(searchEdit.getText().toString());
        hideKeyboard();
        hideSearchHistory();
        hideHintLayout();
    }

    @OnClick(R.id.search_history_layout)
    public void onSearchHistoryLayoutClick(View view) {

    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {

        hideKeyboard();
        finish();
    }

    private void performSearch(String text) {
        // Empty or null text does nothing: nothing is loaded and no history entry is saved.
        if (!TextUtils.isEmpty(text)) {
            // The keyword is assigned before the loads start, because the loader callbacks read it
            // when they fetch.
            keyword = text;
            bookListFragment.loadFirstPage();
            playListFragment.loadFirstPage();
            // 保存搜索历史记录
            SearchHistory history = new SearchHistory();
            history.setKeyword(text);
            // Creation time in epoch milliseconds.
            history.setCreateTime(System.currentTimeMillis());
            DbHelper.getInstance().save(history);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * Loads book search results for the current keyword and decides whether a tapped book is
     * returned to the caller.
     */
    final class BookListCallback extends BookListFragment.NoOpBookListListener {

        @Override
        public void loadBooks(int page, int limit, BookListHandler handler) {
            ApiHelper.getInstance().searchBooks(ownerKey, keyword, page, limit, handler);
        }

        @Override
        public boolean handleBookClick(Book book) {
            // In select mode the book goes into the result Intent under "book", the activity
            // closes with RESULT_OK, and true is returned; otherwise the method returns false.
            final boolean handled;
            if (selectBook) {
                Intent data = new Intent();
                data.putExtra("book", book);
                setResult(RESULT_OK, data);
                finish();
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }
    }

    final class PlayListCallback extends PlayListFragment.PlayListEmptyLoader {
        @Override
        public void load(int limit, int page, PlayListHandler handler) {
            // The arguments are passed as limit, then page, matching load's own order; searchBooks
            // takes page, then limit.
            ApiHelper.getInstance().searchPlay(ownerKey, keyword, limit, page, handler);
        }
    }

    final class SearchHistoryListener implements MySearchAdapter.OnSearchActionListener {

        @Override
        public void onKeywordSelected(String keyword) {
            searchEdit.setText(keyword);
            performSearch(keyword);
            hideKeyboard();
            hideSearchHistory();
            hideHintLayout();
        }

        @Override
        public void onHistoryRemove(SearchHistory history) {
            // Deletes the entry from the database, then from the adapter's list, and hides the
            // history section once the last entry is gone.
            DbHelper.getInstance().deleteSearchHistory(history);
            searchAdapter.removeHistory(history);
            searchAdapter.notifyDataSetChanged();
            if (searchAdapter.histories.size() == 0) {
                hideSearchHistory();
            }
        }
    }
}
