/*
 * Shows a grid of the books that have at least one volume task with a positive timestamp, read
 * through DbHelper. The list is rebuilt on each resume, on reload(), and on each VolumeCancelEvent
 * from the Otto bus. The fragment is registered on the bus only between onResume and onPause.
 * Tapping a book opens NewMyDownloadVolumesActivity with that Book in the extras.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.BookGridAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.BookHistoryComparator;
import in.dormeno.model.db.DbHelper;
import in.dormeno.module.download.BookTask;
import in.dormeno.module.download.VolumeTask;
import in.dormeno.module.download.DownloadEvents.VolumeCancelEvent;
import in.dormeno.view.activity.NewMyDownloadVolumesActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadedBookFragment extends BaseFragment
{
    @Bind(R.id.ultimate_recycler_view) RecyclerView recyclerView;

    private BookGridAdapter adapter;
    private BookHistoryComparator sortComparator;

    public static DownloadedBookFragment newInstance(String title)
    {
        DownloadedBookFragment instance = new DownloadedBookFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);

        instance.setArguments(args);
        return instance;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 ViewGroup container, Bundle savedInstanceState)
    {
        // With a null root, the layout's own layout_ attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.fragment_downloaded_book, null);
    }

    @Override protected final void setupViews(Bundle savedInstanceState)
    {
        super.setupViews(savedInstanceState);

        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_download, null));

        // reloadBooks uses this adapter, so setupViews must run before onResume, reload or a bus
        // event triggers a reload.
        adapter = new BookGridAdapter(getContext());
        // The column count and the spacing decoration read the same book_grid_column integer, so
        // they stay in step.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.book_grid_column)));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getInteger(R.integer.book_grid_column),
                getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.category_grid_vertical_spacing)));
        adapter.clickListener = new BookClickListener();

        sortComparator = new BookHistoryComparator();
    }

    @Override public void onResume()
    {
        super.onResume();
        // This is paired with the unregister in onPause, so bus-driven reloads happen only while
        // the fragment is resumed.
        EventBusHelper.getInstance().register(this);
        reloadBooks();
    }

    @Override public void onPause()
    {
        super.onPause();
        EventBusHelper.getInstance().unregister(this);
    }

    private void reloadBooks()
    {
        List<Book> books = new ArrayList<>();

        List<BookTask> bookTasks = DbHelper.getInstance().findBookTasks();

        // A null or empty task list shows the empty view and returns early.
        if (bookTasks == null || bookTasks.size() == 0)
        {
            showEmpty();
            return;
        }

        for (BookTask bookTask : bookTasks)
        {
            // Each task costs one volume query, plus one book query if it qualifies. A book
            // missing from the database is skipped.
            if (hasFinishedDownloads(bookTask.getBookId()))
            {
                Book book = DbHelper.getInstance().findBook(bookTask.getBookId());
                if (book != null)
                {
                    // The cover comes from the task and replaces the one on the stored book.
                    book.setCover(bookTask.getCover());
                    books.add(book);
                }
            }
        }

        showContent();

        // The list is sorted before the adapter is cleared and refilled. One notifyDataSetChanged
        // then redraws the whole grid.
        Collections.sort(books, sortComparator);

        adapter.clearBooks();
        adapter.addBooks(books);
        adapter.notifyDataSetChanged();
    }

    @Override public final void reload()
    {
        reloadBooks();
    }

    // A book is listed once any of its volume tasks carries a positive timestamp.
    private static boolean hasFinishedDownloads(int bookId)
    {
        List<VolumeTask> volumeTasks = DbHelper.getInstance().findVolumeTasksByBook(bookId);
        // A null or empty volume list counts as not downloaded. Otherwise the loop stops at the
        // first qualifying task.
        if (volumeTasks == null || volumeTasks.size() <= 0)
            return false;
        for (VolumeTask volumeTask : volumeTasks)
        {
            if (volumeTask.timeStamp > 0)
                return true;
        }
        return false;
    }

    @Subscribe public void onDownloadFinish(VolumeCancelEvent event)
    {
        // Otto calls this for each VolumeCancelEvent posted while the fragment is registered. It
        // rebuilds the whole list from the database.
        reloadBooks();
    }

    /**
     * This is an inner class so it can call getActivity(). It passes the clicked Book, serialized
     * under the "book" key.
     */
    final class BookClickListener implements BookGridAdapter.OnBookClickListener
    {
        @Override public final void onBookClick(Book book)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityWithExtras(getActivity(), NewMyDownloadVolumesActivity.class,
                    bundle);
        }
    }
}
