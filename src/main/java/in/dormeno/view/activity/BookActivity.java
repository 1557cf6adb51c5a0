/*
 * Shows one book's detail screen. It first loads the book record from the server, by matched
 * title, by stored URL or by id. It then renders the cover, counts, price and rank badges, author
 * block and categories, and starts follow-up requests for recommendation and post counts, related
 * books, subscription, award and points feeds, and favourites. Each request has its own callback
 * class: its result method stores data in an activity field, and its onFinish updates the views.
 * Those fields are the state shared with the click handlers, which open other screens behind login
 * checks and a safe-mode gate. Charge results return through onActivityResult, and login or logout
 * events arrive over the event bus registered in setupStatusBar.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import com.activity.inject.ActivityInjector;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.api.callback.ReplyListHandler;
import in.dormeno.control.api.callback.PostListHandler;
import in.dormeno.control.api.callback.RecommendWordsCallback;
import in.dormeno.control.api.callback.AuthResultCallback;
import in.dormeno.control.api.callback.ListItemDataCallback;
import in.dormeno.control.api.callback.BeanListHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.BookHandler;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.AwardFeedAdapter;
import in.dormeno.control.adapter.PointsFeedAdapter;
import in.dormeno.control.adapter.RelativeBookAdapter;
import in.dormeno.control.adapter.RelativeFavouriteAdapter;
import in.dormeno.control.adapter.SubscribeFeedAdapter;
import in.dormeno.control.adapter.BookCategoryAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.helper.event.LogoutSuccessEvent;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.BitmapBlur;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.AccountInfo;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.BookPost;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.ChapterCheckTime;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.FollowStatus;
import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.RecommendWords;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.model.bean.UserTime;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.manager.SafeModeManager;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Book Detail
 */
public class BookActivity extends BaseActivity {

    @Bind(R.id.category_recycler)
    RecyclerView categoryRecycler;

