/*
 * Shows three book rankings and one play ranking on a single screen, each in its own grid section
 * with a header. setupViews creates a callback and an adapter per section, wires pull-to-refresh
 * and calls loadAllRallies, which clears four loaded flags and sends four requests. Each callback
 * stores its list, and in onFinish it sets its flag under lock and calls showRallies. showRallies
 * does nothing until all four flags are set, then fills or hides each section. Item taps open a
 * book or play detail screen, and header taps open the full channel listing.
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

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.BookRallyAdapter;
import in.dormeno.control.adapter.PlayRallyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.BookChannelActivity;
import in.dormeno.view.activity.PlayChannelActivity;
import in.dormeno.view.activity.PlayDetailActivity;

import java.util.List;

public class ChannelFragment extends BaseFragment {

    @Bind(R.id.origin_rally_grid)
    GridView originRallyGird;
    @Bind(R.id.origin_rally_layout)
    View originRallyLayout;
    @Bind(R.id.doujin_rally_grid)
    GridView doujinRallyGird;
    @Bind(R.id.doujin_rally_layout)
    View doujinRallyLayout;
    @Bind(R.id.play_rally_grid)
    GridView playRallyGird;
    @Bind(R.id.play_rally_layout)
    View playRallyLayout;
    @Bind(R.id.girl_rally_grid)
    GridView girlRallyGird;
    @Bind(R.id.girl_rally_layout)
    View girlRallyLayout;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in setupViews and reused by every reload, so a refresh sends the same handler
     * objects again.
     */
    BookListHandler originCallback;
    BookListHandler doujinCallback;
    PlayListHandler playCallback;
    BookListHandler girlCallback;

    /**
     * Written by the callbacks: the fetched list on success, null after a failure, and read by
     * showRallies and the click handlers.
     */
    List<Book> originBooks;
    List<Book> doujinBooks;
    List<Play> playList;
    List<Book> girlBooks;

    /**
     * The origin list the grid currently shows. It changes only when showRallies hands a new list
     * to originAdapter.
     */
    private List<Book> shownOriginBooks;

    BookRallyAdapter originAdapter;
    BookRallyAdapter doujinAdapter;
    PlayRallyAdapter playAdapter;
    BookRallyAdapter girlAdapter;

    /**
     * Each flag is set true by its own callback's onFinish and all are cleared together by
     * loadAllRallies; they are read and written only while holding lock.
     */
    private boolean originLoaded;
    private boolean doujinLoaded;
    private boolean playLoaded;
    private boolean girlLoaded;

    /**
     * True while a pull-to-refresh load is running; it decides whether loadAllRallies shows the
     * loading view and whether showRallies stops the spinner.
     */
    private boolean refreshRequested;

    private Object lock = new Object();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not resolved
        // against container.
        View contentView = inflater.inflate(R.layout.fragment_channel, null);
        return contentView;
    }

    @Override
    protected final void setupViews(@Nullable Bundle savedState) {
        super.setupViews(savedState);

        originCallback = new OriginRallyCallback();
        originAdapter = new BookRallyAdapter(getContext());
        originRallyGird.setAdapter(originAdapter);

        doujinCallback = new DoujinRallyCallback();
        doujinAdapter = new BookRallyAdapter(getContext());
        doujinRallyGird.setAdapter(doujinAdapter);

        playCallback = new PlayRallyCallback();
        playAdapter = new PlayRallyAdapter(getContext());
        playRallyGird.setAdapter(playAdapter);

        girlCallback = new GirlRallyCallback();
        girlAdapter = new BookRallyAdapter(getContext());
        girlRallyGird.setAdapter(girlAdapter);

        // Starts false so that the first load shows the loading view instead of expecting a
        // spinner.
        refreshRequested = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        SwipeRefreshLayout.OnRefreshListener listener = new RefreshListener();
        swipeRefreshLayout.setOnRefreshListener(listener);
        // Runs last because the callbacks reach the adapters through showRallies, so the adapters
        // must already be created when a response arrives.
        loadAllRallies();
    }

    private boolean allLoaded() {
        synchronized (lock) {
            return originLoaded && doujinLoaded && playLoaded && girlLoaded;
        }
    }

    // Updates the views only once all four rally requests have finished.
    final void showRallies() {
        // Each of the four onFinish calls reaches this point, and the first three return with
        // nothing drawn. For example, with origin, doujin and play finished but girl still
        // pending, allLoaded is false.
        if (allLoaded()) {
            Logger.warn(className, "on all load finish");
            // Null and empty count the same, and only when all four lists are null or empty does
            // the whole screen switch to the empty view.
            if ((originBooks == null || originBooks.size() == 0) && (doujinBooks == null || doujinBooks.size() == 0)
                    && (playList == null || playList.size() == 0) && (girlBooks == null || girlBooks.size() == 0)) {
                showEmpty();
            } else {
                // A section with no data is hidden rather than left showing the previous round's
                // items. Otherwise the adapter is cleared, given the new list and notified.
                if (originBooks == null || originBooks.size() == 0) {
                    originRallyLayout.setVisibility(View.GONE);
                } else {
                    originRallyLayout.setVisibility(View.VISIBLE);
                    originAdapter.clearItems();
                    originAdapter.setItems(originBooks);
                    // Recorded together with setItems so that onOriginRallyClick indexes the same
                    // list whose positions the grid shows.
                    shownOriginBooks = originBooks;
                    originAdapter.notifyDataSetChanged();
                }

                if (doujinBooks == null || doujinBooks.size() == 0) {
                    doujinRallyLayout.setVisibility(View.GONE);
                } else {
                    doujinRallyLayout.setVisibility(View.VISIBLE);
                    doujinAdapter.clearItems();
                    doujinAdapter.setItems(doujinBooks);
                    doujinAdapter.notifyDataSetChanged();
                }

                if (playList == null || playList.size() == 0) {
                    playRallyLayout.setVisibility(View.GONE);
                } else {
                    playRallyLayout.setVisibility(View.VISIBLE);
                    playAdapter.clearItems();
                    playAdapter.setItems(playList);
                    playAdapter.notifyDataSetChanged();
                }

                if (girlBooks == null || girlBooks.size() == 0) {
                    girlRallyLayout.setVisibility(View.GONE);
                } else {
                    girlRallyLayout.setVisibility(View.VISIBLE);
                    girlAdapter.clearItems();
                    girlAdapter.setItems(girlBooks);
                    girlAdapter.notifyDataSetChanged();
                }
                // Called only after every section's visibility and adapter have been set.
                showContent();
            }

            // Checked after both the empty and the content branch, so the spinner stops even when
            // every request came back empty.
            if (refreshRequested) {
                refreshRequested = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public final void reload() {
        loadAllRallies();
    }

    /**
     * The flags are cleared before any request is sent, so showRallies waits for this round's four
     * onFinish calls.
     */
    private void loadAllRallies() {
        synchronized (lock) {
            originLoaded = false;
            doujinLoaded = false;
            playLoaded = false;
            girlLoaded = false;
        }
        // During a swipe refresh the spinner already shows progress, so the full loading view is
        // skipped.
        if (!refreshRequested) {
            showLoading();
        }

        Logger.warn(className, "2 loadOriginRally");
        // The channel value passed here (10) is the same one onGoOriginRallyLayoutClick sends.
        // Doujin uses 12 and girl uses 11 in both places. The play row uses a separate endpoint
        // with no channel argument.
        ApiHelper.getInstance().fetchDayRank(tag, 6, 1, 10, originCallback);
        Logger.warn(className, "3 loadDoujinRally");
        ApiHelper.getInstance().fetchDayRank(tag, 6, 1, 12, doujinCallback);
        Logger.warn(className, "4 loadPlayRally");
        ApiHelper.getInstance().fetchGameAwardRallyRank(tag, 6, 1, playCallback);
        Logger.warn(className, "5 loadGirlRally");
        ApiHelper.getInstance().fetchDayRank(tag, 6, 1, 11, girlCallback);
    }

    @OnItemClick(R.id.origin_rally_grid)
    public void onOriginRallyClick(AdapterView<?> parent, View view, int position, long id) {
        openBook(shownOriginBooks.get(position));
    }

    @OnItemClick(R.id.doujin_rally_grid)
    public void onDoujinRallyClick(AdapterView<?> parent, View view, int position, long id) {
        // The doujin and girl handlers index the lists the callbacks wrote, which showRallies
        // handed to their adapters.
        openBook(doujinBooks.get(position));
    }

    @OnItemClick(R.id.play_rally_grid)
    public void onPlayRallyClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the play's id is passed, under "play_id", and the screen is opened through the
        // fragment. The book handlers instead pass the whole Book through the activity.
        Play play = playList.get(position);
        Bundle extras = new Bundle();
        extras.putInt("play_id", play.getId());
        Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, extras);
    }

    @OnItemClick(R.id.girl_rally_grid)
    public void onGirlRallyClick(AdapterView<?> parent, View view, int position, long id) {
        openBook(girlBooks.get(position));
    }

    @OnClick(R.id.go_origin_rally_layout)
    public void onGoOriginRallyLayoutClick(View view) {
        Bundle extras = new Bundle();
        // The same channel value that loadAllRallies uses for the origin fetch.
        extras.putInt("channel", 10);
        Navigator.openActivityWithExtras(getActivity(), BookChannelActivity.class, extras);
    }

    @OnClick(R.id.go_doujin_rally_layout)
    public void onGoDoujinRallyLayoutClick(View view) {
        Bundle extras = new Bundle();
        extras.putInt("channel", 12);
        Navigator.openActivityWithExtras(getActivity(), BookChannelActivity.class, extras);
    }

    @OnClick(R.id.go_play_rally_layout)
    public void onGoPlayRallyLayoutClick(View view) {
        // The play channel screen is opened with no extras.
        Navigator.openActivity(getActivity(), PlayChannelActivity.class);
    }

    @OnClick(R.id.go_girl_rally_layout)
    public void onGoGirlRallyLayoutClick(View view) {
        Bundle extras = new Bundle();
        extras.putInt("channel", 11);
        Navigator.openActivityWithExtras(getActivity(), BookChannelActivity.class, extras);
    }

    private void openBook(Book book) {
        Bundle extras = new Bundle();
        // putSerializable requires Book to implement Serializable; the whole object travels to
        // BookActivity under the key "book".
        extras.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, extras);
    }

    /**
     * Stores the origin list, or null on failure. The section counts as finished only when
     * onFinish sets originLoaded and hands off to showRallies.
     */
    private final class OriginRallyCallback extends BookListHandler {

        @Override
        public final void onLoaded(List<Book> books) {
            originBooks = books;
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            // Storing null makes showRallies hide the section instead of reusing the previous
            // round's list.
            originBooks = null;
        }

        @Override
        public final void onFinish() {
            // The flag is set under lock before showRallies, which reads all four flags through
            // allLoaded.
            synchronized (lock) {
                originLoaded = true;
            }
            showRallies();
        }
    }

    /**
     * Same pattern as OriginRallyCallback, for doujinBooks and doujinLoaded.
     */
    private final class DoujinRallyCallback extends BookListHandler {

        @Override
        public final void onLoaded(List<Book> books) {
            doujinBooks = books;
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            doujinBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                doujinLoaded = true;
            }
            showRallies();
        }
    }

    /**
     * Same pattern, but the play handler delivers its result through onPlays into playList.
     */
    private final class PlayRallyCallback extends PlayListHandler {

        @Override
        public final void onPlays(List<Play> plays) {
            playList = plays;
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            playList = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                playLoaded = true;
            }
            showRallies();
        }
    }

    /**
     * Same pattern, for girlBooks and girlLoaded.
     */
    private final class GirlRallyCallback extends BookListHandler {

        @Override
        public final void onLoaded(List<Book> books) {
            girlBooks = books;
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            girlBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                girlLoaded = true;
            }
            showRallies();
        }
    }

    /**
     * Sets refreshRequested before loadAllRallies, so the loading view is skipped and showRallies
     * turns the spinner off once all four requests finish.
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public final void onRefresh() {
            refreshRequested = true;
            loadAllRallies();
        }
    }
}
