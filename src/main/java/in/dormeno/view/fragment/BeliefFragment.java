/*
 * Shows a page of six ranked sections, each a ListView inside a layout that is hidden when its
 * data is empty. loadBeliefs resets six loaded flags and starts six requests at once, five through
 * fetchCategoryRank and one as a plain GET, each with its own callback that stores a trimmed list
 * and then marks its flag under lock. Whichever callback finishes last sees isAllLoaded true and
 * renders every section, or the empty view if all six came back null or empty, and ends a swipe
 * refresh if one was running. Header clicks open RankActivity with channel, type, period and
 * category extras, and row clicks open BookActivity or PlayDetailActivity.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.RecommendListHandler2;
import in.dormeno.control.api.callback.RecommendStatusListHandler;
import in.dormeno.control.adapter.BookBeliefAdapter;
import in.dormeno.control.adapter.PlayBeliefAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BookHolder;
import in.dormeno.model.bean.PlayWrapper;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.RankActivity;

import java.util.List;

/**
 * tag, showLoading, showEmpty and showContent are not declared here and are inherited through
 * BaseFragment.
 */
public class BeliefFragment extends BaseFragment {

    /**
     * Only read as PAGE_RANK_CNT - 1, so each section keeps at most four rows; setting it to 6
     * would keep five.
     */
    private static final int PAGE_RANK_CNT = 5;

    @Bind(R.id.all_belief_list)
    ListView allBeliefList;
    @Bind(R.id.all_belief_layout)
    View allBeliefLayout;
    @Bind(R.id.new_book_belief_list)
    ListView newBookBeliefList;
    @Bind(R.id.new_book_belief_layout)
    View newBookBeliefLayout;
    @Bind(R.id.play_belief_list)
    ListView playBeliefList;
    @Bind(R.id.play_belief_layout)
    View playBeliefLayout;
    @Bind(R.id.origin_belief_list)
    ListView originBeliefList;
    @Bind(R.id.origin_belief_layout)
    View originBeliefLayout;
    @Bind(R.id.doujin_belief_list)
    ListView doujinBeliefList;
    @Bind(R.id.doujin_belief_layout)
    View doujinBeliefLayout;
    @Bind(R.id.girl_belief_list)
    ListView girlBeliefList;
    @Bind(R.id.girl_belief_layout)
    View girlBeliefLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True only between a swipe gesture and the render done by the last callback; while true,
     * loadBeliefs skips showLoading. It is written outside the lock, unlike the loaded flags.
     */
    private boolean refreshing;

    /**
     * Each section has four fields: an adapter tied to its ListView, the list last delivered, the
     * callback reused for every load, and a hasMore flag copied into the adapter's showRecommend.
     */
    BookBeliefAdapter allAdapter;
    /**
     * Null before the first delivery and after a failure; the row click handler indexes into this
     * list, not the adapter, so its order must match the rows the adapter shows.
     */
    List<BookHolder> allBooks;
    RecommendListHandler2 allCallback;
    boolean allHasMore;
    BookBeliefAdapter newBookAdapter;
    List<BookHolder> newBooks;
    RecommendListHandler2 newBookCallback;
    boolean newBookHasMore;
    /**
     * The play section uses PlayWrapper items and a RecommendStatusListHandler, whose data arrives
     * through onRecommends instead of onLoaded.
     */
    PlayBeliefAdapter playAdapter;
    List<PlayWrapper> playItems;
    RecommendStatusListHandler playCallback;
    boolean playHasMore;
    BookBeliefAdapter originAdapter;
    List<BookHolder> originBooks;
    RecommendListHandler2 originCallback;
    boolean originHasMore;
    BookBeliefAdapter doujinAdapter;
    List<BookHolder> doujinBooks;
    RecommendListHandler2 doujinCallback;
    boolean doujinHasMore;
    BookBeliefAdapter girlAdapter;
    List<BookHolder> girlBooks;
    RecommendListHandler2 girlCallback;
    boolean girlHasMore;

