/*
 * Screen for searching books by keyword. A query can be typed and confirmed with the search button
 * or the keyboard action, or picked from the saved history. Each goes through performSearch, which
 * stores it in keyword, tells the embedded BookListFragment to load its first page, and saves the
 * query to the local database. BookSearchListener feeds keyword into the book API request. In
 * select mode a tapped book is returned to the caller as the result.
 */
package in.dormeno.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.MySearchAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.SearchHistory;
import in.dormeno.view.fragment.BookListFragment;
import in.dormeno.view.widget.NoScrollListView;

import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

  @Bind(R.id.search_edit) EditText searchEdit;
  @Bind(R.id.search_history_layout) View searchHistoryLayout;
  @Bind(R.id.hot_history_layout) View hotHistoryLayout;
  @Bind(R.id.my_history_layout) View myHistoryLayout;
  @Bind(R.id.hot_search_list) NoScrollListView hotSearchList;
  @Bind(R.id.my_search_history_list) ListView mySearchList;
  @Bind(R.id.hint_layout) View hintLayout;

  BookListFragment bookListFragment;
  MySearchAdapter searchAdapter;

  /**
   * Set from the is_select_book extra. When true, a tapped book ends the screen instead of being
   * left to the fragment.
   */
  boolean selectBookMode;
  /**
   * The last non-empty query, read by BookSearchListener when it requests books.
   */
  String keyword;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);

    selectBookMode = getIntent().getBooleanExtra("is_select_book", false);

    bookListFragment =
        (BookListFragment) getSupportFragmentManager().findFragmentById(R.id.book_list_fragment);
    if (bookListFragment != null) {
      bookListFragment.listener = new BookSearchListener();
    }
  }

  /**
   * Uses the bound views, so it must run after view binding. It fills the history list from the
   * database, then forces the soft keyboard open so typing can start at once.
   */
  @Override protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);
    searchAdapter = new MySearchAdapter(getApplicationContext());
    // 我的搜索历史
    mySearchList.setAdapter(searchAdapter);

    searchAdapter.listener = new SearchActionListener();

    loadSearchHistory();

    InputMethodManager manager =
        (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  /**
   * 载入用户的搜索历史
   */
  private void loadSearchHistory() {
    List<SearchHistory> histories = DbHelper.getInstance().findSearchHistories();
    // A null or empty result hides the personal history block and shows the hint instead.
    // searchHistoryLayout itself is left as it was.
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

  /**
   * Having a click listener makes this panel clickable, so taps on it are consumed rather than
   * reaching the views beneath.
   */
  @OnClick(R.id.search_history_layout) public void onSearchHistoryLayoutClick(View view) {
    // do nothing
  }

  private void hideSearchHistory() {
    searchHistoryLayout.setVisibility(View.GONE);
  }

  private void hideHintLayout() {
    hintLayout.setVisibility(View.GONE);
  }

  private void performSearch(String key) {
    // Blank input does nothing here, though callers still hide the keyboard and the history panel.
    if (!TextUtils.isEmpty(key)) {
      // keyword is set before loadFirstPage, so any book request the fragment makes uses the new
      // query.
      keyword = key;
      bookListFragment.loadFirstPage();

      SearchHistory history = new SearchHistory();
      history.setKeyword(key);
      history.setCreateTime(System.currentTimeMillis());
      DbHelper.getInstance().save(history);
    }
  }

  @OnEditorAction(R.id.search_edit) public boolean onSearchEditorAction(TextView editText, int actionId,
      KeyEvent event) {
    switch (actionId) {
      case EditorInfo.IME_ACTION_SEARCH:
        performSearch(editText.getText().toString());
        hideKeyboard();
        hideSearchHistory();
        break;
      default:
        Logger.warn(className, "ime action:" + actionId);
    }
    // Returns true for every action id, so even the logged, unhandled ones are reported as
    // consumed.
    return true;
  }

  /**
   * Tapping the edit box reloads history from the database, which shows the panels again after a
   * search hid them.
   */
  @OnClick(R.id.search_edit) public void onSearchEditClick(View view) {
    loadSearchHistory();
  }

  @OnClick(R.id.search_button) public void onSearchClick(View view) {
    performSearch(searchEdit.getText().toString());
    hideKeyboard();
    hideSearchHistory();
    hideHintLayout();
  }

  @OnClick(R.id.back) public void onBackClick(View view) {
    hideKeyboard();
    finish();
  }

  final class BookSearchListener extends BookListFragment.NoOpBookListListener {

    @Override public final void loadBooks(int skip, int limit, BookListHandler callback) {
      ApiHelper.getInstance().searchBooks(ownerKey, keyword, skip, limit, callback);
    }

    /**
     * Outside select mode this returns false, so the click is not handled here. In select mode the
     * book is returned under the book extra with RESULT_OK.
     */
    @Override public final boolean handleBookClick(Book book) {
      if (selectBookMode) {
        Intent data = new Intent();
        data.putExtra("book", book);
        SearchActivity.this.setResult(RESULT_OK, data);
        SearchActivity.this.finish();
        return true;
      }
      return false;
    }
  }

  final class SearchActionListener implements MySearchAdapter.OnSearchActionListener {

    @Override public final void onKeywordSelected(String keyword) {
      searchEdit.setText(keyword);
      performSearch(keyword);
      hideKeyboard();
      hideSearchHistory();
      hideHintLayout();
    }

    @Override public final void onHistoryRemove(SearchHistory history) {
      DbHelper.getInstance().deleteSearchHistory(history);
      searchAdapter.removeHistory(history);
      searchAdapter.notifyDataSetChanged();

      // Once the last entry is removed, the whole history panel is hidden.
      if (searchAdapter.histories.size() == 0) {
        hideSearchHistory();
      }
    }
  }

  private void hideKeyboard() {
    InputMethodManager manager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
  }
}
