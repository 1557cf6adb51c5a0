/*
 * Shows one book channel as three sections, a day ranking, new books and latest updates, each
 * fetched by its own request and shown in its own grid. setupStatusBar reads the channel extra,
 * builds one adapter and one callback per section, sets the header texts and starts
 * loadChannelData. Each callback stores its list, or null on failure. When it finishes, it marks
 * its section loaded under lock and calls renderContent, which does nothing until all three flags
 * are set. Pull-to-refresh sets refreshRequested and reloads, and the spinner is stopped once all
 * three requests have finished again.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.BookRallyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;

import java.util.List;

/**
 * 频道页面：加载并展示三组书籍列表
 */

public class BookChannelActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;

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

    /**
     * Latest list from each request. Each is null after a failure and is read both by
     * renderContent and by the item-click handlers.
     */
    List<Book> rallyBooks;

    List<Book> newWorkBooks;

    List<Book> latestUpdateBooks;

    /**
     * One adapter per grid, each built with the application context.
     */
    BookRallyAdapter rallyAdapter;

    BookRallyAdapter newWorkAdapter;

    BookRallyAdapter latestUpdateAdapter;

    BookListHandler rallyCallback;

    BookListHandler newWorkCallback;

    BookListHandler latestUpdateCallback;

    /**
     * Set by each callback's onFinish and cleared by loadChannelData; renderContent acts only when
     * all three are true.
     */
    boolean rallyLoaded;

    boolean newWorkLoaded;

    boolean latestUpdateLoaded;

    /**
     * Guards the three loaded flags, which the callbacks set and loadChannelData clears.
     */
    private Object lock = new Object();

    private int channel;

    private boolean refreshRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // Defaults to 10 when the intent has no channel extra. The value picks the header texts,
        // goes with every request and is passed on to each "more" screen.
        channel = getIntent().getIntExtra("channel", 10);

        rallyCallback = new RallyCallback();
        rallyAdapter = new BookRallyAdapter(getApplicationContext());
        rallyGird.setAdapter(rallyAdapter);

        newWorkCallback = new NewWorkCallback();
        newWorkAdapter = new BookRallyAdapter(getApplicationContext());
        newWorkGird.setAdapter(newWorkAdapter);

        latestUpdateCallback = new LatestUpdateCallback();
        latestUpdateAdapter = new BookRallyAdapter(getApplicationContext());
        latestUpdateGird.setAdapter(latestUpdateAdapter);

        // Only 10, 11 and 12 set header texts; any other value leaves title, rallyText and
        // newWorkText unchanged.
        switch (channel) {
            case 10:
                title.setText(R.string.activity_channel_origin_title);
                rallyText.setText(R.string.activity_channel_origin_rally);
                newWorkText.setText(R.string.activity_channel_origin_new);
                break;
            case 11:
                title.setText(R.string.activity_channel_girl_title);
                rallyText.setText(R.string.activity_channel_girl_rally);
                newWorkText.setText(R.string.activity_channel_girl_new);
                break;
            case 12:
                title.setText(R.string.activity_channel_origin_title);
                rallyText.setText(R.string.activity_channel_origin_rally);
                newWorkText.setText(R.string.activity_channel_origin_new);
                break;
        }

        refreshRequested = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());

        // Called last, so the adapters, callbacks and refresh listener exist before any response
        // arrives.
        loadChannelData();
    }

    private boolean isAllLoaded() {
        synchronized (lock) {
            return rallyLoaded && newWorkLoaded && latestUpdateLoaded;
        }
    }

    /**
     * Runs after each callback's onFinish but acts only once all three are done. For example, if
     * the ranking and new-book requests finish first, their calls return without changes, and the
     * latest-update finish renders all three sections.
     */
    final void renderContent() {
        if (isAllLoaded()) {
            Logger.warn(className, "on all load finish");
            // If every list is null or empty, the empty state is shown. Otherwise each section is
            // visible only when its own list has items, so one failed request hides just that
            // section.
            if ((rallyBooks != null && rallyBooks.size() != 0) ||
                    (newWorkBooks != null && newWorkBooks.size() != 0) ||
                    (latestUpdateBooks != null && latestUpdateBooks.size() != 0)) {

                if (rallyBooks != null && rallyBooks.size() != 0) {
                    rallyLayout.setVisibility(View.VISIBLE);
                    rallyAdapter.clearItems();
                    rallyAdapter.setItems(rallyBooks);
                    rallyAdapter.notifyDataSetChanged();
                } else {
                    rallyLayout.setVisibility(View.GONE);
                }
                if (newWorkBooks != null && newWorkBooks.size() != 0) {
                    newWorkLayout.setVisibility(View.VISIBLE);
                    newWorkAdapter.clearItems();
                    newWorkAdapter.setItems(newWorkBooks);
                    newWorkAdapter.notifyDataSetChanged();
                } else {
                    newWorkLayout.setVisibility(View.GONE);
                }
                if (latestUpdateBooks != null && latestUpdateBooks.size() != 0) {
                    latestUpdateLayout.setVisibility(View.VISIBLE);
                    latestUpdateAdapter.clearItems();
                    latestUpdateAdapter.setItems(latestUpdateBooks);
                    latestUpdateAdapter.notifyDataSetChanged();
                } else {
                    latestUpdateLayout.setVisibility(View.GONE);
                }

                showContent();
            } else {
                showEmpty();
            }

            // Stops the spinner only when a pull started this load; the first load shows progress
            // through showLoading instead.
            if (refreshRequested) {
                refreshRequested = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void loadChannelData() {
        // The flags are cleared before the requests go out, so renderContent waits for three new
        // finishes.
        synchronized (lock) {
            newWorkLoaded = false;
            rallyLoaded = false;
            latestUpdateLoaded = false;
        }
        // All three requests pass the same ownerKey, 6, 1 and channel, and differ only in the call
        // and the callback.
        ApiHelper.getInstance().fetchDayRank(ownerKey, 6, 1, channel, rallyCallback);
        ApiHelper.getInstance().fetchNewBookRally(ownerKey, 6, 1, channel, newWorkCallback);
        ApiHelper.getInstance().fetchLatestBooks(ownerKey, 6, 1, channel, latestUpdateCallback);
    }

    /**
     * The book travels as a Serializable extra under "book".
     */
    private void openBook(Book book) {
        Bundle extras = new Bundle();
        extras.putSerializable("book", book);
        Navigator.openActivityWithExtras(this, BookActivity.class, extras);
    }

    @OnClick(R.id.go_rally_layout)
    public void onGoRallyLayoutClick(View v) {
        // Each "more" handler passes the current channel under the same "channel" extra key that
        // this activity reads.
        Bundle extras = new Bundle();
        extras.putInt("channel", channel);
        Navigator.openActivityWithExtras(this, GoldRallyActivity.class, extras);
    }

    @OnClick(R.id.go_new_work_layout)
    public void onGoNewWorkLayoutClick(View v) {
        Bundle extras = new Bundle();
        extras.putInt("channel", channel);
        Navigator.openActivityWithExtras(this, NewBookRallyActivity.class, extras);
    }

    @OnClick(R.id.go_latest_update_layout)
    public void onGoLatestUpdateLayoutClick(View v) {
        Bundle extras = new Bundle();
        extras.putInt("channel", channel);
        Navigator.openActivityWithExtras(this, LatestUpdateActivity.class, extras);
    }

    @OnItemClick(R.id.rally_grid)
    public void onRallyClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // pos comes from the ranking grid, whose adapter renderContent filled from rallyBooks, so
        // it indexes the same list.
        openBook(rallyBooks.get(pos));
    }

    @OnItemClick(R.id.new_work_grid)
    public void onNewWorkClick(AdapterView<?> adapterView, View view, int pos, long l) {
        openBook(newWorkBooks.get(pos));
    }

    @OnItemClick(R.id.latest_update_grid)
    public void onLatestUpdateClick(AdapterView<?> adapterView, View view, int pos, long l) {
        openBook(latestUpdateBooks.get(pos));
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    /**
     * Of the three callbacks, only this one overrides onRequestStart, calling showLoading when the
     * ranking request starts.
     */
    private final class RallyCallback extends BookListHandler {

        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onLoaded(List<Book> books) {
            rallyBooks = books;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // A failure stores null, which renderContent treats like an empty list, hiding the
            // section.
            rallyBooks = null;
        }

        @Override
        public void onFinish() {
            // The flag is set under the same lock that isAllLoaded takes, so the check reads the
            // three flags together.
            synchronized (lock) {
                rallyLoaded = true;
            }
            renderContent();
        }
    }

    private final class NewWorkCallback extends BookListHandler {
        @Override
        public void onLoaded(List<Book> books) {
            newWorkBooks = books;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            newWorkBooks = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                newWorkLoaded = true;
            }
            renderContent();
        }
    }

    private final class LatestUpdateCallback extends BookListHandler {
        @Override
        public void onLoaded(List<Book> books) {
            latestUpdateBooks = books;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            latestUpdateBooks = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                latestUpdateLoaded = true;
            }
            renderContent();
        }
    }

    /**
     * Pull-to-refresh reruns the same three requests. refreshRequested tells renderContent to stop
     * the spinner once they all finish.
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            refreshRequested = true;
            loadChannelData();
        }
    }

}