    /**
     * Guards only the six loaded flags below; the lists, hasMore flags and refreshing are read and
     * written without it.
     */
    private Object lock = new Object();
    /**
     * One flag per request. loadBeliefs resets all six to false, each callback's onFinish sets its
     * own to true, and rendering waits until all six are true.
     */
    boolean allLoaded;
    boolean newBookLoaded;
    boolean playLoaded;
    boolean originLoaded;
    boolean doujinLoaded;
    boolean girlLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the inflated view is not attached here and is returned for the
        // fragment system to place.
        return inflater.inflate(R.layout.fragment_belief, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        // The lines below dereference the bound views, so this depends on those fields being set
        // by the time setupViews runs.
        super.setupViews(savedInstanceState);

        // Adapters and callbacks are created once here and reused on every reload; loadBeliefs
        // passes these callback fields to the requests, so they must exist before it runs.
        allAdapter = new BookBeliefAdapter(getContext());
        allCallback = new AllBeliefCallback();
        allBeliefList.setAdapter(allAdapter);

        newBookAdapter = new BookBeliefAdapter(getContext());
        newBookCallback = new NewBookBeliefCallback();
        newBookBeliefList.setAdapter(newBookAdapter);

        playAdapter = new PlayBeliefAdapter(getContext());
        playCallback = new PlayBeliefCallback();
        playBeliefList.setAdapter(playAdapter);

        originAdapter = new BookBeliefAdapter(getContext());
        originCallback = new OriginBeliefCallback();
        originBeliefList.setAdapter(originAdapter);

        doujinAdapter = new BookBeliefAdapter(getContext());
        doujinCallback = new DoujinBeliefCallback();
        doujinBeliefList.setAdapter(doujinAdapter);

        girlAdapter = new BookBeliefAdapter(getContext());
        girlCallback = new GirlBeliefCallback();
        girlBeliefList.setAdapter(girlAdapter);

        // Starts false so the first load shows the loading view instead of waiting on a swipe
        // spinner.
        refreshing = false;
        // Only colours the swipe spinner; it has no effect on loading.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.theme,
                R.color.color_primary_dark
        );
        // The listener sets refreshing before reloading, which is how a pull skips the full-page
        // loading view.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());

