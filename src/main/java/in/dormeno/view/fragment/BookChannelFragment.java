/*
 * Shows a channel page of books in three grid sections (rally, new work, latest update). Each
 * section is fed by its own API request, and taps open a book or a full list screen. setupViews
 * reads the channel from the arguments and builds one adapter and one callback per section.
 * loadData then clears three loaded flags under a lock and fires the three requests. Each callback
 * stores its list, or null on failure, and in onFinish sets its flag and calls renderIfLoaded,
 * which draws nothing until all three flags are set. Item clicks resolve against the lists last
 * drawn, not the ones still arriving.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.BookRallyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.GoldRallyActivity;
import in.dormeno.view.activity.LatestUpdateActivity;
import in.dormeno.view.activity.NewBookRallyActivity;
import in.dormeno.view.activity.RankActivity;

import java.util.List;

public class BookChannelFragment extends BaseFragment {
    @Bind(R.id.rally_text)
    TextView rallyText;
    @Bind(R.id.rally_grid)
    GridView rallyGird;
    @Bind(R.id.rally_layout)
    View rallyLayout;
    @Bind(R.id.new_work_text)
    TextView newWorkText;
    @Bind(R.id.new_work_grid)
    GridView newWorkGird;
    @Bind(R.id.new_work_layout)
    View newWorkLayout;
    @Bind(R.id.latest_update_grid)
    GridView latestUpdateGird;
    @Bind(R.id.latest_update_layout)
    View latestUpdateLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.go_rank_image)
    ImageView goRankImage;

    /**
     * There is one adapter per grid, all of the same type, created once in setupViews and refilled
     * on every render.
     */
    private BookRallyAdapter rallyAdapter;
    private BookRallyAdapter newWorkAdapter;
    private BookRallyAdapter latestUpdateAdapter;

    /**
     * This flag is true only while a swipe-to-refresh reload is in flight. While it is true,
     * loadData skips the loading state, and renderIfLoaded uses it to stop the spinner.
     */
    private boolean refreshing;

    /**
     * Only 10, 11 and 12 select a rank image and section titles. Any other value leaves the
     * layout's defaults but is still sent with every request.
     */
    private int channel;

    /**
     * The channel goes into the arguments under the key "channel", which setupViews reads back.
     */
    public static BookChannelFragment newInstance(String title, int channel) {

        BookChannelFragment fragment = new BookChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_channel, null);
    }

    @Override
    protected final void setupViews(final Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // If there are no arguments at all, channel stays 0, so neither switch matches and all
        // three requests are made with channel 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 10 applies only when arguments exist but lack the key.
            channel = bundle.getInt("channel", 10);
            switch (channel) {
                case 10:
                    goRankImage.setImageResource(R.drawable.image_rank_origin);
                    break;
                case 11:
                    goRankImage.setImageResource(R.drawable.image_rank_girl);
                    break;
                case 12:
                    goRankImage.setImageResource(R.drawable.image_rank_doujin);
                    break;
            }
        }

        // Each callback is created once and reused by every later loadData, including refreshes.
        rallyCallback = new RallyCallback();
        rallyAdapter = new BookRallyAdapter(getContext());
        rallyGird.setAdapter(rallyAdapter);

        newWorkCallback = new NewWorkCallback();
        newWorkAdapter = new BookRallyAdapter(getContext());
        newWorkGird.setAdapter(newWorkAdapter);

        latestUpdateCallback = new LatestUpdateCallback();
        latestUpdateAdapter = new BookRallyAdapter(getContext());
        latestUpdateGird.setAdapter(latestUpdateAdapter);

        switch (channel) {
            case 10:
                rallyText.setText(R.string.activity_channel_origin_rally);
                newWorkText.setText(R.string.activity_channel_origin_new);
                break;
            case 11:
                rallyText.setText(R.string.activity_channel_girl_rally);
                newWorkText.setText(R.string.activity_channel_girl_new);
                break;
            case 12:
                // Channel 12 reuses the origin titles; only its rank image differs from channel
                // 10.
                rallyText.setText(R.string.activity_channel_origin_rally);
                newWorkText.setText(R.string.activity_channel_origin_new);
                break;
        }

        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        // The listener sets refreshing before calling loadData, which is why no loading state
        // appears during a pull-to-refresh.
        swipeRefreshLayout.setOnRefreshListener(new ChannelRefreshListener());

        //LoadData
        loadData();
    }

    private class ChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            refreshing = true;
            loadData();
        }
    }

    private final class RallyCallback extends BookListHandler {
        @Override
        public final void onLoaded(List<Book> books) {
            // Storing the list does not draw anything; drawing waits for onFinish, where the flag
            // is set.
            rallyBooks = books;
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            // A failed section is stored as null, which renderIfLoaded treats the same as an empty
            // list.
            rallyBooks = null;
        }

        @Override
        public final void onFinish() {
            // The flag is set under the same lock that allLoaded reads. Whichever callback
            // finishes last therefore sees all three flags set and performs the render.
            synchronized (lock) {
                rallyLoaded = true;
            }
            renderIfLoaded();
        }
    }

    private final class NewWorkCallback extends BookListHandler {
        @Override
        public final void onLoaded(List<Book> books) {
            newWorkBooks = books;
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            newWorkBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                newWorkLoaded = true;
            }
            renderIfLoaded();
        }
    }

    private final class LatestUpdateCallback extends BookListHandler {
        @Override
        public final void onLoaded(List<Book> books) {
            latestUpdateBooks = books;
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            latestUpdateBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                latestUpdateLoaded = true;
            }
            renderIfLoaded();
        }
    }

    /**
     * The lock guards only the three loaded flags; the book lists themselves are assigned outside
     * it.
     */
    private Object lock = new Object();

    boolean rallyLoaded;
    List<Book> rallyBooks;
    BookListHandler rallyCallback;
    /**
     * These hold the lists the grids currently display, so the item-click handlers index the drawn
     * data rather than a newer response. A section that later comes back empty keeps its old list
     * here but is hidden.
     */
    private List<Book> shownRallyBooks;
    private List<Book> shownNewWorkBooks;
    private List<Book> shownLatestUpdateBooks;

    boolean newWorkLoaded;
    List<Book> newWorkBooks;
    BookListHandler newWorkCallback;

    boolean latestUpdateLoaded;
    List<Book> latestUpdateBooks;
    BookListHandler latestUpdateCallback;

    /**
     * This is true only when all three sections have finished, whether each succeeded or failed.
     */
    private boolean allLoaded() {
        synchronized (lock) {
            return rallyLoaded && newWorkLoaded && latestUpdateLoaded;
        }
    }

    final void renderIfLoaded() {
        if (allLoaded()) {
            boolean hasData = false;
            Logger.warn(className, "on all load finish");
            // Example: rally null, new work with 6 books, latest update empty. hasData is true, so
            // the new-work section is shown, rally and latest update are set to GONE, and
            // showContent runs. Only when all three are null or empty does showEmpty run.
            if ((rallyBooks != null && rallyBooks.size() != 0) || (newWorkBooks != null && newWorkBooks.size() != 0) || (latestUpdateBooks != null && latestUpdateBooks.size() != 0)) {
                hasData = true;
            }
            if (hasData) {
                if (rallyBooks != null && rallyBooks.size() != 0) {
                    rallyLayout.setVisibility(View.VISIBLE);
                    // The adapter is cleared before setItems so that a refresh replaces the old
                    // items instead of adding to them.
                    rallyAdapter.clearItems();
                    rallyAdapter.setItems(rallyBooks);
                    shownRallyBooks = rallyBooks;
                    rallyAdapter.notifyDataSetChanged();
                } else {
                    rallyLayout.setVisibility(View.GONE);
                }

                if (newWorkBooks != null && newWorkBooks.size() != 0) {
                    newWorkLayout.setVisibility(View.VISIBLE);
                    newWorkAdapter.clearItems();
                    newWorkAdapter.setItems(newWorkBooks);
                    shownNewWorkBooks = newWorkBooks;
                    newWorkAdapter.notifyDataSetChanged();
                } else {
                    newWorkLayout.setVisibility(View.GONE);
                }

                if (latestUpdateBooks != null && latestUpdateBooks.size() != 0) {
                    latestUpdateLayout.setVisibility(View.VISIBLE);
                    latestUpdateAdapter.clearItems();
                    latestUpdateAdapter.setItems(latestUpdateBooks);
                    shownLatestUpdateBooks = latestUpdateBooks;
                    latestUpdateAdapter.notifyDataSetChanged();
                } else {
                    latestUpdateLayout.setVisibility(View.GONE);
                }
                showContent();
            } else {
                showEmpty();
            }

            // The spinner is stopped on both the content and the empty path, but only when this
            // render was started by a refresh.
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The flags are reset before any request is sent, so a callback finishing early cannot combine
     * with stale flags from the previous load.
     */
    private void loadData() {
        synchronized (lock) {
            newWorkLoaded = false;
            rallyLoaded = false;
            latestUpdateLoaded = false;
        }

        if (!refreshing) {
            showLoading();
        }

        // Each request asks for page 1 with 6 books for the current channel, and all three pass
        // the fragment's tag.
        ApiHelper.getInstance().fetchDayRank(tag, 6, 1, channel, rallyCallback);
        ApiHelper.getInstance().fetchNewBookRally(tag, 6, 1, channel, newWorkCallback);
        ApiHelper.getInstance().fetchLatestBooks(tag, 6, 1, channel, latestUpdateCallback);
    }

    /**
     * The rank screen receives the channel plus fixed values for type, period and category.
     */
    @OnClick(R.id.go_rank_image)
    public void onGoRankImageClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putInt("type", 2);
        bundle.putInt("period", 0);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    /**
     * The three "go" handlers differ only in the target activity, and each passes the current
     * channel as the sole extra.
     */
    @OnClick(R.id.go_rally_layout)
    public void onGoRallyLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        Navigator.openActivityWithExtras(getActivity(), GoldRallyActivity.class, bundle);
    }

    @OnClick(R.id.go_new_work_layout)
    public void onGoNewWorkLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        Navigator.openActivityWithExtras(getActivity(), NewBookRallyActivity.class, bundle);
    }

    @OnClick(R.id.go_latest_update_layout)
    public void onGoLatestUpdateLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        Navigator.openActivityWithExtras(getActivity(), LatestUpdateActivity.class, bundle);
    }

    @OnItemClick(R.id.rally_grid)
    public void onRallyClick(AdapterView<?> adapter, View view, int position, long id) {
        // position is used directly as an index into shownRallyBooks.
        openBook(shownRallyBooks.get(position));
    }

    @OnItemClick(R.id.new_work_grid)
    public void onNewWorkClick(AdapterView<?> adapter, View view, int position, long id) {
        // This works only after a render has set shownNewWorkBooks, and the position must fall
        // within that list.
        openBook(shownNewWorkBooks.get(position));
    }

    @OnItemClick(R.id.latest_update_grid)
    public void onLatestUpdateClick(AdapterView<?> adapter, View view, int position, long id) {
        openBook(shownLatestUpdateBooks.get(position));
    }

    /**
     * The whole Book is passed as a Serializable extra under "book" for BookActivity.
     */
    private void openBook(Book book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
    }
}
