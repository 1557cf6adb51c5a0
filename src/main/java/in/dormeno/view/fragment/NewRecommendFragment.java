/*
 * Shows a recommendation screen built from a slide pager, a promotion banner, five recommend grids
 * and two bf counters, filled by eight BookRepository requests. setupViews sizes the views, builds
 * adapters and callbacks, and then calls loadAll, which resets eight loaded flags under lock and
 * issues every request. Each callback stores its result in a shared field; its onFinish sets its
 * flag and calls updateViews, which renders only once allLoaded sees all eight set.
 * Pull-to-refresh repeats loadAll, and SlideHandler advances the pager every five seconds until
 * cancelSlideTimer removes its pending message.
 */
package in.dormeno.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.BookRepository;
import in.dormeno.control.api.callback.BrandCallback;
import in.dormeno.control.api.callback.CountHandler;
import in.dormeno.control.api.callback.RecommendPlayListHandler;
import in.dormeno.control.api.callback.PromotionHandler;
import in.dormeno.control.api.callback.RecommendListHandler;
import in.dormeno.control.adapter.EditorRecommendAdapter;
import in.dormeno.control.adapter.EditorRecommendPlayAdapter;
import in.dormeno.control.adapter.RectangleRecommendAdapter;
import in.dormeno.control.adapter.SlidePagerAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.DimensionUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.BattleFrontier;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.Promotion;
import in.dormeno.model.bean.Recommend;
import in.dormeno.model.bean.RecommendPlay;
import in.dormeno.view.activity.BattleFrontierActivity;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.CategoryActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.PromotionActivity;
import in.dormeno.view.activity.RecommendBookListActivity;
import in.dormeno.view.activity.WebActivity;
import in.dormeno.view.widget.LinearIndicators;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新推荐列表
 */
public class NewRecommendFragment extends BaseFragment {