        // Comes last because the callbacks render into the adapters, layouts and swipe container
        // prepared above.
        loadBeliefs();
    }

    @Override
    public final void reload() {
        // Leaves refreshing as it is, so outside a swipe the loading view covers the page again
        // until all six requests finish.
        loadBeliefs();
    }

    private void loadBeliefs() {
        // The flags are reset before any request starts; resetting them afterwards could clear a
        // flag already set by a fast callback of this round, and the page would then never render.
        synchronized (lock) {
            allLoaded = newBookLoaded = playLoaded = originLoaded = doujinLoaded = girlLoaded = false;
        }
        // During a swipe the spinner already shows progress, so the loading view is skipped.
        if (!refreshing) {
            showLoading();
        }

        // The two numbers after tag equal the channel and category extras that the matching
        // onGo...RankLayoutClick sends to RankActivity. The pairs are (0,1) here, (0,0) for new
        // books, (10,1) origin, (12,1) doujin and (11,1) girl. Keep each pair in step with its
        // handler.
        ApiHelper.getInstance().fetchCategoryRank(
                tag, 0, 1, allCallback);
        ApiHelper.getInstance().fetchCategoryRank(
                tag, 0, 0, newBookCallback);
        // Unlike the others, the play request builds its URL by hand and uses requestGet; its
        // query values period=0, category=1 and channel=100 match the extras that
        // onGoPlayRankLayoutClick sends.
        ApiHelper apiHelper = ApiHelper.getInstance();
        // limit=6 with offset=0 asks for the first page of six, which onRecommends then trims to
        // four.
        String url = ApiUrls.getBeliefUrl() + "?limit=6&offset=0&period=0&category=1";
        apiHelper.requestGet(tag, url + "&channel=100", playCallback);
        ApiHelper.getInstance().fetchCategoryRank(
                tag, 10, 1, originCallback);
        ApiHelper.getInstance().fetchCategoryRank(
                tag, 12, 1, doujinCallback);
        ApiHelper.getInstance().fetchCategoryRank(
                tag, 11, 1, girlCallback);
    }

    /**
     * Reads all six flags under the same lock that writes them, so it sees one consistent set;
     * true only once every request of the current round has reached onFinish.
     */
    private boolean isAllLoaded() {
        synchronized (lock) {
            return allLoaded && newBookLoaded && playLoaded && originLoaded && doujinLoaded && girlLoaded;
        }
    }

    /**
     * All six rank handlers send the same four keys; type is always 4 and period always 0, and
     * only channel and category change from one section to the next.
     */
    @OnClick(R.id.go_all_rank_layout)
    public void onGoAllRankLayoutClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", 0);
        bundle.putInt("type", 4);
        bundle.putInt("period", 0);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    @OnItemClick(R.id.all_belief_list)
    public void onAllBeliefClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list passes null to openBook, which does nothing; position comes straight from
        // the ListView row that was tapped.
        openBook(allBooks != null ? allBooks.get(position) : null);
    }

    @OnClick(R.id.go_new_book_rank_layout)
    public void onGoNewBookRankLayoutClick(View v) {
        // Category 0 here sets this section apart from the other five, which all send 1.
        Bundle bundle = new Bundle();
        bundle.putInt("channel", 0);
        bundle.putInt("type", 4);
        bundle.putInt("period", 0);
        bundle.putInt("category", 0);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    @OnItemClick(R.id.new_book_belief_list)
    public void onNewBookBelifeClick(AdapterView<?> parent, View view, int position, long id) {
        openBook(newBooks != null ? newBooks.get(position) : null);
    }

    @OnClick(R.id.go_play_rank_layout)
    public void onGoPlayRankLayoutClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", 100);
        bundle.putInt("type", 4);
        bundle.putInt("period", 0);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    @OnItemClick(R.id.play_belief_list)
    public void onPlayBelifeClick(AdapterView<?> parent, View view, int position, long id) {
        // Play rows open PlayDetailActivity instead of BookActivity, and nothing happens when the
        // row or its game is null.
        PlayWrapper item = playItems != null ? playItems.get(position) : null;
        if (item != null && item.game != null) {
            Bundle bundle = new Bundle();
            // Only the game's id is passed, under the key play_id, not the whole object.
            bundle.putSerializable("play_id", item.game.getId());
            Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
        }
    }

    @OnClick(R.id.go_origin_rank_layout)
    public void onGoOriginRankLayoutClick(View v) {
        Bundle bundle = new Bundle();
        // Channel 10, category 1; the other section handlers differ only in channel, 12 for doujin
        // and 11 for girl.
        bundle.putInt("channel", 10);
        bundle.putInt("type", 4);
        bundle.putInt("period", 0);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    @OnItemClick(R.id.origin_belief_list)
    public void onOriginBelifeClick(AdapterView<?> parent, View view, int position, long id) {
        openBook(originBooks != null ? originBooks.get(position) : null);
    }

    @OnClick(R.id.go_doujin_rank_layout)
    public void onGoDoujinRankLayoutClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", 12);
        bundle.putInt("type", 4);
        bundle.putInt("period", 0);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    @OnItemClick(R.id.doujin_belief_list)
    public void onDoujinBelifeClick(AdapterView<?> parent, View view, int position, long id) {
        openBook(doujinBooks != null ? doujinBooks.get(position) : null);
    }

    @OnClick(R.id.go_girl_rank_layout)
    public void onGoGirlRankLayoutClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", 11);
        bundle.putInt("type", 4);
        bundle.putInt("period", 0);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, RankActivity.class, bundle);
    }

    @OnItemClick(R.id.girl_belief_list)
    public void onGirlBelifeClick(AdapterView<?> parent, View view, int position, long id) {
        openBook(girlBooks != null ? girlBooks.get(position) : null);
    }

    /**
     * Opens BookActivity only when both the holder and its book are present, passing the book as a
     * Serializable under the key book; any other case returns without effect.
     */
    private void openBook(BookHolder holder) {
        if (holder != null && holder.book != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", holder.book);
            Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
        }
    }

    /**
     * Called by SwipeRefreshLayout when the user pulls down; the spinner stays on until the last
     * callback of the round calls setRefreshing(false).
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public final void onRefresh() {
            // Must be set before loadBeliefs so that its check skips showLoading for this round.
            refreshing = true;
            loadBeliefs();
        }
    }

    /**
     * One of six near-identical handlers; each writes only its own list, hasMore flag and loaded
     * flag, but any of them may finish last, so all six carry the same render block, and a change
     * to rendering must be made in all six.
     */
    private final class AllBeliefCallback extends RecommendListHandler2 {

        @Override
        public final void onLoaded(List<BookHolder> books) {
            // The list is trimmed in place, so the object handed to this method is the one that
            // gets shortened.
            allBooks = books;
            // hasRecommend is read from the handler at the moment the data arrives and is applied
            // to the adapter only at render time.
            allHasMore = hasRecommend;
            // keep at most four entries, dropping the ones before the last
            while (allBooks.size() > PAGE_RANK_CNT - 1) {
                // With six books a to f, the first pass removes index 4 (e) and the second removes
                // index 3 (d), leaving a, b, c, f; a list of four or fewer is left as it is.
                allBooks.remove(allBooks.size() - 2);
            }
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // Nulling drops a previous round's data, so this section is hidden at render and a
            // later row tap finds null and does nothing.
            allBooks = null;
        }

        @Override
        public final void onFinish() {
            // Marks this request done; rendering reads the lists of all six sections, so it relies
            // on onFinish coming after this request's onLoaded or onFailure.
            synchronized (lock) {
                allLoaded = true;
            }
            // Every callback except the last one to finish returns here, having only set its flag.
            if (isAllLoaded()) {
                // Logged once per round, by the callback that renders.
                Logger.warn(className, "on all load finish");
                // The empty view appears only when every section is null or empty; one non-empty
                // section is enough to show content.
                if ((allBooks == null || allBooks.size() == 0) &&
                        (newBooks == null || newBooks.size() == 0) &&
                        (playItems == null || playItems.size() == 0) &&
                        (originBooks == null || originBooks.size() == 0) &&
                        (doujinBooks == null || doujinBooks.size() == 0) &&
                        (girlBooks == null || girlBooks.size() == 0)) {
                    showEmpty();

                } else {
                    // Each section is either filled and made visible or set to GONE; a GONE layout
                    // takes no space, so the remaining sections close up.
                    if (allBooks != null && allBooks.size() != 0) {
                        allBeliefLayout.setVisibility(View.VISIBLE);
                        // Clearing before setItems keeps rows from the previous round from staying
                        // in the adapter.
                        allAdapter.clearItems();
                        allAdapter.setItems(allBooks);
                        // showRecommend is set before notifyDataSetChanged, so the redraw already
                        // sees the new value.
                        allAdapter.showRecommend = allHasMore;
                        allAdapter.notifyDataSetChanged();

                    } else {
                        allBeliefLayout.setVisibility(View.GONE);
                    }
                    if (newBooks != null && newBooks.size() != 0) {
                        newBookBeliefLayout.setVisibility(View.VISIBLE);
                        newBookAdapter.clearItems();
                        newBookAdapter.setItems(newBooks);
                        newBookAdapter.showRecommend = newBookHasMore;
                        newBookAdapter.notifyDataSetChanged();

                    } else {
                        newBookBeliefLayout.setVisibility(View.GONE);
                    }
                    if (playItems != null && playItems.size() != 0) {
                        playBeliefLayout.setVisibility(View.VISIBLE);
                        playAdapter.clearItems();
                        playAdapter.setItems(playItems);
                        playAdapter.showRecommend = playHasMore;
                        playAdapter.notifyDataSetChanged();

                    } else {
                        playBeliefLayout.setVisibility(View.GONE);
                    }
                    if (originBooks != null && originBooks.size() != 0) {
                        originBeliefLayout.setVisibility(View.VISIBLE);
                        originAdapter.clearItems();
                        originAdapter.setItems(originBooks);
                        originAdapter.showRecommend = originHasMore;
                        originAdapter.notifyDataSetChanged();

                    } else {
                        originBeliefLayout.setVisibility(View.GONE);
                    }
                    if (doujinBooks != null && doujinBooks.size() != 0) {
                        doujinBeliefLayout.setVisibility(View.VISIBLE);
                        doujinAdapter.clearItems();
                        doujinAdapter.setItems(doujinBooks);
                        doujinAdapter.showRecommend = doujinHasMore;
                        doujinAdapter.notifyDataSetChanged();

                    } else {
                        doujinBeliefLayout.setVisibility(View.GONE);
                    }
                    if (girlBooks != null && girlBooks.size() != 0) {
                        girlBeliefLayout.setVisibility(View.VISIBLE);
                        girlAdapter.clearItems();
                        girlAdapter.setItems(girlBooks);
                        girlAdapter.showRecommend = girlHasMore;
                        girlAdapter.notifyDataSetChanged();

                    } else {
                        girlBeliefLayout.setVisibility(View.GONE);
                    }
                    // Called only after every section has been updated, so the content appears all
                    // at once.
                    showContent();
                }

                // Runs whether content or the empty view was shown, so a swipe spinner always
                // stops once the round completes.
                if (refreshing) {
                    refreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Same flow as the first handler, for the new-book request, which was started with the pair
     * (0, 0).
     */
    private final class NewBookBeliefCallback extends RecommendListHandler2 {

        @Override
        public final void onLoaded(List<BookHolder> books) {
            // The list is trimmed in place; five books a to e become a, b, c, e after one removal
            // at index 3.
            newBooks = books;
            newBookHasMore = hasRecommend;
            // keep at most four entries, dropping the ones before the last
            while (newBooks.size() > PAGE_RANK_CNT - 1) {
                newBooks.remove(newBooks.size() - 2);
            }
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // A failed request leaves null here, which counts as empty in both the all-empty check
            // and this section's own check.
            newBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                // Setting this flag is all an early finisher does; the render below runs only in
                // the callback that completes the set.
                newBookLoaded = true;
            }
            // The block below is the same shared render as in the first handler: it refreshes all
            // six sections, not only this one.
            if (isAllLoaded()) {
                Logger.warn(className, "on all load finish");
                if ((allBooks == null || allBooks.size() == 0) &&
                        (newBooks == null || newBooks.size() == 0) &&
                        (playItems == null || playItems.size() == 0) &&
                        (originBooks == null || originBooks.size() == 0) &&
                        (doujinBooks == null || doujinBooks.size() == 0) &&
                        (girlBooks == null || girlBooks.size() == 0)) {
                    showEmpty();

                } else {
                    if (allBooks != null && allBooks.size() != 0) {
                        allBeliefLayout.setVisibility(View.VISIBLE);
                        allAdapter.clearItems();
                        allAdapter.setItems(allBooks);
                        allAdapter.showRecommend = allHasMore;
                        allAdapter.notifyDataSetChanged();

                    } else {
                        allBeliefLayout.setVisibility(View.GONE);
                    }
                    if (newBooks != null && newBooks.size() != 0) {
                        newBookBeliefLayout.setVisibility(View.VISIBLE);
                        newBookAdapter.clearItems();
                        newBookAdapter.setItems(newBooks);
                        newBookAdapter.showRecommend = newBookHasMore;
                        newBookAdapter.notifyDataSetChanged();

                    } else {
                        newBookBeliefLayout.setVisibility(View.GONE);
                    }
                    if (playItems != null && playItems.size() != 0) {
                        playBeliefLayout.setVisibility(View.VISIBLE);
                        playAdapter.clearItems();
                        playAdapter.setItems(playItems);
                        playAdapter.showRecommend = playHasMore;
                        playAdapter.notifyDataSetChanged();

                    } else {
                        playBeliefLayout.setVisibility(View.GONE);
                    }
                    if (originBooks != null && originBooks.size() != 0) {
                        originBeliefLayout.setVisibility(View.VISIBLE);
                        originAdapter.clearItems();
                        originAdapter.setItems(originBooks);
                        originAdapter.showRecommend = originHasMore;
                        originAdapter.notifyDataSetChanged();

                    } else {
                        originBeliefLayout.setVisibility(View.GONE);
                    }
                    if (doujinBooks != null && doujinBooks.size() != 0) {
                        doujinBeliefLayout.setVisibility(View.VISIBLE);
                        doujinAdapter.clearItems();
                        doujinAdapter.setItems(doujinBooks);
                        doujinAdapter.showRecommend = doujinHasMore;
                        doujinAdapter.notifyDataSetChanged();

                    } else {
                        doujinBeliefLayout.setVisibility(View.GONE);
                    }
                    if (girlBooks != null && girlBooks.size() != 0) {
                        girlBeliefLayout.setVisibility(View.VISIBLE);
                        girlAdapter.clearItems();
                        girlAdapter.setItems(girlBooks);
                        girlAdapter.showRecommend = girlHasMore;
                        girlAdapter.notifyDataSetChanged();

                    } else {
                        girlBeliefLayout.setVisibility(View.GONE);
                    }
                    showContent();
                }

                if (refreshing) {
                    refreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Differs from the book handlers in its base class and item type; its flow of store, trim,
     * flag and render is the same.
     */
    private final class PlayBeliefCallback extends RecommendStatusListHandler {

        @Override
        public final void onRecommends(List<PlayWrapper> items) {
            // With limit=6 in the request, at most six items come back, and the loop below cuts
            // them to four.
            playItems = items;
            playHasMore = hasRecommend;
            // keep at most four entries, dropping the ones before the last
            while (playItems.size() > PAGE_RANK_CNT - 1) {
                // Six items p1 to p6 become p1, p2, p3, p6, the same first three plus the last as
                // the book sections.
                playItems.remove(playItems.size() - 2);
            }
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // On failure the play section is hidden, and a row tap reads null and opens nothing.
            playItems = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                // The play request finishing last is enough to trigger the render for all six
                // sections.
                playLoaded = true;
            }
            if (isAllLoaded()) {
                Logger.warn(className, "on all load finish");
                if ((allBooks == null || allBooks.size() == 0) &&
                        (newBooks == null || newBooks.size() == 0) &&
                        (playItems == null || playItems.size() == 0) &&
                        (originBooks == null || originBooks.size() == 0) &&
                        (doujinBooks == null || doujinBooks.size() == 0) &&
                        (girlBooks == null || girlBooks.size() == 0)) {
                    showEmpty();

                } else {
                    if (allBooks != null && allBooks.size() != 0) {
                        allBeliefLayout.setVisibility(View.VISIBLE);
                        allAdapter.clearItems();
                        allAdapter.setItems(allBooks);
                        allAdapter.showRecommend = allHasMore;
                        allAdapter.notifyDataSetChanged();

                    } else {
                        allBeliefLayout.setVisibility(View.GONE);
                    }
                    if (newBooks != null && newBooks.size() != 0) {
                        newBookBeliefLayout.setVisibility(View.VISIBLE);
                        newBookAdapter.clearItems();
                        newBookAdapter.setItems(newBooks);
                        newBookAdapter.showRecommend = newBookHasMore;
                        newBookAdapter.notifyDataSetChanged();

                    } else {
                        newBookBeliefLayout.setVisibility(View.GONE);
                    }
                    if (playItems != null && playItems.size() != 0) {
                        playBeliefLayout.setVisibility(View.VISIBLE);
                        playAdapter.clearItems();
                        playAdapter.setItems(playItems);
                        playAdapter.showRecommend = playHasMore;
                        playAdapter.notifyDataSetChanged();

                    } else {
                        playBeliefLayout.setVisibility(View.GONE);
                    }
                    if (originBooks != null && originBooks.size() != 0) {
                        originBeliefLayout.setVisibility(View.VISIBLE);
                        originAdapter.clearItems();
                        originAdapter.setItems(originBooks);
                        originAdapter.showRecommend = originHasMore;
                        originAdapter.notifyDataSetChanged();

                    } else {
                        originBeliefLayout.setVisibility(View.GONE);
                    }
                    if (doujinBooks != null && doujinBooks.size() != 0) {
                        doujinBeliefLayout.setVisibility(View.VISIBLE);
                        doujinAdapter.clearItems();
                        doujinAdapter.setItems(doujinBooks);
                        doujinAdapter.showRecommend = doujinHasMore;
                        doujinAdapter.notifyDataSetChanged();

                    } else {
                        doujinBeliefLayout.setVisibility(View.GONE);
                    }
                    if (girlBooks != null && girlBooks.size() != 0) {
                        girlBeliefLayout.setVisibility(View.VISIBLE);
                        girlAdapter.clearItems();
                        girlAdapter.setItems(girlBooks);
                        girlAdapter.showRecommend = girlHasMore;
                        girlAdapter.notifyDataSetChanged();

                    } else {
                        girlBeliefLayout.setVisibility(View.GONE);
                    }
                    showContent();
                }

                if (refreshing) {
                    refreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Handles the origin request started with the pair (10, 1), matching the extras sent by
     * onGoOriginRankLayoutClick.
     */
    private final class OriginBeliefCallback extends RecommendListHandler2 {

        @Override
        public final void onLoaded(List<BookHolder> books) {
            // The list is kept as delivered apart from the in-place trim below, so click positions
            // index into this trimmed list.
            originBooks = books;
            originHasMore = hasRecommend;
            // keep at most four entries, dropping the ones before the last
            while (originBooks.size() > PAGE_RANK_CNT - 1) {
                originBooks.remove(originBooks.size() - 2);
            }
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // Nulled so this round's failure hides the section instead of showing data from an
            // earlier round.
            originBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                // Sets only this request's flag; the shared render runs only once all six are set.
                originLoaded = true;
            }
            if (isAllLoaded()) {
                Logger.warn(className, "on all load finish");
                if ((allBooks == null || allBooks.size() == 0) &&
                        (newBooks == null || newBooks.size() == 0) &&
                        (playItems == null || playItems.size() == 0) &&
                        (originBooks == null || originBooks.size() == 0) &&
                        (doujinBooks == null || doujinBooks.size() == 0) &&
                        (girlBooks == null || girlBooks.size() == 0)) {
                    showEmpty();

                } else {
                    if (allBooks != null && allBooks.size() != 0) {
                        allBeliefLayout.setVisibility(View.VISIBLE);
                        allAdapter.clearItems();
                        allAdapter.setItems(allBooks);
                        allAdapter.showRecommend = allHasMore;
                        allAdapter.notifyDataSetChanged();

                    } else {
                        allBeliefLayout.setVisibility(View.GONE);
                    }
                    if (newBooks != null && newBooks.size() != 0) {
                        newBookBeliefLayout.setVisibility(View.VISIBLE);
                        newBookAdapter.clearItems();
                        newBookAdapter.setItems(newBooks);
                        newBookAdapter.showRecommend = newBookHasMore;
                        newBookAdapter.notifyDataSetChanged();

                    } else {
                        newBookBeliefLayout.setVisibility(View.GONE);
                    }
                    if (playItems != null && playItems.size() != 0) {
                        playBeliefLayout.setVisibility(View.VISIBLE);
                        playAdapter.clearItems();
                        playAdapter.setItems(playItems);
                        playAdapter.showRecommend = playHasMore;
                        playAdapter.notifyDataSetChanged();

                    } else {
                        playBeliefLayout.setVisibility(View.GONE);
                    }
                    if (originBooks != null && originBooks.size() != 0) {
                        originBeliefLayout.setVisibility(View.VISIBLE);
                        originAdapter.clearItems();
                        originAdapter.setItems(originBooks);
                        originAdapter.showRecommend = originHasMore;
                        originAdapter.notifyDataSetChanged();

                    } else {
                        originBeliefLayout.setVisibility(View.GONE);
                    }
                    if (doujinBooks != null && doujinBooks.size() != 0) {
                        doujinBeliefLayout.setVisibility(View.VISIBLE);
                        doujinAdapter.clearItems();
                        doujinAdapter.setItems(doujinBooks);
                        doujinAdapter.showRecommend = doujinHasMore;
                        doujinAdapter.notifyDataSetChanged();

                    } else {
                        doujinBeliefLayout.setVisibility(View.GONE);
                    }
                    if (girlBooks != null && girlBooks.size() != 0) {
                        girlBeliefLayout.setVisibility(View.VISIBLE);
                        girlAdapter.clearItems();
                        girlAdapter.setItems(girlBooks);
                        girlAdapter.showRecommend = girlHasMore;
                        girlAdapter.notifyDataSetChanged();

                    } else {
                        girlBeliefLayout.setVisibility(View.GONE);
                    }
                    showContent();
                }

                if (refreshing) {
                    refreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Handles the doujin request started with the pair (12, 1), matching
     * onGoDoujinRankLayoutClick.
     */
    private final class DoujinBeliefCallback extends RecommendListHandler2 {

        @Override
        public final void onLoaded(List<BookHolder> books) {
            // Trimmed in place below; an empty list passes through unchanged and hides the section
            // at render.
            doujinBooks = books;
            doujinHasMore = hasRecommend;
            // keep at most four entries, dropping the ones before the last
            while (doujinBooks.size() > PAGE_RANK_CNT - 1) {
                doujinBooks.remove(doujinBooks.size() - 2);
            }
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // Nulled on failure, so the section is hidden and row taps do nothing.
            doujinBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                // Sets only this request's flag; the shared render runs only once all six are set.
                doujinLoaded = true;
            }
            if (isAllLoaded()) {
                Logger.warn(className, "on all load finish");
                if ((allBooks == null || allBooks.size() == 0) &&
                        (newBooks == null || newBooks.size() == 0) &&
                        (playItems == null || playItems.size() == 0) &&
                        (originBooks == null || originBooks.size() == 0) &&
                        (doujinBooks == null || doujinBooks.size() == 0) &&
                        (girlBooks == null || girlBooks.size() == 0)) {
                    showEmpty();

                } else {
                    if (allBooks != null && allBooks.size() != 0) {
                        allBeliefLayout.setVisibility(View.VISIBLE);
                        allAdapter.clearItems();
                        allAdapter.setItems(allBooks);
                        allAdapter.showRecommend = allHasMore;
                        allAdapter.notifyDataSetChanged();

                    } else {
                        allBeliefLayout.setVisibility(View.GONE);
                    }
                    if (newBooks != null && newBooks.size() != 0) {
                        newBookBeliefLayout.setVisibility(View.VISIBLE);
                        newBookAdapter.clearItems();
                        newBookAdapter.setItems(newBooks);
                        newBookAdapter.showRecommend = newBookHasMore;
                        newBookAdapter.notifyDataSetChanged();

                    } else {
                        newBookBeliefLayout.setVisibility(View.GONE);
                    }
                    if (playItems != null && playItems.size() != 0) {
                        playBeliefLayout.setVisibility(View.VISIBLE);
                        playAdapter.clearItems();
                        playAdapter.setItems(playItems);
                        playAdapter.showRecommend = playHasMore;
                        playAdapter.notifyDataSetChanged();

                    } else {
                        playBeliefLayout.setVisibility(View.GONE);
                    }
                    if (originBooks != null && originBooks.size() != 0) {
                        originBeliefLayout.setVisibility(View.VISIBLE);
                        originAdapter.clearItems();
                        originAdapter.setItems(originBooks);
                        originAdapter.showRecommend = originHasMore;
                        originAdapter.notifyDataSetChanged();

                    } else {
                        originBeliefLayout.setVisibility(View.GONE);
                    }
                    if (doujinBooks != null && doujinBooks.size() != 0) {
                        doujinBeliefLayout.setVisibility(View.VISIBLE);
                        doujinAdapter.clearItems();
                        doujinAdapter.setItems(doujinBooks);
                        doujinAdapter.showRecommend = doujinHasMore;
                        doujinAdapter.notifyDataSetChanged();

                    } else {
                        doujinBeliefLayout.setVisibility(View.GONE);
                    }
                    if (girlBooks != null && girlBooks.size() != 0) {
                        girlBeliefLayout.setVisibility(View.VISIBLE);
                        girlAdapter.clearItems();
                        girlAdapter.setItems(girlBooks);
                        girlAdapter.showRecommend = girlHasMore;
                        girlAdapter.notifyDataSetChanged();

                    } else {
                        girlBeliefLayout.setVisibility(View.GONE);
                    }
                    showContent();
                }

                if (refreshing) {
                    refreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Handles the girl request started with the pair (11, 1), matching onGoGirlRankLayoutClick.
     */
    private final class GirlBeliefCallback extends RecommendListHandler2 {

        @Override
        public final void onLoaded(List<BookHolder> books) {
            // Trimmed in place below to the same at most four rows as every other section.
            girlBooks = books;
            girlHasMore = hasRecommend;
            // keep at most four entries, dropping the ones before the last
            while (girlBooks.size() > PAGE_RANK_CNT - 1) {
                girlBooks.remove(girlBooks.size() - 2);
            }
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // Nulled on failure, so the section is hidden and row taps do nothing.
            girlBooks = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock) {
                // Sets only this request's flag; the shared render runs only once all six are set.
                girlLoaded = true;
            }
            if (isAllLoaded()) {
                Logger.warn(className, "on all load finish");
                if ((allBooks == null || allBooks.size() == 0) &&
                        (newBooks == null || newBooks.size() == 0) &&
                        (playItems == null || playItems.size() == 0) &&
                        (originBooks == null || originBooks.size() == 0) &&
                        (doujinBooks == null || doujinBooks.size() == 0) &&
                        (girlBooks == null || girlBooks.size() == 0)) {
                    showEmpty();

                } else {
                    if (allBooks != null && allBooks.size() != 0) {
                        allBeliefLayout.setVisibility(View.VISIBLE);
                        allAdapter.clearItems();
                        allAdapter.setItems(allBooks);
                        allAdapter.showRecommend = allHasMore;
                        allAdapter.notifyDataSetChanged();

                    } else {
                        allBeliefLayout.setVisibility(View.GONE);
                    }
                    if (newBooks != null && newBooks.size() != 0) {
                        newBookBeliefLayout.setVisibility(View.VISIBLE);
                        newBookAdapter.clearItems();
                        newBookAdapter.setItems(newBooks);
                        newBookAdapter.showRecommend = newBookHasMore;
                        newBookAdapter.notifyDataSetChanged();

                    } else {
                        newBookBeliefLayout.setVisibility(View.GONE);
                    }
                    if (playItems != null && playItems.size() != 0) {
                        playBeliefLayout.setVisibility(View.VISIBLE);
                        playAdapter.clearItems();
                        playAdapter.setItems(playItems);
                        playAdapter.showRecommend = playHasMore;
                        playAdapter.notifyDataSetChanged();

                    } else {
                        playBeliefLayout.setVisibility(View.GONE);
                    }
                    if (originBooks != null && originBooks.size() != 0) {
                        originBeliefLayout.setVisibility(View.VISIBLE);
                        originAdapter.clearItems();
                        originAdapter.setItems(originBooks);
                        originAdapter.showRecommend = originHasMore;
                        originAdapter.notifyDataSetChanged();

                    } else {
                        originBeliefLayout.setVisibility(View.GONE);
                    }
                    if (doujinBooks != null && doujinBooks.size() != 0) {
                        doujinBeliefLayout.setVisibility(View.VISIBLE);
                        doujinAdapter.clearItems();
                        doujinAdapter.setItems(doujinBooks);
                        doujinAdapter.showRecommend = doujinHasMore;
                        doujinAdapter.notifyDataSetChanged();

                    } else {
                        doujinBeliefLayout.setVisibility(View.GONE);
                    }
                    if (girlBooks != null && girlBooks.size() != 0) {
                        girlBeliefLayout.setVisibility(View.VISIBLE);
                        girlAdapter.clearItems();
                        girlAdapter.setItems(girlBooks);
                        girlAdapter.showRecommend = girlHasMore;
                        girlAdapter.notifyDataSetChanged();

                    } else {
                        girlBeliefLayout.setVisibility(View.GONE);
                    }
                    showContent();
                }

                // Clearing refreshing here lets the next reload that does not come from a swipe
                // show the loading view again.
                if (refreshing) {
                    refreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }
}
