/*
 * Shows the books stored in the local database as a grid and lets the user import more or remove
 * selected ones. The adapter is created in setupStatusBar and refilled from DbHelper on every
 * onResume, so books added in ImportBookActivity appear on return. Pressing remove puts the
 * adapter into selection mode and swaps the toolbar buttons. The finish button or a confirmed
 * removal switches back and clears the selection. A tapped book reaches BookClickHandler, which
 * opens it in ContentActivity.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.LocalBookAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.LocalBook;
import in.dormeno.module.localbook.LocalBookConverter;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地书籍列表
 */
public class LocalBookActivity extends BaseActivity {
    @Bind(R.id.back)
    View back;
    @Bind(R.id.confirm_remove)
    View confirmRemove;
    /**
     * This adapter is shared with the click handlers below. Its books list holds what is shown,
     * selectedBooks holds what is marked for removal, and selectionMode is toggled by entering and
     * leaving remove mode.
     */
    public LocalBookAdapter adapter;
    private LocalBookConverter bookManager;
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.import_btn)
    TextView importButton;
    @Bind(R.id.local_book_recycler)
    public RecyclerView localBookRecycler;
    @Bind(R.id.remove_btn)
    TextView removeButton;
    @Bind(R.id.select_all_btn)
    TextView selectAllButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_book);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        // This uses localBookRecycler, so the bound views must already exist when it runs. The
        // column count comes from the same integer resource that getGridSpacingItemDecoration
        // uses, so spacing matches the grid.
        super.setupStatusBar(savedInstanceState);
        adapter = new LocalBookAdapter(this);
        localBookRecycler.setAdapter(adapter);
        localBookRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(),
                getResources().getInteger(R.integer.local_book_grid_column)));
        localBookRecycler.addItemDecoration(getGridSpacingItemDecoration());
        adapter.listener = new BookClickHandler();
        bookManager = new LocalBookConverter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreate picks up books imported or removed while
        // another screen was in front.
        reloadLocalBooks();
    }

    private GridSpacingItemDecoration getGridSpacingItemDecoration() {
        int spanCount = getResources().getInteger(R.integer.local_book_grid_column);
        int spacing = getResources().getDimensionPixelSize(R.dimen.local_book_horizontal_spacing);
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.local_book_grid_vertical_spacing);
        return new GridSpacingItemDecoration(spanCount, spacing, verticalSpacing);
    }

    private void reloadLocalBooks() {
        // Clearing and filling each happen while holding the list's monitor. The database query
        // runs between the two locks, without holding it.
        synchronized (adapter.books) {
            adapter.books.clear();
        }
        List<LocalBook> pathList = DbHelper.getInstance().findLocalBooks();
        synchronized (adapter.books) {
            adapter.books.addAll(pathList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 导入本地书籍
     */
    @OnClick(R.id.import_btn)
    public void onImportClick(View v) {
        Navigator.openActivity(LocalBookActivity.this, ImportBookActivity.class);
    }

    /**
     * 点击 "删除本地书籍" 按钮
     */
    @OnClick(R.id.remove_btn)
    public void onRemoveClick(View v) {
        // Entering remove mode hides back, import and remove and shows finish, select all and
        // confirm. exitRemoveMode reverses exactly these six changes.
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
        back.setVisibility(View.GONE);          // 隐藏返回按钮
        importButton.setVisibility(View.GONE);  // 隐藏导入按钮
        removeButton.setVisibility(View.GONE);  // 隐藏删除按钮
        finish.setVisibility(View.VISIBLE);     // 显示选完了按钮
        selectAllButton.setVisibility(View.VISIBLE);
        confirmRemove.setVisibility(View.VISIBLE);
    }

    private void exitRemoveMode() {
        adapter.selectionMode = false;
        // The selection is emptied on every exit, so the next remove mode starts with nothing
        // selected.
        adapter.selectedBooks.clear();
        adapter.notifyDataSetChanged();
        back.setVisibility(View.VISIBLE);
        importButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.VISIBLE);
        finish.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        confirmRemove.setVisibility(View.GONE);
    }

    /**
     * 点击 "完成" 按钮
     */
    @OnClick(R.id.finish)
    public void onFinishClick(View v) {
        exitRemoveMode();
    }

    /**
     * 点击 "全选" 按钮
     */
    @OnClick(R.id.select_all_btn)
    public void onSelectAllClick(View v) {
        // With an empty list nothing is added, but the grid is still redrawn.
        if (adapter.books != null && adapter.books.size() > 0) {
            adapter.selectedBooks.addAll(adapter.books);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击 "删除" 按钮删除选定的书籍
     */
    @OnClick(R.id.confirm_remove)
    public void onConfirmRemoveClick(View v) {
        // Origin URLs are collected first because exitRemoveMode below clears selectedBooks. With
        // nothing selected, convertBooks receives an empty list. The grid is then reloaded from
        // the database to reflect what convertBooks changed.
        List<String> pathList = new ArrayList<>();
        for (LocalBook lb : adapter.selectedBooks) {
            pathList.add(lb.getOriginUrl());
        }
        bookManager.convertBooks(pathList);
        exitRemoveMode();
        reloadLocalBooks();
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    private final class BookClickHandler implements LocalBookAdapter.BookClickListener {
        @Override
        public final void onBookClick(LocalBook localBook) {
            // The Book is looked up by the local book's id and handed to ContentActivity with
            // from_bookmark true and to_directory_when_finish false.
            Book book = DbHelper.getInstance().findBook(localBook.getBookId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            bundle.putBoolean("from_bookmark", true);
            bundle.putBoolean("to_directory_when_finish", false);
            ActivityUtils.startActivityWithSlide(LocalBookActivity.this, ContentActivity.class, bundle);
        }
    }
}
