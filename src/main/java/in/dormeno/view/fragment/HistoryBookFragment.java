package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.BookGridAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

/**
 * Grid of books read from ReadingHistoryStore. It makes no network request.
 */
public class HistoryBookFragment extends BaseFragment {

    @Bind(R.id.ultimate_recycler_view)
    RecyclerView recyclerView;

    private BookGridAdapter adapter;
    /**
     * Holds the later of the store's lastClearTime and lastSyncTime seen at the last load. It
     * starts at 0, so the first onResume loads only if the store's time is greater.
     */
    private long lastUpdated;

    public static HistoryBookFragment newInstance(String title) {
        HistoryBookFragment fragment = new HistoryBookFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_book, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        adapter = new BookGridAdapter(getContext());
        // The same column count feeds the layout manager and the spacing decoration below, so the
        // spacing matches the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.book_grid_column)));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.book_grid_column), getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing), getResources().getDimensionPixelSize(R.dimen.category_grid_vertical_spacing)));

        adapter.clickListener = new BookClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload only when the history changed since the last load
        boolean changed = lastUpdated < historyVersion();
        if (changed)
            loadBooks();
    }

    private void loadBooks() {
        Logger.warn(className, "load history books");
        List<Book> data = ReadingHistoryStore.getInstance().books;
        // An empty or null history shows the empty view and leaves the adapter's earlier contents
        // untouched.
        if (data == null || data.size() == 0) {
            showEmpty();
        } else {
            showContent();
            adapter.clearBooks();
            adapter.addBooks(data);
            adapter.notifyDataSetChanged();
        }

        // Recorded even when the history is empty, so onResume will not reload again until
        // the history is cleared or synced again.
        lastUpdated = historyVersion();
    }

    /** A book page opened (lastSyncTime) or a clear (lastClearTime) changes the history. */
    private static long historyVersion() {
        return Math.max(ReadingHistoryStore.getInstance().lastClearTime, ReadingHistoryStore.getInstance().lastSyncTime);
    }

    /**
     * reload ignores lastUpdated and always reads the store again.
     */
    @Override
    public final void reload() {
        loadBooks();
    }

    final class BookClickListener implements BookGridAdapter.OnBookClickListener {
        @Override
        public final void onBookClick(Book book) {
            Bundle data = new Bundle();
            data.putSerializable("book", book);
            Navigator.openActivityWithExtras(getActivity(), BookActivity.class, data);
        }
    }
}