    /**
     * Package-visible so the ViewBinder in the same package can assign these in bind and null them
     * in unbind.
     */
    @Bind(R.id.promotion_image)
    ImageView promotionImage;
    @Bind(R.id.promotion_layout)
    View promotionLayout;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recommend_pager)
    ViewPager slidePager;
    @Bind(R.id.slide_layout)
    View slideLayout;
    @Bind(R.id.indicators)
    LinearIndicators linearIndicators;
    @Bind(R.id.editor_recommend_grid)
    GridView editorRecommendGrid;
    @Bind(R.id.editor_recommend_layout)
    View editorRecommendLayout;
    @Bind(R.id.origin_recommend_grid)
    GridView originRecommendGrid;
    @Bind(R.id.origin_recommend_layout)
    View originRecommendLayout;
    @Bind(R.id.doujin_recommend_grid)
    GridView doujinRecommendGrid;
    @Bind(R.id.doujin_recommend_layout)
    View doujinRecommendLayout;
    @Bind(R.id.play_recommend_grid)
    GridView playRecommendGrid;
    @Bind(R.id.play_recommend_layout)
    View playRecommendLayout;
    @Bind(R.id.girl_recommend_grid)
    GridView girlRecommendGrid;
    @Bind(R.id.girl_recommend_layout)
    View girlRecommendLayout;
    @Bind(R.id.boy_bf_count)
    TextView boyBfCount;
    @Bind(R.id.girl_bf_count)
    TextView girlBfCount;
    //推广
    Promotion promotion;
    //幻灯数据
    List<Recommend> slideRecommends;
    //编辑推荐
    List<Recommend> editorRecommends;
    //原创推荐
    List<Recommend> originRecommends;
    //同人推荐
    List<Recommend> doujinRecommends;
    //女生推荐
    List<Recommend> girlRecommends;
    //Play推荐
    List<RecommendPlay> playRecommends;
    //战线数据
    List<BattleFrontier> battleFrontiers;
    /**
     * Created once in setupViews and passed to every loadAll, so each refresh round delivers into
     * the same callback instances.
     */
    RecommendListHandler originCallback;
    RecommendListHandler doujinCallback;
    RecommendListHandler girlCallback;
    RecommendPlayListHandler playCallback;
    RecommendListHandler editorCallback;
    /**
     * Holds the Transformation from RoundedImageTransforms.coverTransform, applied to the
     * promotion image in both Picasso branches of updateViews.
     */
    private com.squareup.picasso.Transformation imageCache;
    /**
     * One flag per request in loadAll. All eight are reset there and each is set only in its
     * callback's onFinish; allLoaded requires every one.
     */
    private boolean brandLoaded;
    private boolean slideLoaded;
    private boolean editorLoaded;
    private boolean promotionLoaded;
    private boolean originLoaded;
    private boolean doujinLoaded;
    private boolean playLoaded;
    private boolean girlLoaded;
    // 正在刷新中
    private boolean refreshing;
    /**
     * Monitor held while loadAll resets the eight loaded flags, while each onFinish sets one and
     * while allLoaded reads them together.
     */
    private Object lock = new Object();
    SlidePagerAdapter slideAdapter;
    EditorRecommendAdapter editorAdapter;
    RectangleRecommendAdapter originAdapter;
    RectangleRecommendAdapter doujinAdapter;
    EditorRecommendPlayAdapter playAdapter;
    RectangleRecommendAdapter girlAdapter;
    SlideHandler slideHandler;
    RecommendListHandler slideCallback;
    PromotionHandler promotionCallback;
    BrandCallback brandCallback;

    /**
     * Stores catName in the arguments Bundle under "title"; no code in this class reads it back.
     */
    public static NewRecommendFragment newInstance(String catName) {
        NewRecommendFragment fragment = new NewRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", catName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_recommend, null);
    }

    /**
     * Builds the handler, callbacks and adapters and attaches the listeners before calling
     * loadAll, so each response finds its callback and target adapter already in place.
     */
    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        brandCallback = new LoadBrandCallback();
        int width = CommonUtils.getScreenWidth(getActivity().getApplicationContext());
        // The slide area keeps a 2:1 ratio: a 1080 px wide screen gives 1080 by 540.
        int height = width / 2;
        ViewSizer.setSize(slideLayout, width, height);
        Logger.warn(tag, "slide width:" + width + " height:" + height);

        // SlideHandler uses the no-argument Handler constructor, so its messages run on the thread
        // that called setupViews.
        slideHandler = new SlideHandler();
        slideCallback = new SlideCallback();
        promotionCallback = new LoadPromotionCallback();
        editorCallback = new EditorRecommendCallback();
        originCallback = new OriginRecommendCallback();
        doujinCallback = new DoujinRecommendCallback();
        playCallback = new LoadPlayRecommendCallback();
        girlCallback = new GirlRecommendCallback();
        // Keeps the dot indicator in step with the visible page, whether the page changed by swipe
        // or by SlideHandler.
        slidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                linearIndicators.setSelectedIndex(position);
            }
        });
        // Pauses auto-paging while a finger is down and reschedules it after a mainly horizontal
        // drag. Returning false leaves every event to the ViewPager, so swiping itself still
        // works.
        slidePager.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        cancelSlideTimer();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Example: down at (100, 200) and up at (40, 210) gives xOffset 60 and
                        // yOffset 10, so 60 > 10 and 60 > 15, and the timer is reposted. A tap
                        // with xOffset of 15 px or less, or a mostly vertical drag, does not
                        // repost it.
                        float xOffset = Math.abs(event.getRawX() - startX);
                        float yOffset = Math.abs(event.getRawY() - startY);
                        // 横向滑动后重新开始自动翻页
                        if (xOffset > yOffset && xOffset > 15) {
                            slideHandler.sendEmptyMessageDelayed(1001, 5000);
                        }
                        break;
                }
                return false;
            }
        });
        slideAdapter = new SlidePagerAdapter(getActivity().getApplicationContext());
        slidePager.setAdapter(slideAdapter);

        // Slide taps reach openRecommend through SlideClickListener, the same routing the grids
        // use.
        slideAdapter.clickListener = new SlideClickListener();
        editorAdapter = new EditorRecommendAdapter(getActivity().getApplicationContext());
        editorRecommendGrid.setAdapter(editorAdapter);
        originAdapter = new RectangleRecommendAdapter(getActivity().getApplicationContext());
        originRecommendGrid.setAdapter(originAdapter);
        doujinAdapter = new RectangleRecommendAdapter(getActivity().getApplicationContext());
        doujinRecommendGrid.setAdapter(doujinAdapter);
        playAdapter = new EditorRecommendPlayAdapter(getActivity().getApplicationContext());
        playRecommendGrid.setAdapter(playAdapter);
        girlAdapter = new RectangleRecommendAdapter(getActivity().getApplicationContext());
        girlRecommendGrid.setAdapter(girlAdapter);

        // Starting false makes the first loadAll show the full loading state instead of relying on
        // the swipe spinner.
        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        // Set before loadAll so the transformation is ready whenever updateViews draws the
        // promotion.
        imageCache = RoundedImageTransforms.coverTransform();
        loadAll();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the pending auto-page message; SlideHandler reposts itself on every run, so
        // without this it would keep moving the pager after the view is destroyed.
        cancelSlideTimer();
    }

    /**
     * Removes only messages whose what is 1001, the code posted by updateViews, the touch listener
     * and SlideHandler itself.
     */
    private void cancelSlideTimer() {
        slideHandler.removeMessages(1001);
    }

    /**
     * Checks the recommend in this order. First, an href containing "/play/<digits>" opens
     * PlayDetailActivity. Next, an href containing "dormeno" opens WebActivity. Any other href goes
     * to a system VIEW intent. With no href, exactly one book opens BookActivity, and anything
     * else opens the book list.
     */
    private void openRecommend(Recommend recommend) {
        if (!TextUtils.isEmpty(recommend.getHref())) {
            int playId = 0;
            String href = recommend.getHref();
            // Example: for a href containing "/play/42?x=1", find matches "/play/42", the replace
            // leaves "42" and playId becomes 42. A match on "/play/0" yields 0 and falls through
            // to the later href checks. A digit run too long for an int makes parseInt throw
            // NumberFormatException.
            Pattern pattern = Pattern.compile("/play/\\d+");
            Matcher matcher = pattern.matcher(href);
            if (matcher.find()) {
                playId = Integer.parseInt(matcher.group().replace("/play/", ""));
            }
            if (playId != 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("play_id", playId);
                Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
                return;
            }

            // A plain substring test that matches "dormeno" anywhere in the href, including the
            // query.
            if (href.contains("dormeno")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", href);
                Navigator.openActivityWithExtras(getActivity(), WebActivity.class, bundle);
            } else {
                // Any other href goes to the system as an ACTION_VIEW intent; startActivity throws
                // ActivityNotFoundException when no installed app handles the URI.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(href);
                intent.setData(contentUrl);
                startActivity(intent);
            }
        } else if (recommend.getRecommendBooks() != null && recommend.getRecommendBooks().size() == 1) {
            // Exactly one book skips the list screen. An empty list, several books or a null list
            // fall to the last branch, which passes the whole recommend.
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", recommend.getRecommendBooks().get(0));
            Navigator.openFromFragmentWithExtras(this, BookActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recommend", recommend);
            Navigator.openActivityWithExtras(getActivity(), RecommendBookListActivity.class, bundle);
        }
    }

    /**
     * True only after all eight onFinish calls of the current round, because the flags are set
     * nowhere else.
     */
    private boolean allLoaded() {
        synchronized (lock) {
            return brandLoaded && slideLoaded && editorLoaded
                    && promotionLoaded && originLoaded && doujinLoaded
                    && playLoaded && girlLoaded;
        }
    }

    /**
     * Resets every flag under lock before issuing requests, so allLoaded stays false until each of
     * the eight requests below reaches onFinish.
     */
    private void loadAll() {
        synchronized (lock) {
            brandLoaded = false;
            slideLoaded = false;
            editorLoaded = false;
            promotionLoaded = false;
            originLoaded = false;
            doujinLoaded = false;
            playLoaded = false;
            girlLoaded = false;
        }
        // During a pull-to-refresh refreshing is true and the swipe spinner already shows
        // progress, so the full loading state is skipped.
        if (!refreshing) {
            showLoading();
        }
        Logger.warn(tag, "0 loadBrand");
        // Each call passes tag and its own callback. The three loadRecommends calls differ only in
        // the channel value of their query, and their callbacks keep at most six items.
        BookRepository.getInstance().loadBrands(tag, brandCallback);
        Logger.warn(tag, "1 loadSlide");
        BookRepository.getInstance().loadSlides(tag, 1, slideCallback);
        Logger.warn(tag, "2 loadEditorRecommends");
        BookRepository.getInstance().loadEditorRecommends(tag, 1, editorCallback);
        Logger.warn(tag, "3 loadPromotion");
        BookRepository.getInstance().loadPromotion(tag, 1, promotionCallback);
        Logger.warn(tag, "4 loadOriginRecommends");
        BookRepository.getInstance().loadRecommends(tag, ApiUrls.getRecommendUrl() + "?type=6&channel=10&limit=6", originCallback);
        Logger.warn(tag, "5 loadDoujinRecommends");
        BookRepository.getInstance().loadRecommends(tag, ApiUrls.getRecommendUrl() + "?type=6&channel=12&limit=6", doujinCallback);
        Logger.warn(tag, "6 loadPlayRecommends");
        BookRepository.getInstance().loadPlayRecommends(tag, playCallback);
        Logger.warn(tag, "7 loadGirlRecommends");
        BookRepository.getInstance().loadRecommends(tag, ApiUrls.getRecommendUrl() + "?type=6&channel=11&limit=6", girlCallback);
    }

    /**
     * Called from every onFinish but does nothing until allLoaded is true, so only the last of the
     * eight to finish renders. For example, if girl finishes last, the first seven calls fall
     * straight through.
     */
    final void updateViews() {
        if (allLoaded()) {
            Logger.warn(tag, "on all load finish");
            // The empty state appears only when every list is null or empty and promotion is null.
            // A single non-empty source shows content, with each empty section hidden below.
            if ((battleFrontiers == null || battleFrontiers.size() == 0)
                    && (slideRecommends == null || slideRecommends.size() == 0)
                    && (editorRecommends == null || editorRecommends.size() == 0)
                    && (originRecommends == null || originRecommends.size() == 0)
                    && (doujinRecommends == null || doujinRecommends.size() == 0)
                    && (playRecommends == null || playRecommends.size() == 0)
                    && (girlRecommends == null || girlRecommends.size() == 0)
                    && promotion == null
                    ) {
                showEmpty();
            } else {

                //显示轮播图
                if (slideRecommends == null || slideRecommends.size() == 0) {
                    slideLayout.setVisibility(View.GONE);
                } else {
                    slideLayout.setVisibility(View.VISIBLE);
                    // The indicator count follows the slide list size, and the timer is cancelled
                    // before posting, so repeated renders leave one pending auto-page message.
                    slideAdapter.setRecommends(slideRecommends);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideRecommends.size());
                    // Reapplies the indicator's current selection after its count has just been
                    // reset.
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);
                    cancelSlideTimer();
                    slideHandler.sendEmptyMessageDelayed(1001, 5000);
                }
                //显示编辑推荐
                if (editorRecommends == null || editorRecommends.size() == 0) {
                    editorRecommendLayout.setVisibility(View.GONE);
                } else {
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.setItems(editorRecommends);
                    editorAdapter.notifyDataSetChanged();
                }
                //显示推广
                if (promotion == null) {
                    promotionLayout.setVisibility(View.GONE);
                } else {
                    promotionLayout.setVisibility(View.VISIBLE);
                    // Example: on a 1080 px screen where the 20 dp margin converts to 60 px, width
                    // is 1020 and height is 1020 / 3.4 = 300.
                    int width = CommonUtils.getScreenWidth(getActivity().getApplicationContext()) - DimensionUtils.dpToPx(getActivity().getApplicationContext(), 20.0F);
                    int height = (int) (width / 3.4F);
                    // An empty cover loads the default drawable directly. Otherwise
                    // ImageUrls.wideBannerUrl builds the URL from the cover, with the default
                    // drawable as placeholder and error image.
                    if (TextUtils.isEmpty(promotion.getCover())) {
                        Picasso.get()
                                .load(R.drawable.image_default_cover)
                                .placeholder(R.drawable.image_default_cover)
                                .error(R.drawable.image_default_cover)
                                .resize(width, height).centerCrop().transform(imageCache).into(promotionImage, null);
                    } else {
                        Picasso.get()
                                .load(ImageUrls.wideBannerUrl(promotion.getCover()))
                                .placeholder(R.drawable.image_default_cover)
                                .error(R.drawable.image_default_cover)
                                .resize(width, height).centerCrop().transform(imageCache).into(promotionImage, null);
                    }
                }
                //显示原创推荐
                if (originRecommends == null || originRecommends.size() == 0) {
                    Logger.warn(tag, "load origin recommend empty");
                    originRecommendLayout.setVisibility(View.GONE);
                } else {
                    originRecommendLayout.setVisibility(View.VISIBLE);
                    originAdapter.setItems(originRecommends);
                    originAdapter.notifyDataSetChanged();
                }
                //显示同人推荐
                if (doujinRecommends == null || doujinRecommends.size() == 0) {
                    Logger.warn(tag, "load doujin recommend empty");
                    doujinRecommendLayout.setVisibility(View.GONE);
                } else {
                    doujinRecommendLayout.setVisibility(View.VISIBLE);
                    doujinAdapter.setItems(doujinRecommends);
                    doujinAdapter.notifyDataSetChanged();
                }
                //显示Play推荐
                if (playRecommends == null || playRecommends.size() == 0) {
                    Logger.warn(tag, "load play recommend empty");
                    playRecommendLayout.setVisibility(View.GONE);
                } else {
                    playRecommendLayout.setVisibility(View.VISIBLE);
                    playAdapter.setItems(playRecommends);
                    playAdapter.notifyDataSetChanged();
                }
                //显示女生推荐
                if (girlRecommends == null || girlRecommends.size() == 0) {
                    Logger.warn(tag, "load girl recommend empty");
                    girlRecommendLayout.setVisibility(View.GONE);
                } else {
                    girlRecommendLayout.setVisibility(View.VISIBLE);
                    girlAdapter.setItems(girlRecommends);
                    girlAdapter.notifyDataSetChanged();
                }

                showContent();
            }
            // Runs after both the empty and the content outcome, so the swipe spinner stops
            // whatever the refresh returned.
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @OnClick(R.id.category_layout)
    public void onCategoryLayoutClick(View view) {
        Bundle bundle = new Bundle();
        Navigator.openActivityWithExtras(getActivity(), CategoryActivity.class, bundle);
    }

    /**
     * Reads battleFrontiers index 1, the entry whose count fills boyBfCount, so at least two
     * entries are needed; with fewer the tap is ignored.
     */
    @OnClick(R.id.male_bf_layout)
    public void onMaleBfLayoutClick(View view) {
        if (battleFrontiers == null || battleFrontiers.size() < 2) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bf_url", battleFrontiers.get(1).url);
        bundle.putString("name", battleFrontiers.get(1).name);
        Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
    }

    /**
     * Reads index 0, the entry whose count fills girlBfCount, so a single entry is enough.
     */
    @OnClick(R.id.female_bf_layout)
    public void onFemaleBfLayoutClick(View view) {
        if (battleFrontiers == null || battleFrontiers.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bf_url", battleFrontiers.get(0).url);
        bundle.putString("name", battleFrontiers.get(0).name);
        Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
    }

    @OnClick(R.id.promotion_image)
    public void onPromotionClick(View view) {
        // Without a login the user is sent to LoginActivity instead of the promotion screen.
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("promotion", promotion);
            Navigator.openFromFragmentWithExtras(this, PromotionActivity.class, bundle);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.editor_recommend_grid)
    public void onEditorRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes editorRecommends, the same list handed to editorAdapter in updateViews.
        openRecommend(editorRecommends.get(position));
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.origin_recommend_grid)
    public void onOriginRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        openRecommend(originRecommends.get(position));
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.play_recommend_grid)
    public void onPlayRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        // A play recommend opens the first play in its group, passing the id as an int extra; a
        // null or empty group makes the tap do nothing.
        RecommendPlay recommendPlay = playRecommends.get(position);
        if (recommendPlay.getRecommendPlays() != null && recommendPlay.getRecommendPlays().size() > 0) {
            Play mPlay = recommendPlay.getRecommendPlays().get(0);
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", mPlay.getId());
            Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, bundle);
        }
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.girl_recommend_grid)
    public void onGirlRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        openRecommend(girlRecommends.get(position));
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.doujin_recommend_grid)
    public void onDoujinRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        openRecommend(doujinRecommends.get(position));
    }

    /**
     * 加载品牌
     */
    private final class LoadBrandCallback extends BrandCallback {

        private LoadBrandCallback() {
        }

        /**
         * Count requests start only with at least two entries: index 0 feeds the girl counter and
         * index 1 the boy counter. They set no loaded flag, so updateViews never waits for them.
         */
        @Override
        public void onLoaded(List<BattleFrontier> battleFrontierList) {
            battleFrontiers = battleFrontierList;
            if (battleFrontierList != null && battleFrontierList.size() > 1) {
                BookRepository.getInstance().loadBfCount(tag, battleFrontierList.get(0).url, new GirlBfCountCallback());
                BookRepository.getInstance().loadBfCount(tag, battleFrontierList.get(1).url, new BoyBfCountCallback());
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            battleFrontiers = null;
        }

        /**
         * The flag is set in onFinish rather than in onLoaded or onFailure, so the page waits only
         * on onFinish being reached.
         */
        @Override
        public void onFinish() {
            synchronized (lock) {
                brandLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * 女生战线的数量
     */
    private final class GirlBfCountCallback extends CountHandler {

        @Override
        public void onCount(int count) {
            // Counts of zero or less leave the text as it was; 42 shows "42" and 150 shows "99+".
            if (count > 0) {
                girlBfCount.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }
    }

    /**
     * 男生战线的数量
     */
    private final class BoyBfCountCallback extends CountHandler {

        @Override
        public void onCount(int count) {
            if (count > 0) {
                boyBfCount.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }
    }

    /**
     * 下拉刷新监听器
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Clearing promotion and hiding its layout keeps the banner hidden until this round
            // renders. The other lists keep their old values until their callbacks overwrite them.
            refreshing = true;
            promotion = null;
            promotionLayout.setVisibility(View.GONE);
            loadAll();
        }
    }

    /**
     * 轮播自动翻页
     */
    private final class SlideHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Each 1001 message moves one page forward and wraps from the last page to 0; with 4
            // slides, page 3 goes to 0. It then reposts itself five seconds later even when
            // slideRecommends is null, so the cycle runs until cancelSlideTimer removes the
            // message.
            switch (msg.what) {
                case 1001:
                    if (slideRecommends != null) {
                        int position = slidePager.getCurrentItem();
                        if (position == slideAdapter.getCount() - 1) {
                            position = 0;
                        } else {
                            ++position;
                        }
                        slidePager.setCurrentItem(position);
                    }
                    sendEmptyMessageDelayed(1001, 5000);
                    break;

            }
        }
    }

    /**
     * 轮播图片点击
     */
    private final class SlideClickListener implements SlidePagerAdapter.RecommendClickListener {

        @Override
        public void onRecommendClick(Recommend recommend) {
            openRecommend(recommend);
        }
    }

    /**
     * 女生推荐
     */
    private final class GirlRecommendCallback extends RecommendListHandler {

        private GirlRecommendCallback() {
        }

        @Override
        public void onRecommends(List<Recommend> recommends) {
            if (recommends != null) {
                // subList keeps at most the first six items, so 10 items show 6 and 3 show 3. A
                // null list leaves the previous girlRecommends in place, while onFailure clears
                // it.
                girlRecommends = recommends.subList(0, Math.min(6, recommends.size()));
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load girl recommend fail code:" + code + " msg:" + msg);
            girlRecommends = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                girlLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * Play推荐加载回调
     */
    private final class LoadPlayRecommendCallback extends RecommendPlayListHandler {

        private LoadPlayRecommendCallback() {
        }

        @Override
        public void onRecommendPlays(List<RecommendPlay> list) {
            if (list != null) {
                // Same six-item cap and null handling as the girl list.
                playRecommends = list.subList(0, Math.min(6, list.size()));
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load play recommend fail code:" + code + " msg:" + msg);
            playRecommends = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                playLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * 同人作品推荐
     */
    private final class DoujinRecommendCallback extends RecommendListHandler {

        private DoujinRecommendCallback() {
        }

        @Override
        public void onRecommends(List<Recommend> recommends) {
            if (recommends != null) {
                // Same six-item cap and null handling as the girl list.
                doujinRecommends = recommends.subList(0, Math.min(6, recommends.size()));
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load doujin recommend fail code:" + code + " msg:" + msg);
            doujinRecommends = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                doujinLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * 原创作品推荐
     */
    private final class OriginRecommendCallback extends RecommendListHandler {

        private OriginRecommendCallback() {
        }

        @Override
        public void onRecommends(List<Recommend> recommends) {
            if (recommends != null) {
                // Same six-item cap and null handling as the girl list.
                originRecommends = recommends.subList(0, Math.min(6, recommends.size()));
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load origin recommend fail code:" + code + " msg:" + msg);
            originRecommends = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                originLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * 编辑推荐
     */
    private final class EditorRecommendCallback extends RecommendListHandler {

        private EditorRecommendCallback() {
        }

        @Override
        public void onRecommends(List<Recommend> recommends) {
            // Unlike the four capped lists, the list is stored whole, and a null list replaces the
            // previous value.
            editorRecommends = recommends;
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load editor recommend fail code:" + code + " msg:" + msg);
            editorRecommends = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                editorLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * 加载推广回调
     */
    private final class LoadPromotionCallback extends PromotionHandler {

        private LoadPromotionCallback() {
        }

        @Override
        public void onPromotion(Promotion p) {
            // A null p is stored as well, which makes updateViews hide the banner.
            promotion = p;
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load promotion fail:" + code + " " + msg);
            promotion = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                promotionLoaded = true;
            }
            updateViews();
        }
    }

    /**
     * 幻灯片加载回调
     */
    private final class SlideCallback extends RecommendListHandler {

        private SlideCallback() {
        }

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRecommends(List<Recommend> recommends) {
            // Stored whole with no cap; the pager's page count and the indicator count both follow
            // its size.
            slideRecommends = recommends;
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(tag, "load slide fail code:" + code + " msg:" + msg);
            slideRecommends = null;
        }

        @Override
        public void onFinish() {
            synchronized (lock) {
                slideLoaded = true;
            }
            updateViews();
        }
    }
}
