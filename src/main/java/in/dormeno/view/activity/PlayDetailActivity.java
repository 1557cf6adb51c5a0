/*
 * Shows the detail page for one play. It fetches the play by URL or id, then loads related data
 * through a chain of callbacks: each callback starts the next request from onFinish, so the
 * requests run one after another. The order is play, recommend count, posts, related plays, points
 * feed, award feed, then favourites. The favourites callback renders everything collected into
 * fields and then asks for the follow relation. Click handlers open other pages with the loaded
 * play in their extras, event-bus login or logout events re-check the safe-mode gate, and the
 * purchase dialog classes read play to post the buy request.
 */
package in.dormeno.view.activity;

import android.app.DialogFragment;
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
import android.text.SpannableString;
import android.text.Spanned;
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

import com.activity.inject.ActivityInjector;
import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.AdListListener;
import in.dormeno.control.api.callback.AuthResultCallback;
import in.dormeno.control.api.callback.BeanListHandler;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.api.callback.PlayHandler;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.PostListHandler;
import in.dormeno.control.api.callback.RecommendWordsCallback;
import in.dormeno.control.api.callback.ReplyListHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.SubscriptionCallback;
import in.dormeno.control.api.callback.TopicListHandler;
import in.dormeno.control.adapter.AwardFeedAdapter;
import in.dormeno.control.adapter.PointsFeedAdapter;
import in.dormeno.control.adapter.RelativeFavouriteAdapter;
import in.dormeno.control.adapter.RelativePlayAdapter;
import in.dormeno.control.adapter.BookCategoryAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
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
import in.dormeno.model.bean.CoinReward;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.FollowStatus;
import in.dormeno.model.bean.GoldGift;
import in.dormeno.model.bean.OpenPlayHistory;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.PlayPost;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.RecommendWords;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.manager.SafeModeManager;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

public class PlayDetailActivity extends BaseActivity {

