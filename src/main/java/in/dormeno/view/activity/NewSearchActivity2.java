/*
 * Runs one query across six result lists and shows the saved search history. The six lists are
 * paged in a ViewPager that is tied to a TabLayout. A query can come from the keyboard's search
 * action, the search button, a picked history entry or the "keyword" launch extra. In every case
 * it goes through search(), which hands the keyword to all six fragments, starts their first-page
 * loads and saves non-empty keywords through DbHelper. Each fragment reports its result count to a
 * listener installed in onCreate, and that listener rewrites its own tab title. With the
 * "is_select_book" extra, picking a book ends the screen and returns that book.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Context;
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
import in.dormeno.control.adapter.MySearchAdapter;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.SearchHistory;
import in.dormeno.view.fragment.SearchActivityFragment;
import in.dormeno.view.fragment.SearchBookFragment;
import in.dormeno.view.fragment.SearchFavouriteFragment;
import in.dormeno.view.fragment.SearchPlayFragment;
import in.dormeno.view.fragment.SearchTopicFragment;
import in.dormeno.view.fragment.SearchUserFragment;
import in.dormeno.view.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity2 extends BaseActivity {
    /**
     * Unlike the other bound fields this one is public; the generated binder assigns all of them
     * directly.
     */
    @Bind(R.id.search_pager)
    public ViewPager searchPager;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_history_layout)
    View searchHistoryLayout;
    @Bind(R.id.hot_history_layout)
    View hotHistoryLayout;
    @Bind(R.id.hot_search_list)
    NoScrollListView hotSearchList;
    @Bind(R.id.my_history_layout)
    View myHistoryLayout;
    @Bind(R.id.my_search_history_list)
    ListView mySearchList;
    @Bind(R.id.hint_layout)
    View hintLayout;
    @Bind(R.id.search_button)
    View searchButton;

    SearchBookFragment bookFragment;
    SearchPlayFragment playFragment;
    SearchFavouriteFragment favouriteFragment;
    SearchActivityFragment activityFragment;
    SearchTopicFragment topicFragment;
    SearchUserFragment userFragment;

    MySearchAdapter historyAdapter;
    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    /**
     * Read once from the launch intent; only BookListener.intercept(Book) looks at it.
     */
    boolean isSelectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search2);

        // Defaults to false when the extra is absent, so a normal launch lets book taps through.
        isSelectMode = getIntent().getBooleanExtra("is_select_book", false);

        bookFragment = SearchBookFragment.newInstance(getString(R.string.activity_search_novel));

        playFragment = SearchPlayFragment.newInstance(getString(R.string.activity_search_play));

        favouriteFragment = SearchFavouriteFragment.newInstance(getString(R.string.activity_search_favourite));

        activityFragment = SearchActivityFragment.newInstance(getString(R.string.activity_search_activity));

        topicFragment = SearchTopicFragment.newInstance(getString(R.string.activity_search_topic));

        userFragment = SearchUserFragment.newInstance(getString(R.string.activity_search_user));

        // Each listener writes a fixed tab index from 0 to 5, so the order of fragments.add below
        // must stay in step with those indices.
        bookFragment.bookInterceptor = new BookListener();
        playFragment.itemCheckListener = new PlayCountListener();
        favouriteFragment.itemCheckListener = new FavouriteCountListener();
        activityFragment.itemFilter = new ActivityCountListener();
        topicFragment.positionFilter = new TopicCountListener();
        userFragment.positionFilter = new UserCountListener();

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<Fragment>();
        fragments.add(bookFragment);
        fragments.add(playFragment);
        fragments.add(favouriteFragment);
        fragments.add(activityFragment);
        fragments.add(topicFragment);
        fragments.add(userFragment);

        pagerAdapter.fragments = fragments;
        searchPager.setAdapter(pagerAdapter);
        // A limit of 6 covers the five other pages, so no page is torn down while the user
        // switches tabs.
        searchPager.setOffscreenPageLimit(6);

        slidingTabs.setupWithViewPager(searchPager);
        // The tabs are rebuilt from the adapter after the pager link is made. MODE_FIXED then
        // spreads all six across the bar.
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

        String keyword = getIntent().getStringExtra("keyword");
        // A keyword passed in fills the field. One second later the search button is clicked in
        // code, which runs onSearchClick through the bound listener.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchButton.performClick();
                }
            }, 1000);
        }
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // The history adapter is created here rather than in onCreate, because loadSearchHistory
        // below needs it straight away.
        historyAdapter = new MySearchAdapter(getApplicationContext());
        mySearchList.setAdapter(historyAdapter);
        historyAdapter.listener = new HistoryListener();

        loadSearchHistory();

        InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Reads the stored history fresh each time. A null result and an empty list are treated the
     * same.
     */
    private void loadSearchHistory() {
        List<SearchHistory> histories = DbHelper.getInstance().findSearchHistories();
        if (histories != null && histories.size() > 0) {
            // A non-empty list replaces the adapter's data and reveals both the outer history
            // panel and the personal-history block.
            historyAdapter.histories = histories;
            historyAdapter.notifyDataSetChanged();
            searchHistoryLayout.setVisibility(View.VISIBLE);

            myHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            // With no history, the personal block is hidden and the hint is shown. The outer panel
            // and the adapter's old list are left as they are.
            myHistoryLayout.setVisibility(View.GONE);

            hintLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchHistory() {
        // Only the outer panel is hidden. The inner blocks keep their visibility, so
        // loadSearchHistory can reveal the panel again unchanged.
        searchHistoryLayout.setVisibility(View.GONE);
    }

    private void hideHint() {
        hintLayout.setVisibility(View.GONE);
    }

    @OnEditorAction(R.id.search_edit)
    public boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a query. Any other action id is logged, and true
        // is still returned, so every editor action counts as consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search(view.getText().toString());
                hideKeyboard();
                hideSearchHistory();
                hideHint();
                break;
            default:
                Logger.warn(className, "ime action:" + actionId);
                break;
        }
        return true;
    }

    @OnClick(R.id.search_edit)
    public void onSearchEditClick(View view) {
        // Reloading from the database on each tap brings in keywords saved by earlier searches and
        // reopens the history panel.
        loadSearchHistory();
    }

    @OnClick(R.id.search_button)
    public void onSearchClick(View view) {
        // Runs the same four steps as the keyboard search action and a picked history entry.
        search(searchEdit.getText().toString());
        hideKeyboard();
        hideSearchHistory();
        hideHint();
    }

    @OnClick(R.id.search_history_layout)
    public void onSearchHistoryLayoutClick(View view) {

    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        hideKeyboard();
        finish();
    }

    /**
     * 搜索操作
     */
    private void search(String keyword) {
        // The keyword is set on all six fragments before any load starts. An empty keyword still
        // triggers all six loads.
        bookFragment.keyword = keyword;
        playFragment.keyword = keyword;
        favouriteFragment.keyword = keyword;
        activityFragment.keyword = keyword;
        topicFragment.keyword = keyword;
        userFragment.keyword = keyword;

        bookFragment.loadFirstPage();
        playFragment.loadFirstPage();
        favouriteFragment.loadFirstPage();
        activityFragment.loadFirstPage();
        topicFragment.loadFirstPage();
        userFragment.loadFirstPage();

        // Only non-empty keywords are stored, each with the current time in milliseconds. For
        // example, "" reloads the lists but writes no history row.
        if (!TextUtils.isEmpty(keyword)) {
            SearchHistory history = new SearchHistory();
            history.setKeyword(keyword);
            history.setCreateTime(System.currentTimeMillis());
            DbHelper.getInstance().save(history);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token is taken from the search field, so the keyboard is dismissed for the
        // window that holds it.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * 搜索小说监听
     */
    final class BookListener extends SearchBookFragment.NullBookInterceptor {
        @Override
        public boolean intercept(int novelCount) {
            // Counts above 99 are clamped, so 150 shows as 99 in the formatted tab title. Zero
            // shows the plain title with no number. It always returns false.
            if (novelCount > 99) {
                novelCount = 99;
            }
            if (novelCount == 0) {
                slidingTabs.getTabAt(0).setText(getString(R.string.activity_search_book));
            } else {
                slidingTabs.getTabAt(0).setText(getString(R.string.activity_search_tab_book,
                                                          String.valueOf(novelCount)));
            }
            return false;
        }

        @Override
        public boolean intercept(Book book) {
            // In select mode the tapped book goes back under the "book" extra with RESULT_OK and
            // the screen closes; true reports that the tap was handled. Otherwise it returns
            // false.
            if (isSelectMode) {
                Intent result = new Intent();
                result.putExtra("book", book);
                setResult(Activity.RESULT_OK, result);
                finish();
                return true;
            } else {
                return false;
            }
        }
    }

    final class PlayCountListener extends SearchPlayFragment.NoOpItemCheckListener {
        @Override
        public boolean onItemCheck(int count) {
            // Same clamp-and-title rule as the book count, applied to tab 1.
            if (count > 99) {
                count = 99;
            }
            if (count == 0) {
                slidingTabs.getTabAt(1).setText(getString(R.string.activity_search_play));
            } else {
                slidingTabs.getTabAt(1).setText(getString(R.string.activity_search_tab_play, String.valueOf(count)));
            }
            return false;
        }
    }

    final class FavouriteCountListener extends SearchFavouriteFragment.NoOpItemCheckListener {
        @Override
        public boolean onItemCheck(int count) {
            // Same clamp-and-title rule, applied to tab 2.
            if (count > 99) {
                count = 99;
            }
            if (count == 0) {
                slidingTabs.getTabAt(2).setText(getString(R.string.activity_search_favourite));
            } else {
                slidingTabs.getTabAt(2).setText(getString(R.string.activity_search_tab_favourite, String.valueOf(count)));
            }
            return false;
        }
    }

    final class ActivityCountListener extends SearchActivityFragment.NoFilter {
        @Override
        public boolean accept(int count) {
            // Same clamp-and-title rule for tab 3. The return value of false is passed back
            // through the fragment's filter interface.
            if (count > 99) {
                count = 99;
            }
            if (count == 0) {
                slidingTabs.getTabAt(3).setText(getString(R.string.activity_search_activity));
            } else {
                slidingTabs.getTabAt(3).setText(getString(R.string.activity_search_tab_activity, String.valueOf(count)));
            }
            return false;
        }
    }

    final class TopicCountListener extends SearchTopicFragment.NoFilter {
        @Override
        public boolean accept(int count) {
            // Same clamp-and-title rule, applied to tab 4.
            if (count > 99) {
                count = 99;
            }
            if (count == 0) {
                slidingTabs.getTabAt(4).setText(getString(R.string.activity_search_topic));
            } else {
                slidingTabs.getTabAt(4).setText(getString(R.string.activity_search_tab_topic, String.valueOf(count)));
            }
            return false;
        }
    }

    final class UserCountListener extends SearchUserFragment.NoFilter {
        @Override
        public boolean accept(int count) {
            // Same clamp-and-title rule, applied to tab 5.
            if (count > 99) {
                count = 99;
            }
            if (count == 0) {
                slidingTabs.getTabAt(5).setText(getString(R.string.activity_search_user));
            } else {
                slidingTabs.getTabAt(5).setText(getString(R.string.activity_search_tab_user, String.valueOf(count)));
            }
            return false;
        }
    }

    final class HistoryListener implements MySearchAdapter.OnSearchActionListener {
        @Override
        public final void onKeywordSelected(String keyword) {
            // The picked keyword is copied into the field first, so the field matches the query
            // that then runs.
            searchEdit.setText(keyword);
            search(keyword);
            hideKeyboard();
            hideSearchHistory();
            hideHint();
        }

        @Override
        public final void onHistoryRemove(SearchHistory history) {
            // The entry is deleted from the database first, then from the adapter's list. The
            // panel hides once the list becomes empty.
            DbHelper.getInstance().deleteSearchHistory(history);
            historyAdapter.removeHistory(history);
            historyAdapter.notifyDataSetChanged();
            if (historyAdapter.histories.size() == 0) {
                hideSearchHistory();
            }
        }
    }
}