    @Bind(R.id.cover)
    ImageView coverImage;
    @Bind(R.id.cover_bg)
    ImageView coverBg;
    @Bind(R.id.book_title)
    TextView bookTitle;
    @Bind(R.id.coin_text)
    TextView coinText;
    @Bind(R.id.gold_text)
    TextView goldCount;
    @Bind(R.id.author_text)
    TextView authorText;
    @Bind(R.id.signature_text)
    TextView signatureText;
    @Bind(R.id.introduce)
    TextView introduceText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.count_text)
    TextView countText;
    @Bind(R.id.book_update_time)
    TextView bookUpdateTime;
    @Bind(R.id.discuss_count)
    TextView discussCountText;
    @Bind(R.id.relative_text)
    TextView relativeBook;
    @Bind(R.id.no_content_layout)
    View noContentLayout;
    @Bind(R.id.relative_books_layout)
    View relativeBooksLayout;

    @Bind(R.id.relative_grid)
    GridView relativeGrid;

    @Bind(R.id.new_post)
    View newPostView;

    /**
     * Read from the refresh extra, defaulting to true; only when it is true does setupStatusBar
     * copy bookId or bookUrl from the intent.
     */
    private boolean refresh;
    /**
     * From the from_browser extra; when true, back navigation opens SplashActivity before this
     * screen finishes.
     */
    private boolean fromBrowser;
    /**
     * Starts from the intent and is overwritten with the server's id in
     * BookRefreshCallback.onLoaded. It keys the database lookups for the new-post and new-chapter
     * markers and most of the follow-up requests.
     */
    private int bookId;
    /**
     * Once loadBook builds or receives this value, it keeps it, so reload requests the same
     * address even if bookId later changes.
     */
    private String bookUrl;
    /**
     * May be filled from the book extra before any request, and is replaced by every server
     * result, a null one included.
     */
    private Book book;

    /**
     * First contributor of the loaded book, set in bookInit; while it is null,
     * onSubscribeAuthorClick sends the user to login.
     */
    User author;
    /**
     * Created empty in setupStatusBar so it exists before any callback or click reads it. It is
     * then replaced by the server's follow status and flipped locally by the subscribe and
     * unsubscribe clicks.
     */
    FollowStatus authorRelation;
    /**
     * Shows exactly one of the two author buttons: when follow is true the unsubscribe button is
     * visible, otherwise the subscribe button is.
     */
    private void updateAuthorSubscribeState() {
        subscribeAuthor.setVisibility(authorRelation.follow ? View.GONE : View.VISIBLE);
        unsubscribeAuthor.setVisibility(authorRelation.follow ? View.VISIBLE : View.GONE);
    }
    int recommendNum;
    /**
     * Server post count from PostListCallback, 0 on failure; openBattleFrontier saves it as the
     * seen count that updateNewPostVisibility compares against.
     */
    private int postCount;
    /**
     * relative book list count
     */
    private int relativeCount;
    private List<Book> relativeBooks;
    /**
     * True while the text from showIntroduction is on screen, which is the shortened form for
     * intros over 55 characters; onIntroduceClick toggles between that text and the full intro.
     */
    private boolean introExpanded;
    @Bind(R.id.view_text)
    TextView viewText;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.subscribe_count)
    TextView subscribeCount;
    @Bind(R.id.subscribe_image)
    ImageView subscribeImage;
    @Bind(R.id.subscribe_text)
    TextView subscribeText;
    @Bind(R.id.new_directory)
    View newChapterView;
    @Bind(R.id.chapter_count)
    TextView chapterCount;
    @Bind(R.id.recommend_count)
    TextView recommendCount;

    @Bind(R.id.text_level_platinum)
    TextView platinumRankText;
    @Bind(R.id.text_level_gold)
    TextView goldRankText;
    @Bind(R.id.text_level_silver)
    TextView silverRankText;
    @Bind(R.id.text_level_sign)
    TextView signText;
    @Bind(R.id.text_level_end_book)
    TextView endBookText;
    @Bind(R.id.text_level_printing)
    TextView printingText;

    @Bind(R.id.subscribe_feed_layout)
    View subscribeLayout;
    @Bind(R.id.subscribe_feed_list)
    ListView subscribeList;
    /**
     * Each of the subscription, award and points feeds keeps its list, adapter and item listener
     * in fields like these. The callback's success method sets the list, and its failure method
     * sets it to null. Its onFinish then creates a fresh adapter and listener and decides
     * visibility from the list.
     */
    private List<UserTime> subscribeFeeds;
    private SubscribeFeedAdapter subscribeAdapter;
    private SubscribeFeedListener subscribeFeedListener;

    @Bind(R.id.award_feed_layout)
    View awardFeedLayout;
    @Bind(R.id.award_feed_list)
    ListView awardList;
    private List<AccountInfo> awardFeeds;
    private AwardFeedAdapter awardAdapter;
    private AwardFeedListener awardFeedListener;

    @Bind(R.id.points_layout)
    View pointsFeedLayout;
    @Bind(R.id.points_list)
    GridView pointsListView;
    private List<UserPoints> pointsFeeds;
    private PointsFeedAdapter pointsAdapter;
    private PointsFeedListener pointsFeedListener;

    @Bind(R.id.belief)
    TextView beliefText;
    @Bind(R.id.combat)
    TextView combatText;

    @Bind(R.id.subscribe_author)
    TextView subscribeAuthor;
    @Bind(R.id.unsubscribe_author)
    TextView unsubscribeAuthor;
    @Bind(R.id.word_count_text)
    TextView wordCount;
    @Bind(R.id.text_need_pay)
    TextView needPayText;
    @Bind(R.id.text_free_limit)
    TextView freeLimitText;
    @Bind(R.id.text_discount)
    TextView discountText;

    @Bind(R.id.relative_favourite_layout)
    View relativeFavouriteLayout;
    @Bind(R.id.relative_favourite_grid)
    GridView relativeFavouriteGrid;
    @Bind(R.id.no_favourite_layout)
    View noFavouriteLayout;
    /**
     * Favourites from FavouriteListCallback, null on failure; onRelativeFavouriteClick indexes
     * this list by grid position, so it must stay in the order handed to the adapter.
     */
    private List<Favourite> favourites;
    @Bind(R.id.favourite_layout)
    View favouriteTip;

    @Bind(R.id.vote)
    View voteButton;
    /**
     * Assigned only in FavouriteListCallback.onFinish, and only to a positive vote id from the
     * book's extra. It stays 0 until then and keeps its previous value when a later load carries
     * no vote.
     */
    int voteId;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;

    @Bind(R.id.iv_producer_medal)
    ImageView ivProducerMedal;

    @Bind(R.id.vip_image)
    TextView vipView;

    private RelativeBookAdapter relativeBookAdapter;
    private RelativeFavouriteAdapter relativeFavouriteAdapter;
    private BookCategoryAdapter categoryAdapter;
    /**
     * From the match_book_title extra; when it is non-empty, loadBook looks the book up by title
     * and ignores bookId and bookUrl.
     */
    private String matchTitle;

    /**
     * Only the layout is set here; the rest of the screen setup lives in setupStatusBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
    }

    /**
     * Registers this activity on the event bus, applies the injector and reads the intent extras.
     * It then configures the toolbar with an up arrow and no title and starts the first load. The
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        ActivityInjector injector = new ActivityInjector(this);
        EventBusHelper.getInstance().register(this);
        injector.apply();

        refresh = getIntent().getBooleanExtra("refresh", true);
        fromBrowser = getIntent().getBooleanExtra("from_browser", false);

        book = (Book) getIntent().getSerializableExtra("book");

        matchTitle = getIntent().getStringExtra("match_book_title");

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // authorRelation has to exist before loadBook, because later author callbacks and clicks
        // write its follow flag.
        authorRelation = new FollowStatus();

        // A passed-in book supplies the id. Otherwise the id comes from book_id, defaulting to 0,
        // together with an optional prebuilt book_url.
        if (refresh) {
            if (book != null) {
                bookId = book.getId();
            } else {
                bookId = getIntent().getIntExtra("book_id", 0);
                bookUrl = getIntent().getStringExtra("book_url");
            }
        }
        loadBook();
    }

    /**
     * Requests the book the same way loadBook chose the first time: by title when matchTitle is
     * set, otherwise by the stored bookUrl.
     */
    @Override
    public final void reload() {
        loadBook();
    }

    /**
     * Both markers are recomputed from the database on every resume, so the seen-post record saved
     * by openBattleFrontier takes effect when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /* update new post indicator */
        updateNewPostVisibility();
        updateNewChapterVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book, menu);
        return true;
    }

    /**
     * Every path returns false, handled items included; home behaves like the back button, so the
     * fromBrowser rule applies there too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.warn(className, "menu selected:" + item.getItemId());
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                // Sharing needs a loaded book; the bundle carries the title, the intro, a page
                // address built from the id, the poster image URL and the id itself.
                if (null == book) {
                    break;
                }
                Bundle extras = new Bundle();
                extras.putString("title", book.getTitle());
                extras.putString("content", book.getIntro());
                extras.putString("target_url", "http://www.novel-site.example/book/" + book.getId() + "/");
                extras.putString("image", ImageUrls.posterUrl(book.getCover()));
                extras.putString("miniType", "book");
                extras.putInt("id", book.getId());
                Navigator.openActivityWithExtrasNoAnim(this, ShareActivity.class, extras);
                break;
            default:
                Logger.warn(className, "unhandle menu:" + item.getItemId());
                break;
        }
        return false;
    }

    /**
     * Opens WorkActivity for the tapped category, passing type 3 and the category id.
     */
    final class CategoryClickListener implements BookCategoryAdapter.OnCategorySelectedListener {
        @Override
        public void onCategorySelected(Category category) {
            Bundle extras = new Bundle();
            extras.putInt("type", 3);
            extras.putInt("category_id", category.getId());
            Navigator.openActivityWithExtras(BookActivity.this, WorkActivity.class, extras);
        }
    }

    /**
     * Chooses one of two lookups. With matchTitle set, the title is URL-encoded as UTF-8 and
     * appended as ?title= to the matcher address from the ApiUrls prefs, falling back to the root
     * URL plus /book/match/. Otherwise bookUrl is used, built from bookId when empty: bookId 42
     * gives getBookUrl() + "/42/". Both routes report to BookRefreshCallback.
     */
    private void loadBook() {
        if (!TextUtils.isEmpty(matchTitle)) {
            String encodedTitle = matchTitle;
            try {
                // If encoding throws, the raw title is sent. Java requires every platform to
                // support UTF-8, so the catch only satisfies the checked exception.
                encodedTitle = URLEncoder.encode(encodedTitle, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ApiHelper.getInstance().requestGet(ownerKey, ApiUrls.getPrefs().getString("matcher", ApiUrls.getRootUrl() + "/book/match/") + "?title=" + encodedTitle, new BookRefreshCallback());
        } else {
            if (TextUtils.isEmpty(bookUrl)) {
                bookUrl = ApiUrls.getBookUrl() + "/" + bookId + "/";
            }
            ApiHelper.getInstance().requestGet(ownerKey, bookUrl, new BookRefreshCallback());
        }
    }

    /**
     * Drives the main load. onRequestStart shows the loading state, onLoaded stores the result and
     * starts the follow-up requests, onFailure reports the error, and onFinish renders the book
     * through bookInit.
     */
    private final class BookRefreshCallback extends BookHandler {
        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onLoaded(Book info) {
            // Both branches assign the same value, so book always ends up as info, null included.
            if (book == null) {
                book = info;
            } else {
                book = info;
            }
            if (info == null) {
                showEmpty();
            } else {
                // bookId is updated before the follow-up requests start because they read it.
                // postCountInit and relativeInit read book without a null check, which holds only
                // because this branch runs when info is non-null.
                bookId = info.getId();
                recommendCountInit();
                relativeInit();
                subscribeInit();
                awardInit();
                pointsInit();
                postCountInit();
                favouriteInit();
                showContent();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.warn(className, "refresh book from server fail:" + code + " " + message);
            if (code == -21) {
                finish();
                Navigator.openActivityNoAnim(BookActivity.this, CopyrightActivity.class);
            } else {
                ToastUtils.showCenteredToast(getApplicationContext(), message);
                showEmpty();
            }
        }

        /**
         * bookInit runs from onFinish rather than onLoaded, so it renders whatever book holds at
         * that point. That is the server result, the book passed in through the intent if nothing
         * replaced it, or the empty state when book is null.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            bookInit();
        }
    }

    /**
     * update UI with book object
     */
    private void bookInit() {
        // Renders book into the header views, or shows the empty state when book is null. Before
        // touching the views, it records the book and this open in the database and rebuilds the
        // shared reading-history cache.
        if (book == null) {
            showEmpty();
        } else {
            DbHelper.getInstance().saveBook(book);
            DbHelper.getInstance().saveOpenBookHistory(bookId);
            final ReadingHistoryStore historyStore = ReadingHistoryStore.getInstance();
            // refresh the cached open-book history from the database
            synchronized (historyStore.bookHistories) {
                final List<OpenBookHistory> histories = DbHelper.getInstance().findOpenBookHistories();
                // The cache is emptied and refilled while holding the bookHistories lock, so other
                // holders of that lock never see a half-built map. A history row with no book is
                // kept in bookHistories but left out of books.
                historyStore.bookHistories.clear();
                historyStore.books.clear();
                if (histories != null && histories.size() > 0) {
                    for (OpenBookHistory history : histories) {
                        historyStore.bookHistories.put(history.getBookId(), history);
                        if (history.getBook() != null) {
                            historyStore.books.add(history.getBook());
                        }
                    }
                }
                // lastSyncTime marks when the cache was last rebuilt from the database.
                historyStore.lastSyncTime = System.currentTimeMillis();
            }
            // The book is saved a second time, and then the cover loads. An empty cover string
            // loads the error drawable directly; any other value loads the cover URL cropped to
            // the cover dimensions. CoverLoadCallback then derives the blurred header background
            // from the result.
            DbHelper.getInstance().saveBook(book);
            (TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_error)
                    : Picasso.get().load(ImageUrls.coverUrl(book.getCover())))
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .resizeDimen(R.dimen.book_cover_width, R.dimen.book_cover_height)
                    .centerCrop()
                    .into(coverImage, new CoverLoadCallback());
            bookTitle.setText(book.getTitle());
            coinText.setText(getString(R.string.activity_book_charge_count,
                    DisplayFormatter.formatLargeNumber(book.getCoin())));
            goldCount.setText(getString(R.string.activity_book_gold_count,
                    DisplayFormatter.formatLargeNumber((int) book.getGold())));
            subscribeCount.setText(DisplayFormatter.formatSubscribeCount(book.getFollowCount()));
            authorText.setText(book.getAuthor());
            countText.setText(DisplayFormatter.formatLargeNumber(book.getCount()));
            bookUpdateTime.setText(DisplayFormatter.formatUpdateTime(book.getUpdatedTime()));
            viewText.setText(getString(R.string.activity_book_views_count,
                    DisplayFormatter.formatLargeNumber(book.getViews())));
            // Price badges are mutually exclusive: a free book shows none, discount 100 shows the
            // need-pay badge and discount 0 shows the free-limit badge. Any other discount shows a
            // percentage off, except on channel 14, which shows no badge.
            if (!book.isNeedPay()) {
                needPayText.setVisibility(View.GONE);
                freeLimitText.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            } else if (book.getDiscount() == 100) {
                needPayText.setVisibility(View.VISIBLE);
                freeLimitText.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
            } else if (book.getDiscount() == 0) {
                needPayText.setVisibility(View.GONE);
                freeLimitText.setVisibility(View.VISIBLE);
                discountText.setVisibility(View.GONE);
            } else {
                needPayText.setVisibility(View.GONE);
                freeLimitText.setVisibility(View.GONE);
                if (book.getChannel() == 14) {
                    discountText.setVisibility(View.GONE);
                } else {
                    discountText.setVisibility(View.VISIBLE);
                    // The badge shows the amount taken off, not the price paid: discount 80 gives
                    // 100 - 80 = 20 and the text "-20%".
                    discountText.setText(String.valueOf("-" + (100 - book.getDiscount()) + "%"));
                }
            }
            showIntroduction();
            // At most one rank badge is shown: rank 3 shows the silver badge, 4 the gold, 5 the
            // sign badge and 6 the platinum; any other rank hides all four.
            switch (book.getRank()) {
                case 3:
                    platinumRankText.setVisibility(View.GONE);
                    goldRankText.setVisibility(View.GONE);
                    silverRankText.setVisibility(View.VISIBLE);
                    signText.setVisibility(View.GONE);
                    break;
                case 4:
                    platinumRankText.setVisibility(View.GONE);
                    goldRankText.setVisibility(View.VISIBLE);
                    silverRankText.setVisibility(View.GONE);
                    signText.setVisibility(View.GONE);
                    break;
                case 5:
                    platinumRankText.setVisibility(View.GONE);
                    goldRankText.setVisibility(View.GONE);
                    silverRankText.setVisibility(View.GONE);
                    signText.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    platinumRankText.setVisibility(View.VISIBLE);
                    goldRankText.setVisibility(View.GONE);
                    silverRankText.setVisibility(View.GONE);
                    signText.setVisibility(View.GONE);
                    break;
                default:
                    platinumRankText.setVisibility(View.GONE);
                    goldRankText.setVisibility(View.GONE);
                    silverRankText.setVisibility(View.GONE);
                    signText.setVisibility(View.GONE);
                    break;
            }
            // The finished and in-progress badges are exact opposites driven by isEnd.
            endBookText.setVisibility(book.isEnd() ? View.VISIBLE : View.GONE);
            printingText.setVisibility(book.isEnd() ? View.GONE : View.VISIBLE);
            // Only the first contributor fills the author block. With no contributors, author is
            // not assigned and the avatar, medal and signature are left as they were.
            if (book.getContributor() != null && book.getContributor().size() > 0) {
                author = book.getContributor().get(0);
                Transformation transformation = RoundedImageTransforms.avatarTransform();
                (TextUtils.isEmpty(author.getAvatar()) ? Picasso.get().load(R.drawable.image_default_avatar)
                        : Picasso.get().load(ImageUrls.avatarUrl(author.getAvatar())))
                        .placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .resizeDimen(R.dimen.author_avatar_width, R.dimen.author_avatar_height)
                        .centerCrop()
                        .transform(transformation)
                        .into(avatar);
                ImageLoader.getInstance(this);
                ImageLoader.loadImage(author.getAdornMedal(), ivProducerMedal);
                signatureText.setText(author.getSignature());
                // The follow status is fetched only for a logged-in user; otherwise authorRelation
                // stays as created and the author buttons are not updated from here.
                if (AccountPrefs.isLoggedIn()) {
                    ApiHelper.getInstance().fetchWithToken(ownerKey, author.getRelationShipUrl(), new AuthorRelationCallback());
                }
            }
            beliefText.setText(getString(R.string.activity_book_belief,
                    DisplayFormatter.formatLargeNumber(book.getBelief())));
            combatText.setText(getString(R.string.activity_book_combat,
                    DisplayFormatter.formatLargeNumber(book.getCombat())));
            wordCount.setText(DisplayFormatter.formatLargeNumber(book.getCount()));
            // A new adapter and layout manager are set on each call. The column count comes from
            // resources and is used both for the grid and for its spacing.
            categoryAdapter = new BookCategoryAdapter();
            categoryAdapter.listener = new CategoryClickListener();
            categoryRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(),
                    getResources().getInteger(R.integer.book_category_column)));
            categoryRecycler.setAdapter(categoryAdapter);
            categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(
                    getResources().getInteger(R.integer.book_category_column),
                    getResources().getDimensionPixelSize(R.dimen.book_category_horizontal_spacing),
                    getResources().getDimensionPixelSize(R.dimen.book_category_vertical_spacing)));
            categoryAdapter.categories = book.getCategories();
            categoryAdapter.notifyDataSetChanged();
            chapterCount.setText(getString(R.string.activity_book_directory_count_label, book.getChapterCount()));
            // The favourite tip stays visible until onFavouriteTipClick records in settings that
            // it has been shown.
            if (SettingsPrefs.getInstance().isFavouriteTipShown()) {
                favouriteTip.setVisibility(View.GONE);
            } else {
                favouriteTip.setVisibility(View.VISIBLE);
            }
            // The VIP label shows only when getIsVip() returns exactly 1.
            vipView.setVisibility(book.getIsVip() != 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Compares the server post count with the last seen count stored by openBattleFrontier. With
     * no stored record, the marker shows whenever postCount is non-zero. A stored count of 10
     * against postCount 12 shows it, and an equal or higher stored count hides it. Until
     * PostListCallback finishes, postCount is 0.
     */
    private void updateNewPostVisibility() {
        final BookPost post = DbHelper.getInstance().findBookExtra(bookId);
        if (post == null) {
            newPostView.setVisibility(postCount != 0 ? View.VISIBLE : View.GONE);
        } else if (post.postCount < postCount) {
            newPostView.setVisibility(View.VISIBLE);
        } else {
            newPostView.setVisibility(View.GONE);
        }
    }

    /**
     * With no stored check time, the new-chapter marker shows. Otherwise it shows only when the
     * stored time is older than the book's update time, and it hides while book is still null. The
     * two values are compared directly, so they must use the same time unit.
     */
    private void updateNewChapterVisibility() {
        final ChapterCheckTime chapterCheckTime = DbHelper.getInstance().findBookMeta(bookId);
        if (chapterCheckTime == null) {
            newChapterView.setVisibility(View.VISIBLE);
        }  else if (book != null && chapterCheckTime.time < book.getUpdatedTime()) {
            newChapterView.setVisibility(View.VISIBLE);
        } else {
            newChapterView.setVisibility(View.GONE);
        }
    }

    /**
     * Only count is kept, not the list; on failure the number falls back to 0.
     */
    private final class RecommendCountCallback extends RecommendWordsCallback {
        @Override
        public void onRecommendWords(List<RecommendWords> words) {
            recommendNum = count;
        }

        @Override
        public void onFailure(int code, String message) {
            recommendNum = 0;
        }

        @Override
        public void onFinish() {
            // Writes the label and recomputes the new-chapter marker, which by now compares
            // against the loaded book because this request starts only after book is set.
            recommendCount.setText(getString(R.string.activity_book_recommend_count_label, recommendNum));
            updateNewChapterVisibility();
        }
    }

    /**
     * Keeps count rather than the list, and 0 on failure.
     */
    private final class PostListCallback extends PostListHandler {
        @Override
        public void onPosts(List<Post> posts) {
            postCount = count;
        }

        @Override
        public void onFailure(int code, String message) {
            postCount = 0;
            Logger.warn(className, "load common post fail code:" + code + " msg:" + message);
        }

        @Override
        public void onFinish() {
            // Refreshing the new-post marker here matters because onResume may have run while
            // postCount was still 0.
            discussCountText.setText(getString(R.string.activity_book_discuss_count_label, postCount));
            updateNewPostVisibility();
        }
    }

    /**
     * Reads book.getBfUrl(), so this must only be called while book is non-null, as it is in
     * BookRefreshCallback.onLoaded.
     */
    private void postCountInit() {
        ApiHelper.getInstance().fetchPosts(ownerKey, this.book.getBfUrl(), 1, 1,
                new PostListCallback());
    }

    private void recommendCountInit() {
        ApiV4Helper.getInstance().fetchRecommend(ownerKey, 1, bookId, 1, 1,
                new RecommendCountCallback());
    }

    /**
     * Stores the related books and their total; onFinish builds a fresh adapter each time.
     */
    final class RelativeBookCallback extends BookListHandler {
        @Override
        public void onLoaded(List<Book> books) {
            relativeBooks = books;
            relativeCount = count;
        }

        @Override
        public void onFailure(int code, String message) {
            relativeBooks = null;
            Logger.warn(className, "load relative books null");
        }

        @Override
        public void onFinish() {
            relativeBookAdapter = new RelativeBookAdapter(getApplicationContext());
            relativeGrid.setAdapter(relativeBookAdapter);
            // With no related books, the label shows 0, the layout that opens the full list is
            // disabled and the empty view replaces the grid. Otherwise the capped total labels the
            // section, and the adapter receives the same relativeBooks list that
            // onRelativeItemClick indexes.
            if (relativeBooks == null || relativeBooks.size() == 0) {
                relativeBook.setText(getString(R.string.activity_book_relative_content, "0"));
                relativeBooksLayout.setEnabled(false);
                noContentLayout.setVisibility(View.VISIBLE);
                relativeGrid.setVisibility(View.GONE);
            } else {
                relativeBook.setText(getString(R.string.activity_book_relative_content, DisplayFormatter.formatCappedCount(relativeCount, 2)));
                relativeBookAdapter.books = relativeBooks;
                relativeBookAdapter.notifyDataSetChanged();

                noContentLayout.setVisibility(View.GONE);
                relativeGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    private void relativeInit() {
        ApiHelper.getInstance().requestRelativeBook(ownerKey, this.book.getId(), 4, 1, new RelativeBookCallback());
    }

    /**
     * bookId is appended straight after getBookFeedUrl() with no separator added, so that URL must
     * end with one; limit=3&offset=0 requests the first three entries.
     */
    private void subscribeInit() {
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getBookFeedUrl() + bookId + "/book_new_feed/?limit=3&offset=0", new SubscribeFeedCallback());
    }

    /**
     * Unlike subscribeInit, this URL inserts a slash between getBookUrl() and the id; it also
     * requests the first three entries.
     */
    private void awardInit() {
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getBookUrl() + "/" + bookId + "/award_new_feed/?limit=3&offset=0", new AwardFeedCallback());
    }

    private void pointsInit() {
        ApiHelper.getInstance().fetchPoints(ownerKey, bookId, 5, 1, new PointsFeedCallback());
    }

    private void favouriteInit() {
        ApiV4Helper.getInstance().fetchLikes(ownerKey, 1, bookId, 3, new FavouriteListCallback());
    }

    private final class SubscribeFeedCallback extends ListItemDataCallback {
        @Override
        public void onItems(List<UserTime> subscribes) {
            subscribeFeeds = subscribes;
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + message);
            subscribeFeeds = null;
        }

        @Override
        public void onFinish() {
            subscribeAdapter = new SubscribeFeedAdapter(getApplicationContext());
            subscribeList.setAdapter(subscribeAdapter);
            subscribeFeedListener = new SubscribeFeedListener();
            subscribeAdapter.itemListener = subscribeFeedListener;
            // The subscription section is hidden when its list is empty or failed, or when the
            // book does not need payment.
            if (subscribeFeeds == null || subscribeFeeds.size() == 0 || !book.isNeedPay()) {
                subscribeLayout.setVisibility(View.GONE);
            } else {
                subscribeLayout.setVisibility(View.VISIBLE);
                subscribeAdapter.setItems(subscribeFeeds);
                subscribeAdapter.notifyDataSetChanged();
            }
        }
    }

    private final class AwardFeedCallback extends BeanListHandler {
        @Override
        public void onLoaded(List<AccountInfo> infos) {
            awardFeeds = infos;
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + message);
            awardFeeds = null;
        }

        @Override
        public void onFinish() {
            awardAdapter = new AwardFeedAdapter(getApplicationContext());
            awardList.setAdapter(awardAdapter);
            awardFeedListener = new AwardFeedListener();
            awardAdapter.listener = awardFeedListener;
            // An empty or failed award list hides the whole award section.
            if (awardFeeds == null || awardFeeds.size() == 0) {
                awardFeedLayout.setVisibility(View.GONE);
            } else {
                awardFeedLayout.setVisibility(View.VISIBLE);
                awardAdapter.setItems(awardFeeds);
                awardAdapter.notifyDataSetChanged();
            }
        }
    }

    private final class PointsFeedCallback extends ReplyListHandler {
        @Override
        public void onReplies(List<UserPoints> feeds) {
            pointsFeeds = feeds;
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + message);
            pointsFeeds = null;
        }

        @Override
        public void onFinish() {
            pointsAdapter = new PointsFeedAdapter(getApplicationContext());
            pointsListView.setAdapter(pointsAdapter);
            pointsFeedListener = new PointsFeedListener();
            pointsAdapter.listener = pointsFeedListener;
            // Same rule as the award feed: with nothing to show, the points section is hidden.
            if (pointsFeeds == null || pointsFeeds.size() == 0) {
                pointsFeedLayout.setVisibility(View.GONE);
            } else {
                pointsFeedLayout.setVisibility(View.VISIBLE);
                pointsAdapter.setItems(pointsFeeds);
                pointsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the favourites. onFinish first sets up the vote button from the book's extra and then
     * renders the favourites grid.
     */
    private final class FavouriteListCallback extends FavouriteResponseListListener {
        @Override
        public void onFailure(int code, String message) {
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + message);
            favourites = null;
        }

        @Override
        public void onSuccess(List<Favourite> infos) {
            favourites = infos;
        }

        @Override
        public void onFinish() {
            if (book.getExtra() != null && book.getExtra().getVote() > 0) {
                voteId = book.getExtra().getVote();
            }
            // The vote button is visible only while voteId is positive.
            voteButton.setVisibility(voteId > 0 ? View.VISIBLE : View.GONE);
            favouriteListInit();
        }
    }

    private void favouriteListInit() {
        relativeFavouriteAdapter = new RelativeFavouriteAdapter(getApplicationContext());
        relativeFavouriteGrid.setAdapter(relativeFavouriteAdapter);
        // An empty or failed list disables the favourites layout and shows the empty view in place
        // of the grid.
        if (favourites == null || favourites.size() == 0) {
            relativeFavouriteLayout.setEnabled(false);
            noFavouriteLayout.setVisibility(View.VISIBLE);
            relativeFavouriteGrid.setVisibility(View.GONE);
        } else {
            relativeFavouriteAdapter.setItems(favourites);
            relativeFavouriteAdapter.notifyDataSetChanged();

            noFavouriteLayout.setVisibility(View.GONE);
            relativeFavouriteGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the full cover viewer with the raw cover value under the url key; nothing happens
     * before a book is loaded.
     */
    @OnClick(R.id.cover)
    public void onCoverClick(View v) {
        if (book != null) {
            Bundle imageBundle = new Bundle();
            imageBundle.putSerializable("url", book.getCover());
            ActivityUtils.startActivityWithSlide(this, IllustrationActivity.class, imageBundle);
        }
    }

    /**
     * Stores the follow status, and a failure keeps the current authorRelation. onFinish renders
     * the related-books grid again from relativeBooks as it stands at that moment, using the same
     * rules as RelativeBookCallback, then updates the author buttons.
     */
    private final class AuthorRelationCallback extends AuthResultCallback {
        @Override
        public void onAuthResult(FollowStatus status) {
            authorRelation = status;
        }

        @Override
        public void onFailure(int code, String message) {
            // do nothing
        }

        @Override
        public void onFinish() {
            relativeBookAdapter = new RelativeBookAdapter(getApplicationContext());
            relativeGrid.setAdapter(relativeBookAdapter);
            if (relativeBooks == null || relativeBooks.size() == 0) {
                relativeBook.setText(getString(R.string.activity_book_relative_content, "0"));
                relativeBooksLayout.setEnabled(false);
                noContentLayout.setVisibility(View.VISIBLE);
                relativeGrid.setVisibility(View.GONE);
            } else {
                relativeBook.setText(getString(R.string.activity_book_relative_content, DisplayFormatter.formatCappedCount(relativeCount, 2)));
                relativeBookAdapter.books = relativeBooks;
                relativeBookAdapter.notifyDataSetChanged();

                noContentLayout.setVisibility(View.GONE);
                relativeGrid.setVisibility(View.VISIBLE);
            }

            updateAuthorSubscribeState();
        }
    }

    /**
     * With a contributor, opens that user's profile; otherwise opens the list of books matching
     * the plain author name.
     */
    @OnClick(R.id.producer_layout)
    public void onAuthorClick(View v) {
        if (book == null) return;
        if (book.getContributor() != null && book.getContributor().size() > 0) {
            User contributor = book.getContributor().get(0);
            Bundle extras = new Bundle();
            extras.putSerializable("user", contributor);
            Navigator.openActivityWithExtras(this, OtherUserActivity.class, extras);
        } else {
            Bundle extras = new Bundle();
            extras.putString("author", book.getAuthor());
            Navigator.startActivityNoResult(this, AuthorBookListActivity.class, extras);
        }
    }

    /**
     * Charging needs login. The charge screen gets type 2 and the book, and its result returns to
     * onActivityResult under request code 1002.
     */
    @OnClick(R.id.charge_gold_layout)
    public void onChargeGoldClick(View v) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("book", book);
            Navigator.openActivityForResultNoAnim(this, ChargeActivity.class, bundle, 1002);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Records in settings that the tip was seen, so bookInit keeps it hidden from then on, and
     * hides it now.
     */
    @OnClick(R.id.tip2)
    public void onFavouriteTipClick(View v) {
        SettingsPrefs.getInstance().setFavouriteTipShown();
        favouriteTip.setVisibility(View.GONE);
    }

    /**
     * Having a listener makes favourite_layout clickable, so taps on the tip are consumed by this
     * handler.
     */
    @OnClick(R.id.favourite_layout)
    public void onFavouriteTipEmptyClick(View v) {
        // do nothing
    }


    /**
     * Request codes 1001 and 1002 share one branch, and the result's type extra, defaulting to
     * 1001, picks the counter. Type 1001 adds charge_count to the coins and type 1002 adds it to
     * the gold. With 500 coins and charge_count 100, the coin label shows 600. Other request
     * codes, and results that are not RESULT_OK or carry no data, change nothing beyond the super
     * call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
            case 1002:
                if (resultCode == RESULT_OK && data != null) {
                    final int count = data.getIntExtra("charge_count", 0);
                    switch (data.getIntExtra("type", 1001)) {
                        case 1001:
                            book.setCoin(book.getCoin() + count);
                            coinText.setText(getString(R.string.activity_book_charge_count,
                                    DisplayFormatter.formatLargeNumber(book.getCoin())));
                            break;
                        case 1002:
                            book.setGold(book.getGold() + count);
                            goldCount.setText(getString(R.string.activity_book_gold_count,
                                    DisplayFormatter.formatLargeNumber((int) book.getGold())));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Opens the tapped subscriber's profile and ignores entries without a user; PointsFeedListener
     * and AwardFeedListener below do the same for their feeds.
     */
    private final class SubscribeFeedListener implements SubscribeFeedAdapter.FeedClickListener {
        @Override
        public void onFeedClick(UserTime userTime) {
            if (userTime == null || userTime.user == null) return;
            User user = userTime.user;
            Bundle extras = new Bundle();
            extras.putSerializable("user", user);
            Navigator.openActivityWithExtras(BookActivity.this, OtherUserActivity.class, extras);
        }
    }

    private final class PointsFeedListener implements PointsFeedAdapter.OnPointsClickListener {

        @Override
        public void onPointsClick(UserPoints userPoints) {
            if (userPoints == null || userPoints.user == null) return;
            User user = userPoints.user;
            Bundle extras = new Bundle();
            extras.putSerializable("user", user);
            Navigator.openActivityWithExtras(BookActivity.this, OtherUserActivity.class, extras);
        }
    }

    private final class AwardFeedListener implements AwardFeedAdapter.OnAwardItemClickListener {
        @Override
        public void onItemSelected(AccountInfo item) {
            if (item == null || item.user == null) return;
            User user = item.user;
            Bundle extras = new Bundle();
            extras.putSerializable("user", user);
            Navigator.openActivityWithExtras(BookActivity.this, OtherUserActivity.class, extras);
        }
    }

    /**
     * Safe-mode gate shared with openReadPage and openBattleFrontier. Work 0 always proceeds, and
     * work 1 proceeds only for a logged-in user. Any other value, or a logged-out user under work
     * 1, opens NoticeShowActivity instead.
     */
    @OnClick(R.id.directory)
    public void onDirectoryClick(View v) {
        if (SafeModeManager.getInstance().getSafeMode().getWork() != 0
                && (SafeModeManager.getInstance().getSafeMode().getWork() != 1
                || !AccountPrefs.isLoggedIn())) {
            ActivityUtils.startActivityWithSlide(BookActivity.this, NoticeShowActivity.class);
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("book", book);
            Navigator.openActivityWithExtras(BookActivity.this, NewDirectoryActivity.class, extras);
        }
    }

    @OnClick(R.id.read_layout)
    public void onReadLayoutClick(View v) {
        openReadPage();
    }

    /**
     * Past the gate, the book is saved before the reader opens with from_bookmark set to true.
     */
    private void openReadPage() {
        if (SafeModeManager.getInstance().getSafeMode().getWork() != 0
                && (SafeModeManager.getInstance().getSafeMode().getWork() != 1
                || !AccountPrefs.isLoggedIn())) {
            ActivityUtils.startActivityWithSlide(BookActivity.this, NoticeShowActivity.class);
        } else {
            DbHelper.getInstance().saveBook(book);
            Bundle contentExtras = new Bundle();
            contentExtras.putSerializable("book", book);
            contentExtras.putBoolean("from_bookmark", true);
            ActivityUtils.startActivityWithSlide(BookActivity.this, ContentActivity.class, contentExtras);
        }
    }

    @OnClick(R.id.book_title)
    public void onBookTitleClick(View v) {
        if (book != null && !TextUtils.isEmpty(book.getTitle())) {
            ToastUtils.showCenteredToast(this, book.getTitle());
        }
    }

    /**
     * Intros longer than 55 characters are cut to their first 55 and followed by the read-more
     * label, and only the label is coloured. For a 120-character intro, the span runs from index
     * 55 to 55 plus the label length. Shorter or empty intros are set unchanged.
     */
    private void showIntroduction() {
        introExpanded = true;
        if (!TextUtils.isEmpty(book.getIntro()) && book.getIntro().length() > 55) {
            int readMoreStartIndex = 55;
            final String moreText = getString(R.string.activity_play_detail_more_introduce);
            SpannableString contentSpan = new SpannableString(book.getIntro().substring(0, readMoreStartIndex) + moreText);
            contentSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dormeno_red_lv2)),
                    readMoreStartIndex, readMoreStartIndex + moreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            introduceText.setText(contentSpan);
        } else {
            introduceText.setText(book.getIntro());
        }
    }

    /**
     * The first tap shows the full intro and clears introExpanded; the next tap calls
     * showIntroduction, which shortens the intro again and sets the flag.
     */
    @OnClick(R.id.introduce)
    public void onIntroduceClick(View v) {
        if (introExpanded) {
            introExpanded = false;
            introduceText.setText(book.getIntro());
        } else {
            showIntroduction();
        }
    }

    /**
     * Logged-in users choose a subscription for this book; others go to login.
     */
    @OnClick(R.id.subscribe_layout)
    public void onSubscribeClick(View v) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle extras = new Bundle();
            extras.putSerializable("book", book);
            Navigator.openActivityWithExtras(this, SelectSubscribeActivity.class, extras);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Free books only get a toast; paid books open BuyActivity for a logged-in user with request
     * code 1003, and others go to login.
     */
    @OnClick(R.id.buy_layout)
    public void onBuyClick(View v) {
        if (!book.isNeedPay()) {
            ToastUtils.showCenteredToastResource(this, R.string.activity_book_not_need_pay);
        } else if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityForResultNoAnim(this, BuyActivity.class, bundle, 1003);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * super.onBackPressed is not called: finish ends the screen, after first opening
     * SplashActivity when the book was opened from a browser.
     */
    @Override
    public void onBackPressed() {
        if (fromBrowser) {
            Navigator.openActivity(this, SplashActivity.class);
        }
        finish();
    }

    /**
     * A response with code 29 shows the limit toast and reverts the local follow state. A null or
     * any other parsed result shows the success toast, and a parse exception shows nothing.
     */
    private final class SubscribeAuthorCallback extends StringResponseHandler {

        @Override
        public void onResponseBody(String response) {
            try {
                OperationResult result = JSON.parseObject(response, OperationResult.class);
                if (result != null && result.code == 29) {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_exceed_limit);
                    authorRelation.follow = false;
                    updateAuthorSubscribeState();
                } else {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.fragment_friend_list_subscribe_success);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void onFailure(int code, String response) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.fragment_friend_list_subscribe_fail);
        }
    }

    /**
     * The buttons switch to the followed state before the request answers; SubscribeAuthorCallback
     * switches them back only when the response carries code 29.
     */
    @OnClick(R.id.subscribe_author)
    public void onSubscribeAuthorClick(View v) {
        if (AccountPrefs.isLoggedIn() && author != null) {
            ApiHelper.getInstance().fetchStringWithToken(ownerKey, author.getFollowUrl(),
                    new SubscribeAuthorCallback());
            authorRelation.follow = true;
            updateAuthorSubscribeState();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }


    private final class UnsubscribeAuthorCallback extends StringResponseHandler {
        @Override
        public void onResponseBody(String response) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_success);
        }

        @Override
        public void onFailure(int code, String response) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_fail);
        }
    }

    /**
     * Flips the buttons to the unfollowed state right away; UnsubscribeAuthorCallback only shows a
     * toast and does not touch the follow state.
     */
    @OnClick(R.id.unsubscribe_author)
    public void onUnSubscribeAuthorClick(View v) {
        if (AccountPrefs.isLoggedIn()) {
            ApiHelper.getInstance().loadTokenList(ownerKey, author.getUnfollowUrl(),
                    new UnsubscribeAuthorCallback());
            authorRelation.follow = false;
            updateAuthorSubscribeState();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Opens the recommendations screen with work type 1, bookId and the book title.
     */
    @OnClick(R.id.recommend)
    public void onRecommendClick(View v) {
        Bundle extras = new Bundle();
        extras.putInt("work_type", 1);
        extras.putInt("work_id", bookId);
        extras.putString("work_name", book.getTitle());
        Navigator.openActivityWithExtras(this, RecommendWordsActivity.class, extras);
    }

    /**
     * Voting needs login; the vote screen gets work type 1, bookId and voteId.
     */
    @OnClick(R.id.vote)
    public void onVoteClick(View v) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle extras = new Bundle();
            extras.putInt("work_type", 1);
            extras.putInt("work_id", bookId);
            extras.putSerializable("vote_id", voteId);
            Navigator.openActivityWithExtrasNoAnim(BookActivity.this, BookVoteActivity.class, extras);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.post_layout)
    public void onPostClick(View v) {
        openBattleFrontier();
    }

    /**
     * Passes the same safe-mode gate as openReadPage. On success, it stores the current time and
     * postCount as seen for this book, so the new-post marker hides on return. It then opens the
     * discussion screen with the book's bf_url.
     */
    private void openBattleFrontier() {
        if (SafeModeManager.getInstance().getSafeMode().getWork() != 0
                && (SafeModeManager.getInstance().getSafeMode().getWork() != 1
                || !AccountPrefs.isLoggedIn())) {
            ActivityUtils.startActivityWithSlide(BookActivity.this, NoticeShowActivity.class);
        } else {
            BookPost postNew = new BookPost();
            postNew.bookId = bookId;
            postNew.lastTime = System.currentTimeMillis();
            postNew.postCount = postCount;
            // 无论下一步进入的界面在哪里；标记都会改变
            DbHelper.getInstance().saveBookPost(postNew);

            Bundle bundle = new Bundle();
            bundle.putString("bf_url", book.getBfUrl());
            bundle.putString("name", getString(R.string.activity_battle_label));
            Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
        }
    }

    /**
     * position indexes relativeBooks directly, the same list handed to the adapter, and the tapped
     * book opens in a new BookActivity.
     */
    @OnItemClick(R.id.relative_grid)
    public void onRelativeItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        extras.putSerializable("book", relativeBooks.get(position));
        Navigator.openActivityWithExtras(this, BookActivity.class, extras);
    }

    /**
     * Opens the tapped favourite by its id.
     */
    @OnItemClick(R.id.relative_favourite_grid)
    public void onRelativeFavouriteClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        extras.putInt("favourite_id", favourites.get(position).getId());
        Navigator.openActivityWithExtras(this, FavouriteDetailActivity.class, extras);
    }

    @OnClick(R.id.relative_books_layout)
    public void onRelativeBooksClick(View v) {
        Bundle extras = new Bundle();
        extras.putSerializable("book", book);
        Navigator.startActivityNoResult(this, RelativeBookListActivity.class, extras);
    }

    @OnClick(R.id.go_points_rank_layout)
    public void onGoPointsRankClick(View v) {
        Bundle extras = new Bundle();
        extras.putSerializable("book", book);
        Navigator.startActivityNoResult(this, BookPointsRankActivity.class, extras);
    }

    /**
     * Both ids go in as Serializable values under work_type and work_id.
     */
    @OnClick(R.id.go_relative_favourite_layout)
    public void onGoRelativeFavouriteLayourClick(View v) {
        Bundle extras = new Bundle();
        extras.putSerializable("work_type", 1);
        extras.putSerializable("work_id", bookId);
        Navigator.startActivityNoResult(this, RelativeFavouriteActivity.class, extras);
    }

    /**
     * Each account event runs openBattleFrontier and then openReadPage, and each of these passes
     * the safe-mode gate again with the new login state.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        openBattleFrontier();
        openReadPage();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        openBattleFrontier();
        openReadPage();
    }

    /**
     * Unregisters before super, so this activity receives no further login or logout events once
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the header background from the loaded cover. A new bitmap the size of the cover is
     * filled with the palette's dark muted colour, falling back to cover_default_tint. The blurred
     * cover is drawn over it at alpha 128 of 255, about half opacity. A failed load sets
     * image_user_bg instead.
     */
    final class CoverLoadCallback implements Callback {

        @Override
        public void onSuccess() {
            // The cast expects Picasso to have set a BitmapDrawable on coverImage.
            final Bitmap cover = ((BitmapDrawable) coverImage.getDrawable()).getBitmap();
            final Paint paint = new Paint();
            paint.setAlpha(128);
            // Palette generates asynchronously, so the background bitmap is built and set only in
            // onGenerated.
            Palette.from(cover).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Bitmap output = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), cover.getConfig());
                    Canvas canvas = new Canvas(output);
                    canvas.drawColor(palette.getDarkMutedColor(DormeNoAppLike.getInstance().getResources().getColor(R.color.cover_default_tint)));
                    canvas.drawBitmap(BitmapBlur.blur(cover), 0, 0, paint);
                    coverBg.setImageBitmap(output);
                }
            });
        }

        @Override
        public void onError(Exception e) {
            coverBg.setImageResource(R.drawable.image_user_bg);
        }
    }
}