    /**
     * Starts as a fresh FollowStatus so the subscribe buttons can read it before AuthorCallback
     * replaces it. The click handlers also flip follow before the server answers.
     */
    FollowStatus followState;
    /**
     * Set during rendering to the first listed author. It stays null for plays with no authors,
     * and onAuthor2Click then does nothing.
     */
    User author;
    @Bind(R.id.avatar2)
    ImageView avatar2;
    @Bind(R.id.author_text2)
    TextView authorName2;
    @Bind(R.id.signature_text)
    TextView signature;
    @Bind(R.id.go_gold_rank)
    View goGoldRankView;
    @Bind(R.id.gold_rank_list)
    ListView goldRankList;
    @Bind(R.id.no_gold_rank_layout)
    View noGoldRankLayout;
    @Bind(R.id.no_coin_rank_layout)
    View noCoinRankLayout;
    @Bind(R.id.go_charge_rank)
    View goChargeRankView;
    @Bind(R.id.charge_rank_list)
    ListView chargeRankList;
    @Bind(R.id.category_recycler)
    RecyclerView categoryRecycler;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.relative_text)
    TextView relativeBook;
    @Bind(R.id.relative_books_layout)
    View relativeBooksLayout;
    @Bind(R.id.relative_grid)
    GridView relativeGrid;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.play_title)
    TextView title;
    @Bind(R.id.update_time)
    TextView updateTime;
    @Bind(R.id.coin_text)
    TextView coinText;
    @Bind(R.id.gold_text)
    TextView goldText;
    @Bind(R.id.view_text)
    TextView viewText;
    @Bind(R.id.subscribe_count)
    TextView subscribeCountText;
    @Bind(R.id.subscribe_text)
    TextView subscribeText;
    @Bind(R.id.subscribe_image)
    ImageView subscribeImage;
    @Bind(R.id.cover_bg)
    ImageView coverBg;
    @Bind(R.id.cover)
    ImageView cover;
    @Bind(R.id.subscribe_author)
    TextView subscribeAuthor;
    @Bind(R.id.unsubscribe_author)
    TextView unsubscribeAuthor;
    @Bind(R.id.medal_image)
    ImageView medalImage;
    @Bind(R.id.new_post)
    ImageView newPostImage;
    @Bind(R.id.screen_count)
    TextView screenCount;
    @Bind(R.id.belief)
    TextView beliefText;
    @Bind(R.id.combat)
    TextView combatText;
    @Bind(R.id.discuss_count)
    TextView discussCount;
    @Bind(R.id.introduce)
    TextView introduceText;
    @Bind(R.id.recommend_count)
    TextView recommendCount;
    @Bind(R.id.points_layout)
    View pointsFeedLayout;
    @Bind(R.id.points_list)
    GridView pointsListView;
    @Bind(R.id.no_content_layout)
    View noContentLayout;
    @Bind(R.id.award_feed_list)
    ListView awardList;
    @Bind(R.id.award_feed_layout)
    View awardFeedLayout;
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
    @Bind(R.id.favourite_layout)
    View favouriteTip;
    private BookCategoryAdapter categoryAdapter;
    private RelativePlayAdapter relativePlayAdapter;
    private List<Play> relativePlays;
    private PlayListHandler relativePlayCallback;
    private List<Favourite> favourites;
    private AwardFeedClickListener awardClickListener;
    private PointsFeedClickListener pointsClickListener;
    private List<AccountInfo> awardFeeds;
    private List<UserPoints> pointsFeeds;
    private RelativeFavouriteAdapter relativeFavouriteAdapter;
    private PointsFeedAdapter pointsFeedAdapter;
    private AwardFeedAdapter awardFeedAdapter;
    private TopicListHandler coinMeritCallback;
    private AdListListener goldMeritCallback;
    private PostCallback postCallback;
    /**
     * Read from the play_id extra, which gives 0 when absent, and later overwritten with the
     * loaded play's id. Requests made after the play arrives therefore use the server's id even
     * when the page was opened by URL.
     */
    private int playId;
    /**
     * Post count reported by PostCallback. updateNewPostBadge compares it with the stored read
     * record to decide whether the new-post badge shows.
     */
    private int postCount;
    private PlayDetailCallback playCallback;
    /**
     * Set by updateIntroduce and cleared when the full text is shown. onIntroduceClick reads it to
     * alternate between the preview and the full text.
     */
    private boolean introExpanded;
    /**
     * Null until PlayDetailCallback receives it. It is package-private because BuyConfirmListener
     * reads the buy URL from it.
     */
    Play play;
    private List<CoinReward> coinMeritList;
    private List<GoldGift> goldMeritList;
    /**
     * Taken from the handler's count on success, and kept separate from the size of relativePlays.
     */
    private int relativePlayCount;
    /**
     * Package-private. RecommendCountCallback fills it before rendering uses it in the recommend
     * label.
     */
    int recommendWordsCount;
    /**
     * Optional play_url extra. When non-empty it is requested instead of the id-based URL.
     */
    private String playUrl;

    /**
     * Only sets the layout; the remaining setup is done in setupStatusBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail);
    }

    /**
     * Registers for bus events, runs injection, reads the extras, creates the callbacks the
     * request chain reuses, sets up the toolbar, and fires the first request. The bus registration
     * is undone in onDestroy.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        EventBusHelper.getInstance().register(this);
        new ActivityInjector(this).inject();
        playId = getIntent().getIntExtra("play_id", 0);
        playUrl = getIntent().getStringExtra("play_url");
        // The callbacks are created before any request because later links start their requests
        // with these stored instances, for example postCallback and relativePlayCallback.
        playCallback = new PlayDetailCallback();
        postCallback = new PostCallback();
        goldMeritCallback = new GoldMeritCallback();
        coinMeritCallback = new CoinMeritCallback();
        relativePlayCallback = new RelativePlayCallback();

        followState = new FollowStatus();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home-as-up uses a custom left arrow, and the toolbar title is hidden.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A non-empty play_url takes priority. Otherwise the id is appended to the play base URL
        // with a trailing slash, so id 42 gives the base followed by "42/".
        if (!TextUtils.isEmpty(playUrl)) {
            ApiHelper.getInstance().requestGet(ownerKey, playUrl, playCallback);
        } else {
            ApiHelper.getInstance().requestGet(ownerKey,
                    ApiUrls.getPlayUrl() + playId + "/", playCallback);
        }
    }

    /**
     * Rechecks the badge against the read record, which may have changed after the posts page was
     * opened, and reloads the per-user state when a play is already loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateNewPostBadge();
        loadPlayState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book, menu);
        return true;
    }

    /**
     * Returns false in every case, including the two handled items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.warn(className, "menu selected:" + item.getItemId());
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled as back.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                // Sharing needs the loaded play, so before it arrives this item does nothing.
                if (null == play) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("miniType", "play");
                bundle.putInt("id", play.getId());
                bundle.putString("title", play.getTitle());
                bundle.putString("content", play.getIntro());
                bundle.putString("target_url", play.getContentUrl());
                // The share extras carry the play's id, title, intro, content URL and poster image
                // URL.
                bundle.putString("image", ImageUrls.posterUrl(play.getCover()));
                Navigator.openActivityWithExtrasNoAnim(this, ShareActivity.class, bundle);
                break;
            default:
                Logger.warn(className, "unhandle menu:" + item.getItemId());
                break;
        }

        return false;
    }

    /**
     * Shows at most 55 characters followed by the localized "more" label in a red span. For
     * example, an 80-character intro shows characters 0 to 54 plus the label, colored from index
     * 55 to 55 plus the label's length. A 40-character intro is shown whole. In both cases
     * introExpanded becomes true.
     */
    private void updateIntroduce() {
        introExpanded = true;
        if (play.getIntro().length() > 55) {
            String more = getString(R.string.activity_play_detail_more_introduce);
            SpannableString ss = new SpannableString(play.getIntro().substring(0, 55) + more);
            ForegroundColorSpan lightRed = new ForegroundColorSpan(getResources().getColor(R.color
                    .dormeno_red_lv2));
            ss.setSpan(lightRed, 55, 55 + more.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            introduceText.setText(ss);
        } else {
            introduceText.setText(play.getIntro());
        }
    }

    /**
     * Uses playId and the play's title. work_type 2 is the same value this activity passes for
     * plays to the recommend and likes requests.
     */
    @OnClick(R.id.recommend)
    public void onRecommendClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("work_type", 2);
        bundle.putInt("work_id", playId);
        bundle.putString("work_name", play.getTitle());
        Navigator.openActivityWithExtras(this, RecommendWordsActivity.class, bundle);
    }

    /**
     * Saves the current post count as read before leaving, so the badge clears on return unless
     * more posts arrive.
     */
    @OnClick(R.id.post_layout)
    public void onPostClick(View view) {
        recordPlayHistory();
        Bundle bundle = new Bundle();
        bundle.putString("bf_url", play.getBfUrl());
        bundle.putString("name", getString(R.string.activity_battle_label));
        Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
    }

    /**
     * This empty-rank layout and charge_gold_layout both go through openChargePage.
     */
    @OnClick(R.id.no_gold_rank_layout)
    public void onNoGoldRankClick(View view) {
        openChargePage();
    }

    /**
     * Passes the whole play as a Serializable extra. The other rank pages, subscription selection
     * and the game page use the same pattern.
     */
    @OnClick(R.id.go_charge_rank)
    public void onChargeRankClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("play", play);
        Navigator.openActivityWithExtras(this, PlayTipRankActivity.class, bundle);
    }

    @OnClick(R.id.go_gold_rank)
    public void onGoldRankClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("play", play);
        Navigator.openActivityWithExtras(this, PlayAwardRankActivity.class, bundle);
    }

    /**
     * Persists that the tip was seen, so rendering keeps it hidden on later visits.
     */
    @OnClick(R.id.tip2)
    public void onFavouriteTipClick(View view) {
        SettingsPrefs.getInstance().setFavouriteTipShown();
        favouriteTip.setVisibility(View.GONE);
    }

    @OnClick(R.id.favourite_layout)
    public void onFavouriteTipEmptyClick(View view) {
    }

    /**
     * Guests go to the login page instead, and nothing is sent from here.
     */
    @OnClick(R.id.subscribe_layout)
    public void onSubscribeClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("play", play);
            Navigator.openActivityWithExtras(this, SelectSubscribeActivity.class, bundle);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.charge_gold_layout)
    public void onChargeGoldClick(View view) {
        openChargePage();
    }

    @OnClick(R.id.buy)
    public void onBuyClick(View view) {
        // Passing the activity lets the dialog reach play and ownerKey. A random number as the tag
        // gives each shown dialog its own tag.
        DialogFragment dialog = new BuyConfirmDialog(this);
        dialog.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    @OnClick(R.id.start_play)
    public void onStartPlayClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("play", play);
        Navigator.openActivityWithExtras(this, OnlineGameActivity.class, bundle);
    }

    /**
     * Ignored until a play with a non-empty title is loaded.
     */
    @OnClick(R.id.play_title)
    public void onBookTitleClick(View view) {
        if (null == play || TextUtils.isEmpty(play.getTitle())) {
            return;
        }
        ToastUtils.showCenteredToast(this, play.getTitle());
    }

    /**
     * Updates followState and the buttons before the response arrives. SubscribeCallback reverts
     * to unfollowed only when the server returns code 29.
     */
    @OnClick(R.id.subscribe_author)
    public void onSubscribeAuthorClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            ApiHelper.getInstance().fetchStringWithToken(ownerKey, play.getFollowUrl(), new
                    SubscribeCallback());
            followState.follow = true;
            updateSubscribeButtons();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Also switches the buttons right away. UnsubscribeCallback only shows a toast, so a failed
     * request leaves the buttons showing the unfollowed state.
     */
    @OnClick(R.id.unsubscribe_author)
    public void onUnSubscribeAuthorClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            ApiHelper.getInstance().loadTokenList(ownerKey, play.getUnFollowUrl(), new
                    UnsubscribeCallback());
            followState.follow = false;
            updateSubscribeButtons();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.relative_layout)
    public void onRelativeLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("play", play);
        Navigator.openActivityWithExtras(this, RelativePlayActivity.class, bundle);
    }

    @OnClick(R.id.introduce)
    public void onIntroduceClick(View view) {
        if (introExpanded) {
            introExpanded = false;
            introduceText.setText(play.getIntro());
        } else {
            updateIntroduce();
        }
    }

    /**
     * pos indexes relativePlays directly, so the adapter must show that list in the same order.
     * The handler opens a new detail page by id.
     */
    @OnItemClick(R.id.relative_grid)
    public void onRelativePlayClick(AdapterView<?> parent, View view, int pos, long id) {
        Play relativePlay = relativePlays.get(pos);
        Bundle bundle = new Bundle();
        bundle.putInt("play_id", relativePlay.getId());
        Navigator.openActivityWithExtras(this, PlayDetailActivity.class, bundle);
    }

    /**
     * Uses the same position rule against favourites and passes the favourite's id on.
     */
    @OnItemClick(R.id.relative_favourite_grid)
    public void onRelativeFavouriteClick(AdapterView<?> parent, View view, int pos, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("favourite_id", favourites.get(pos).getId());
        Navigator.openActivityWithExtras(this, FavouriteDetailActivity.class, bundle);
    }

    /**
     * These values go in as Serializable Integers rather than ints, unlike in onRecommendClick.
     */
    @OnClick(R.id.go_relative_favourite_layout)
    public void onGoRelativeFavouriteLayourClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("work_type", 2);
        bundle.putSerializable("work_id", playId);
        Navigator.startActivityNoResult(this, RelativeFavouriteActivity.class, bundle);
    }

    @OnClick(R.id.producer_layout2)
    public void onAuthor2Click(View view) {
        if (null != author) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", author);
            Navigator.openActivityWithExtras(this, OtherUserActivity.class, bundle);
        }
    }

    @OnClick(R.id.go_points_rank_layout)
    public void onGoPointsRankClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("play", play);
        Navigator.startActivityNoResult(this, PlayPointsRankActivity.class, bundle);
    }

    /**
     * Keeps exactly one button visible: subscribe when not following, unsubscribe when following.
     */
    private void updateSubscribeButtons() {
        subscribeAuthor.setVisibility(followState.follow ? View.GONE : View.VISIBLE);
        unsubscribeAuthor.setVisibility(!followState.follow ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs after Picasso puts the cover into its ImageView. The bitmap is read back and a Palette
     * is generated asynchronously. The listener then paints coverBg with the palette's dark muted
     * color, or cover_default_tint when there is none, under a blurred copy of the cover drawn at
     * alpha 128 (about half opacity). If the load fails, coverBg gets a fixed background image
     * instead.
     */
    final class CoverCallback implements Callback {
        @Override
        public final void onSuccess() {
            final Bitmap bitmap = ((BitmapDrawable) cover.getDrawable()).getBitmap();
            final Paint paint = new Paint();
            paint.setAlpha(128);
            Palette.PaletteAsyncListener listener = new Palette.PaletteAsyncListener() {
                @Override
                public final void onGenerated(Palette palette) {
                    // The background is drawn into a new bitmap of the cover's size and config,
                    // not into the cover's own bitmap.
                    Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(bm);
                    canvas.drawColor(palette.getDarkMutedColor(DormeNoAppLike.getInstance().getResources().getColor(R.color
                            .cover_default_tint)));
                    canvas.drawBitmap(BitmapBlur.blur(bitmap), 0, 0, paint);
                    coverBg.setImageBitmap(bm);
                }
            };
            Palette.from(bitmap).generate(listener);
        }

        @Override
        public final void onError(Exception e) {
            coverBg.setImageResource(R.drawable.image_user_bg);
        }
    }

    /**
     * Needs both a login and a loaded play, so it does nothing while play is still null. onPlay
     * calls it again once the play arrives.
     */
    private void loadPlayState() {
        if (AccountPrefs.isLoggedIn() && null != play) {
            ApiHelper.getInstance().fetchAssemblies(ownerKey, play.getStateUrl(),
                new StateCallback());
        }
    }

    /**
     * Logged-in users open the charge page with request code 1002 and type 2; guests get the login
     * page.
     */
    private void openChargePage() {
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("play", play);
            Navigator.openActivityForResultNoAnim(this, PlayChargeActivity.class, bundle, 1002);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Handles only request codes 1001 and 1002, and only with RESULT_OK and non-null data. The
     * type extra picks which counter grows and defaults to 1001, the coin branch. For example,
     * type 1002 with charge_count 5 on a play with gold 10 sets gold to 15 and updates goldText.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
            case 1002:
                if (RESULT_OK != resultCode || null == data) {
                    break;
                }
                // charge_count defaults to 0, so a result without it changes nothing but the
                // label.
                int chargeCount = data.getIntExtra("charge_count", 0);
                int chargeType = data.getIntExtra("type", 1001);
                switch (chargeType) {
                    case 1001:
                        play.setCoin(play.getCoin() + chargeCount);
                        coinText.setText(getString(R.string.activity_book_charge_count, String
                                .valueOf(play.getCoin())));
                        break;
                    case 1002:
                        play.setGold(play.getGold() + chargeCount);
                        goldText.setText(getString(R.string.activity_book_gold_count, String
                                .valueOf(play.getGold())));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records playId, the current time and the current postCount as the read mark that
     * updateNewPostBadge compares against.
     */
    private void recordPlayHistory() {
        PlayPost post = new PlayPost();
        post.playId = playId;
        post.lastTime = System.currentTimeMillis();
        post.postCount = postCount;
        DbHelper.getInstance().savePlayPost(post);
    }

    /**
     * Example: with a record saved at 10 posts and a current count of 12, the badge shows; with a
     * current count of 10, it hides. With no record, a count of 0 hides it.
     */
    private void updateNewPostBadge() {
        PlayPost post = DbHelper.getInstance().findReadRecord(playId);
        if (null == post) {
            // 新帖 未读过，需要标记
            newPostImage.setVisibility(postCount == 0 ? View.GONE : View.VISIBLE);
        } else if (post.postCount < postCount) {
            // 看过该帖 但是帖子数量已更新
            newPostImage.setVisibility(View.VISIBLE);
        } else {
            newPostImage.setVisibility(View.GONE);
        }
    }

    /**
     * Safe-mode work 0 lets anyone in, 1 requires a login, and any other value shows the notice
     * page instead.
     */
    private void openOnlineGame() {
        if (SafeModeManager.getInstance().getSafeMode().getWork() == 0
                || (SafeModeManager.getInstance().getSafeMode().getWork() == 1 && AccountPrefs.isLoggedIn())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("play", play);
            Navigator.openActivityWithExtras(this, OnlineGameActivity.class, bundle);
        } else {
            ActivityUtils.startActivityWithSlide(this, NoticeShowActivity.class);
        }
    }

    /**
     * Uses the same gate as openOnlineGame, but returns early when no play is loaded and saves the
     * read mark before opening.
     */
    private void openBattleFrontier() {
        if (null == play) {
            return;
        }
        if (SafeModeManager.getInstance().getSafeMode().getWork() == 0
                || (SafeModeManager.getInstance().getSafeMode().getWork() == 1 && AccountPrefs.isLoggedIn())) {
            // The read mark is saved before navigation, as in onPostClick.
            recordPlayHistory();
            Bundle bundle = new Bundle();
            bundle.putString("bf_url", play.getBfUrl());
            bundle.putString("name", getString(R.string.activity_battle_label));
            Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
        } else {
            ActivityUtils.startActivityWithSlide(this, NoticeShowActivity.class);
        }
    }

    /**
     * Login and logout events both try to open the battle page first and then the game page.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent action) {
        openBattleFrontier();
        openOnlineGame();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent action) {
        openBattleFrontier();
        openOnlineGame();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus that setupStatusBar registered with, before the base teardown.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * First link of the load chain. onPlay stores the play and requests the per-user state.
     * onFinish either shows the empty view, which ends the chain, or adopts the server id and
     * starts the recommend-count request.
     */
    private final class PlayDetailCallback extends PlayHandler {

        @Override
        public final void onRequestStart() {
            // Shows the loading state as the first request starts. showContent or showEmpty at the
            // end of the chain replaces it.
            showLoading();
        }

        @Override
        public final void onPlay(Play pull) {
            // play is set before loadPlayState, which needs it non-null.
            play = pull;
            loadPlayState();
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(className, "load play detail fail:" + code + " " + msg);
        }

        @Override
        public final void onFinish() {
            if (null == play) {
                showEmpty();
            } else {
                // Replaces the extra's id, which is 0 when the page was opened by URL, before any
                // id-based request is made.
                playId = play.getId();
                // Second request: the recommend count for work type 2 and this playId, with
                // arguments 1 and 1.
                ApiV4Helper.getInstance().fetchRecommend(ownerKey, 2, playId, 1, 1, new RecommendCountCallback());
            }
        }
    }

    /**
     * Collects the post count. Its onFinish starts the related-plays request from the play's like
     * URL with arguments 4 and 1.
     */
    private final class PostCallback extends PostListHandler {

        @Override
        public final void onPosts(List<Post> posts) {
            // Stores the handler's count rather than posts.size(); the post objects themselves are
            // not kept.
            postCount = count;
        }

        @Override
        public final void onFailure(int code, String msg) {
            // A failed load counts as zero posts, which hides the badge when no read record
            // exists.
            postCount = 0;
            Logger.warn(className, "load common post fail code:" + code + " msg:" + msg);
        }

        @Override
        public final void onFinish() {
            ApiHelper.getInstance().fetchBookPageByUrl(ownerKey, play.getLikeUrl(), 4, 1,
                    relativePlayCallback);
        }
    }

    /**
     * Stores or clears goldMeritList, and its onFinish starts nothing.
     */
    private final class GoldMeritCallback extends AdListListener {

        @Override
        public final void onSuccess(List<GoldGift> pull) {
            goldMeritList = pull;
        }

        @Override
        public final void onFailure(int code, String msg) {
            goldMeritList = null;
            Logger.warn(className, "load gold merit fail:" + code + " msg:" + msg);
        }

        @Override
        public final void onFinish() {
        }
    }

    /**
     * Stores coinMeritList and, like PostCallback, starts the related-plays request from onFinish
     * using the shared relativePlayCallback.
     */
    private final class CoinMeritCallback extends TopicListHandler {

        @Override
        public final void onTopics(List<CoinReward> topics) {
            coinMeritList = topics;
        }

        @Override
        public final void onFailure(int code, String msg) {
            coinMeritList = null;
            Logger.warn(className, "load coin merit fail:" + code + " msg:" + msg);
        }

        @Override
        public final void onFinish() {
            ApiHelper.getInstance().fetchBookPageByUrl(ownerKey, play.getLikeUrl(), 4, 1,
                    relativePlayCallback);
        }
    }

    /**
     * Keeps the related plays and the handler's count, then starts the points feed request for
     * playId with arguments 5 and 1.
     */
    private final class RelativePlayCallback extends PlayListHandler {

        @Override
        public final void onPlays(List<Play> plays) {
            relativePlays = plays;
            relativePlayCount = count;
        }

        @Override
        public final void onFailure(int code, String msg) {
            // A null list makes rendering show the empty related-plays layout.
            relativePlays = null;
            Logger.warn(className, "load relative plays fail:" + code + " msg:" + msg);
        }

        @Override
        public final void onFinish() {
            ApiHelper.getInstance().fetchPointsRecord(ownerKey, playId, 5, 1, new PoinstFeedCallback());
        }
    }

    /**
     * Keeps the points feed, then requests the award feed from the game URL with limit=3 and
     * offset=0 in the query.
     */
    private final class PoinstFeedCallback extends ReplyListHandler {

        @Override
        public final void onReplies(List<UserPoints> feeds) {
            pointsFeeds = feeds;
        }

        @Override
        public final void onFailure(int code, String msg) {
            pointsFeeds = null;
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + msg);
        }

        @Override
        public final void onFinish() {
            // playId here is the server id adopted in PlayDetailCallback.
            ApiHelper.getInstance().requestGet(ownerKey, ApiUrls.getGameUrl() + "/" + playId + "/award_new_feed/?limit=3&offset=0", new
                    AwardFeedCallback());
        }
    }

    /**
     * Keeps the award feed, then requests likes for work type 2 with argument 3. The favourites
     * callback that follows is the last data step.
     */
    private final class AwardFeedCallback extends BeanListHandler {

        @Override
        public final void onLoaded(List<AccountInfo> feed) {
            awardFeeds = feed;
        }

        @Override
        public final void onFailure(int code, String msg) {
            awardFeeds = null;
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + msg);
        }

        @Override
        public final void onFinish() {
            ApiV4Helper.getInstance().fetchLikes(ownerKey, 2, playId, 3, new FavouriteFeedCallback());
        }
    }

    /**
     * Final link of the chain. It keeps the favourites, then in onFinish saves the play and its
     * open history, rebuilds the history cache, renders every collected field into the views, and
     * starts the follow-relation request.
     */
    private final class FavouriteFeedCallback extends FavouriteResponseListListener {

        @Override
        public final void onFailure(int code, String msg) {
            favourites = null;
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + msg);
        }

        @Override
        public final void onSuccess(List<Favourite> feeds) {
            favourites = feeds;
        }

        @Override
        public final void onFinish() {
            Logger.warn(className, "load play finish");
            if (null == play) {
                showEmpty();
            } else {
                DbHelper.getInstance().savePlay(play);
                DbHelper.getInstance().saveOpenPlayHistory(playId);
                // refresh the opened play history cache
                ReadingHistoryStore historyStore = ReadingHistoryStore.getInstance();
                // Holds the lock on playHistories while both collections are cleared and refilled
                // from the database, so code that takes the same lock never sees a half-built
                // cache. plays receives only histories that carry a play object.
                synchronized (historyStore.playHistories) {
                    List<OpenPlayHistory> histories = DbHelper.getInstance().findOpenPlayHistories();
                    historyStore.playHistories.clear();
                    historyStore.plays.clear();
                    if (histories != null && histories.size() > 0) {
                        for (OpenPlayHistory history : histories) {
                            historyStore.playHistories.put(history.getPlayId(), history);
                            if (history.getPlay() != null) {
                                historyStore.plays.add(history.getPlay());
                            }
                        }
                    }
                    // The sync time is stamped inside the lock, after the rebuild.
                    historyStore.lastSyncTime = System.currentTimeMillis();
                }
                Transformation coverTrans = RoundedImageTransforms.coverTransform();
                // An empty cover name loads the error image directly. In both cases the same
                // placeholder, resize, crop, rounded transform and CoverCallback apply.
                RequestCreator creator = TextUtils.isEmpty(play.getCover()) ? Picasso.get().load(R.drawable
                        .image_error) : Picasso.get().load(ImageUrls.coverUrl(play.getCover()));
                // resizeDimen takes the cover size from dimension resources, and centerCrop fills
                // that box.
                creator.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(coverTrans)
                    .resizeDimen(R.dimen.play_cover_width, R.dimen.play_cover_height)
                    .centerCrop()
                    .into(cover, new CoverCallback());
                title.setText(play.getTitle());
                updateTime.setText(getString(R.string.activity_play_detail_update_time,
                        DisplayFormatter.formatRelativeTime(play.getUpdatedTime())));
                coinText.setText(DisplayFormatter.formatCoinCount(play.getCoin()));
                goldText.setText(DisplayFormatter.formatGoldCount(play.getGold()));
                viewText.setText(DisplayFormatter.formatViewCount(play.getViews()));
                subscribeCountText.setText(DisplayFormatter.formatSubscribeCount(play.getFollowCount()));

                // Only the first author is shown and kept for onAuthor2Click. A null or empty list
                // leaves the author widgets unchanged.
                if (play.getAuthor() != null && play.getAuthor().size() > 0) {
                    author = play.getAuthor().get(0);
                    Transformation roundTran = RoundedImageTransforms.avatarTransform();
                    RequestCreator avatarCreator = TextUtils.isEmpty(author.getAvatar()) ? Picasso.get().load
                            (R.drawable.image_default_avatar) : Picasso.get().load(ImageUrls.avatarUrl
                            (author.getAvatar()));
                    // The default avatar serves as placeholder and error image, and is also loaded
                    // directly when the author has no avatar name.
                    avatarCreator.placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .resizeDimen(R.dimen.play_author_width, R.dimen.play_author_height)
                        .centerCrop()
                        .transform(roundTran)
                        .into(avatar2);

                    ImageLoader.getInstance(PlayDetailActivity.this);
                    ImageLoader.loadImage(play.getAuthor().get(0).getAdornMedal(), medalImage);
                    authorName2.setText(author.getUsername());
                    signature.setText(author.getSignature());
                }
                // For paid plays exactly one price label shows; for free plays none does. Discount
                // 100 shows needPayText, 0 shows freeLimitText, and any other value shows the off
                // percentage, so discount 80 gives "-20%".
                if (!play.isNeedPay()) {
                    needPayText.setVisibility(View.GONE);
                    freeLimitText.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                } else if (play.getDiscount() == 100) {
                    needPayText.setVisibility(View.VISIBLE);
                    freeLimitText.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                } else if (play.getDiscount() == 0) {
                    needPayText.setVisibility(View.GONE);
                    freeLimitText.setVisibility(View.VISIBLE);
                    discountText.setVisibility(View.GONE);
                } else {
                    needPayText.setVisibility(View.GONE);
                    freeLimitText.setVisibility(View.GONE);
                    discountText.setVisibility(View.VISIBLE);
                    discountText.setText(String.valueOf("-" + (100 - play.getDiscount()) + "%"));
                }
                // The intro starts in its truncated form.
                updateIntroduce();
                screenCount.setText(DisplayFormatter.formatSceneCount(play));
                // The scene label is hidden when the play has zero scenes.
                screenCount.setVisibility(play.getSceneCount() == 0 ? View.GONE : View.VISIBLE);
                beliefText.setText(getString(R.string.activity_book_belief, DisplayFormatter
                        .formatLargeNumber(play.getBelief())));
                combatText.setText(getString(R.string.activity_book_combat, DisplayFormatter
                        .formatLargeNumber(play.getCombat())));

                // RecommendCountCallback set recommendWordsCount earlier in the chain, so it is
                // ready here.
                recommendCount.setText(getString(R.string.activity_book_recommend_count_label,
                        recommendWordsCount));
                // Adapters and the spacing decoration are created during rendering rather than in
                // setup.
                categoryAdapter = new BookCategoryAdapter();
                // The layout manager and the spacing decoration both take the column count from
                // book_category_column, so the spacing matches the grid.
                categoryRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(),
                        getResources().getInteger(R.integer.book_category_column)));
                categoryRecycler.setAdapter(categoryAdapter);
                categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(getResources()
                        .getInteger(R.integer.book_category_column), getResources().getDimensionPixelSize
                        (R.dimen.book_category_horizontal_spacing), getResources().getDimensionPixelSize
                        (R.dimen.book_category_vertical_spacing)));
                // Categories are assigned straight to the adapter field, so notifyDataSetChanged
                // is needed for the grid to show them.
                categoryAdapter.categories = play.getCategories();
                categoryAdapter.notifyDataSetChanged();

                // Uses the postCount from PostCallback, then rechecks the badge with that count.
                discussCount.setText(getString(R.string.activity_play_detail_discuss_count_label,
                        postCount));
                updateNewPostBadge();

                relativePlayAdapter = new RelativePlayAdapter(getApplicationContext());
                relativeGrid.setAdapter(relativePlayAdapter);
                // With no related plays, the count label shows 0, the section is disabled, and the
                // empty layout replaces the grid.
                if (null != relativePlays && relativePlays.size() != 0) {
                    relativeBook.setText(getString(R.string.activity_book_relative_content,
                            DisplayFormatter.formatCappedCount(relativePlayCount, 2)));
                    relativePlayAdapter.setItems(relativePlays);
                    relativePlayAdapter.notifyDataSetChanged();
                    noContentLayout.setVisibility(View.GONE);
                    relativeGrid.setVisibility(View.VISIBLE);
                } else {
                    relativeBook.setText(getString(R.string.activity_book_relative_content, "0"));
                    relativeBooksLayout.setEnabled(false);
                    noContentLayout.setVisibility(View.VISIBLE);
                    relativeGrid.setVisibility(View.GONE);
                }

                pointsFeedAdapter = new PointsFeedAdapter(getApplicationContext());
                pointsListView.setAdapter(pointsFeedAdapter);
                // The click listeners are handed to the adapters, so a tap on a feed item opens
                // that user's profile.
                pointsClickListener = new PointsFeedClickListener();
                pointsFeedAdapter.listener = pointsClickListener;
                // Each feed section is shown only when its list is non-null and non-empty. A
                // failed request leaves the list null and hides the section.
                if (null != pointsFeeds && pointsFeeds.size() != 0) {
                    pointsFeedLayout.setVisibility(View.VISIBLE);
                    pointsFeedAdapter.setItems(pointsFeeds);
                    pointsFeedAdapter.notifyDataSetChanged();
                } else {
                    pointsFeedLayout.setVisibility(View.GONE);
                }

                awardFeedAdapter = new AwardFeedAdapter(getApplicationContext());
                awardList.setAdapter(awardFeedAdapter);
                awardClickListener = new AwardFeedClickListener();
                awardFeedAdapter.listener = awardClickListener;
                if (null != awardFeeds && awardFeeds.size() != 0) {
                    awardFeedLayout.setVisibility(View.VISIBLE);
                    awardFeedAdapter.setItems(awardFeeds);
                    awardFeedAdapter.notifyDataSetChanged();
                } else {
                    awardFeedLayout.setVisibility(View.GONE);
                }

                relativeFavouriteAdapter = new RelativeFavouriteAdapter(getApplicationContext());
                relativeFavouriteGrid.setAdapter(relativeFavouriteAdapter);
                if (null != favourites && favourites.size() != 0) {
                    relativeFavouriteAdapter.setItems(favourites);
                    relativeFavouriteAdapter.notifyDataSetChanged();
                    noFavouriteLayout.setVisibility(View.GONE);
                    relativeFavouriteGrid.setVisibility(View.VISIBLE);
                } else {
                    // As with the related plays, an empty favourites list disables the section and
                    // shows the empty layout in place of the grid.
                    relativeFavouriteLayout.setEnabled(false);
                    noFavouriteLayout.setVisibility(View.VISIBLE);
                    relativeFavouriteGrid.setVisibility(View.GONE);
                }

                // The content view appears once all sections are filled. The favourite tip follows
                // the stored shown flag.
                showContent();
                if (SettingsPrefs.getInstance().isFavouriteTipShown()) {
                    favouriteTip.setVisibility(View.GONE);
                } else {
                    favouriteTip.setVisibility(View.VISIBLE);
                }
            }
            // The follow-relation request runs last. AuthorCallback sets followState and then the
            // subscribe buttons.
            ApiHelper.getInstance().fetchWithToken(ownerKey, play.getRelationShipUrl(), new AuthorCallback());
        }
    }

    /**
     * onFailure changes nothing, so followState keeps its earlier value.
     */
    private final class AuthorCallback extends AuthResultCallback {

        @Override
        public final void onAuthResult(FollowStatus status) {
            followState = status;
        }

        @Override
        public final void onFailure(int code, String msg) {
        }

        @Override
        public final void onFinish() {
            subscribeAuthor.setVisibility(followState.follow ? View.GONE : View.VISIBLE);
            unsubscribeAuthor.setVisibility(!followState.follow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Opens the profile of the user behind a points entry; entries without a user are ignored.
     */
    private final class PointsFeedClickListener implements PointsFeedAdapter
            .OnPointsClickListener {

        @Override
        public void onPointsClick(UserPoints points) {
            if (null != points && null != points.user) {
                User user = points.user;
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Navigator.openActivityWithExtras(PlayDetailActivity.this, OtherUserActivity.class, bundle);
            }
        }
    }

    /**
     * Works like the points listener, for award entries.
     */
    private final class AwardFeedClickListener implements AwardFeedAdapter
            .OnAwardItemClickListener {

        @Override
        public void onItemSelected(AccountInfo accountInfo) {
            if (null != accountInfo && null != accountInfo.user) {
                User user = accountInfo.user;
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Navigator.openActivityWithExtras(PlayDetailActivity.this, OtherUserActivity.class, bundle);
            }
        }
    }

    /**
     * Keeps the handler's count of recommend words, or 0 on failure, then requests posts from the
     * play's battle URL with arguments 1 and 1 using the shared postCallback.
     */
    private final class RecommendCountCallback extends RecommendWordsCallback {

        @Override
        public void onRecommendWords(List<RecommendWords> recomendWords) {
            recommendWordsCount = count;
        }

        @Override
        public void onFailure(int code, String msg) {
            recommendWordsCount = 0;
        }

        @Override
        public void onFinish() {
            ApiHelper.getInstance().fetchPosts(ownerKey, play.getBfUrl(), 1, 1, postCallback);
        }
    }

    /**
     * Reports the unsubscribe result with a toast only; the click had already set followState to
     * false.
     */
    private final class UnsubscribeCallback extends StringResponseHandler {

        @Override
        public final void onResponseBody(String raw) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                    .activity_other_unsubscribe_success);
        }

        @Override
        public final void onFailure(int code, String message) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                    .activity_other_unsubscribe_fail);
        }
    }

    /**
     * A parsed result with code 29 shows the exceed-limit message, resets follow and flips the
     * buttons back. Any other body, including one that parses to null, shows the success toast. A
     * body that fails to parse is ignored and shows no toast.
     */
    private final class SubscribeCallback extends StringResponseHandler {

        @Override
        public final void onResponseBody(String raw) {
            try {
                OperationResult result = JSON.parseObject(raw, OperationResult.class);
                if (null != result && result.code == 29) {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                            .common_error_exceed_limit);
                    followState.follow = false;
                    subscribeAuthor.setVisibility(followState.follow ? View.GONE : View.VISIBLE);
                    unsubscribeAuthor.setVisibility(!followState.follow ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                            .fragment_friend_list_subscribe_success);
                }
            } catch (Exception e) {
                //ignored
            }
        }

        @Override
        public final void onFailure(int code, String message) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                    .fragment_friend_list_subscribe_fail);
        }
    }

    /**
     * Writes the subscription flag for the loaded play into stateLoaded, and false on failure.
     */
    private final class StateCallback extends SubscriptionCallback {

        @Override
        protected final void onSubscription(boolean subscribed) {
            stateLoaded = subscribed;
        }

        @Override
        public final void onFailure(int code, String message) {
            stateLoaded = false;
        }

        @Override
        public final void onFinish() {
        }
    }

    /**
     * Written only by StateCallback.
     */
    private boolean stateLoaded;
}
