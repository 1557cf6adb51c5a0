/*
 * Hosts a BookListFragment declared in the layout, and leaves subclasses to say how they read
 * their intent and fetch a page. The fragment calls back through BookListBridge, which forwards
 * page requests to loadPage and loaded books to filterBooks. Whenever an intent arrives, it is
 * parsed first and the fragment then loads its first page, so parseIntent must set whatever
 * loadPage reads.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.bean.Book;
import in.dormeno.view.fragment.BookListFragment;

import java.util.List;

/**
 * 基于 {@link BookListFragment} 的列表页
 */
public abstract class BaseBookListActivity extends BaseActivity {

    @Bind(R.id.title_text) TextView title;
    BookListFragment bookListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        FragmentManager fm = getSupportFragmentManager();
        bookListFragment = (BookListFragment) fm.findFragmentById(R.id.book_list_fragment);
        // The fragment is found by id and may be absent, so each later use checks it for null
        // first.
        if (bookListFragment != null) {
            bookListFragment.listener = new BookListBridge();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Runs after setContentView, so the bound title exists when parseIntent sets it.
        parseIntent(getIntent());
        if (bookListFragment != null) {
            bookListFragment.loadFirstPage();
        }
    }

    /**
     * A new intent replaces the list. It is parsed before loadFirstPage so that the fetch uses the
     * new parameters.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        if (bookListFragment != null) {
            bookListFragment.loadFirstPage();
        }
    }

    final class BookListBridge extends BookListFragment.NoOpBookListListener {

        @Override
        public final void loadBooks(int pageSize, int currentPage, BookListHandler callback) {
            loadPage(pageSize, currentPage, callback);
        }

        @Override
        public final boolean handleBooksLoaded(List<Book> books) {
            return filterBooks(books);
        }
    }

    /**
     * Returns false unless a subclass overrides it. The result is what the bridge gives back to
     * the fragment from handleBooksLoaded.
     */
    protected boolean filterBooks(List<Book> books) {
        return false;
    }

    @Override
    public final void reload() {
        if (bookListFragment != null) bookListFragment.reload();
    }

    protected abstract void parseIntent(Intent intent);

    protected abstract void loadPage(int pageSize, int currentPage, BookListHandler callback);
}
