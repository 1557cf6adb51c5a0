/*
 * Shows a recommendation home screen: an auto-advancing image carousel plus several grids and a
 * list, each filled by its own HTTP request. loadAll fires every request at once, on first setup,
 * on reload and on pull-to-refresh. Each callback stores its result in a list field, nulls that
 * field on failure, and shows or hides its own section. Only the carousel and editor requests gate
 * the page state: showLoaded waits until both flags are set under lock, then chooses between the
 * content and empty views, restarts the slide timer and stops the refresh spinner.
 */
package in.dormeno.view.fragment;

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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.BookRepository;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.BrandCallback;
import in.dormeno.control.api.callback.RecommendListHandler;
import in.dormeno.control.api.callback.RecommendWorkCallback;
import in.dormeno.control.adapter.BookCombatListAdapter;
import in.dormeno.control.adapter.DiscountAdapter;
import in.dormeno.control.adapter.EditorRecommendAdapter;
import in.dormeno.control.adapter.HotRecommendAdapter;
import in.dormeno.control.adapter.NewEditorRecommendAdapter;
import in.dormeno.control.adapter.NewSignRecommendAdapter;
import in.dormeno.control.adapter.RecommendWorkAdapter;
import in.dormeno.control.adapter.SlidePagerAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.BattleFrontier;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.Recommend;
import in.dormeno.model.bean.RecommendWork;
import in.dormeno.view.activity.AllWorksActivity;
import in.dormeno.view.activity.BattleFrontierActivity;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.CategoryActivity;
import in.dormeno.view.activity.FreeSquareActivity;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.RankActivity;
import in.dormeno.view.activity.RecommendBookListActivity;
import in.dormeno.view.activity.VipSquareActivity;
import in.dormeno.view.activity.WorkActivity;
import in.dormeno.view.widget.LinearIndicators;

import java.io.Serializable;
import java.util.List;

/**
 * Uses className, tag, showLoading, showContent and showEmpty from BaseFragment. setupViews reads
 * bound views, so it must run after ButterKnife binding.
 */
public class RecommendFragment extends BaseFragment {

    /**
     * Disabled while the carousel is being dragged, so a horizontal swipe on the pager does not
     * start a refresh.
     */
    @Bind(R.id.swipe_container) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Advanced by SlideHandler every SLIDE_TIME milliseconds. Its touch events also switch
     * swipeRefreshLayout on and off.
     */
    @Bind(R.id.recommend_pager) ViewPager slidePager;

    /**
     * Holds one dot per slide. Its count is reset each time the carousel is refilled.
     */
    @Bind(R.id.indicators) LinearIndicators linearIndicators;

    /**
     * Sized in setupViews to the full screen width by half that width, and hidden when no slides
     * come back.
     */
    @Bind(R.id.slide_layout) View slideLayout;

    @Bind(R.id.editor_recommend_grid) GridView editorRecommendGrid;

    @Bind(R.id.editor_recommend_layout) View editorRecommendLayout;

    @Bind(R.id.new_sign_grid) GridView newSignGrid;

    @Bind(R.id.new_sign_layout) View newSignLayout;

    @Bind(R.id.new_editor_grid) GridView newEditorGrid;

    @Bind(R.id.new_editor_recommend_layout) View newEditorRecommendLayout;

    @Bind(R.id.hot_recommend_grid) GridView hotRecommendGrid;

    @Bind(R.id.hot_recommend_layout) View hotRecommendLayout;

    @Bind(R.id.discount_grid) GridView discountGrid;

    @Bind(R.id.discount_layout) View discountLayout;

    @Bind(R.id.new_list) ListView latestUpdateList;

    @Bind(R.id.new_layout) View latestUpdateLayout;

    @Bind(R.id.boy_bf_count) TextView boyBfCount;

    @Bind(R.id.update_count) TextView latestUpdateCount;

    @Bind(R.id.bf_image) ImageView bfImage;

    @Bind(R.id.bf_name) TextView bfName;

    @Bind(R.id.latest_update_image) ImageView latestUpdateImage;

    @Bind(R.id.last_update_text) TextView latestUpdateText;

    @Bind(R.id.category_image) ImageView categoryImage;

    @Bind(R.id.category_text) TextView categoryText;

    @Bind(R.id.rank_image) ImageView rankImage;

    @Bind(R.id.rank_text) TextView rankText;

    @Bind(R.id.supreme_image) ImageView supremeImage;

    @Bind(R.id.supreme_name) TextView supremeName;

    @Bind(R.id.jp_image) ImageView jpImage;

    @Bind(R.id.jp_text) TextView jpText;

    /**
     * Scrolled to (0, 0) by every section refill below.
     */
    @Bind(R.id.ptr_scroller) ScrollView scrollView;

    @Bind(R.id.channel_recommend_grid) GridView channelRecommendGrid;

    @Bind(R.id.channel_recommend_layout) View channelRecommendLayout;

    /**
     * Adapters are created once in setupViews and kept across reloads. Each refill clears and
     * re-adds items rather than replacing the adapter.
     */
    SlidePagerAdapter slideAdapter;

    EditorRecommendAdapter editorAdapter;

    NewSignRecommendAdapter newSignAdapter;

    NewEditorRecommendAdapter newEditorAdapter;

    HotRecommendAdapter hotAdapter;

    DiscountAdapter discountAdapter;

    BookCombatListAdapter bookCombatAdapter;

    RecommendWorkAdapter recommendWorkAdapter;

    /**
     * One callback object per request, created once in setupViews. The same instance receives the
     * result of every reload.
     */
    SlideCallback slideCallback;

    EditorCallback editorCallback;

    NewSignCallback newSignCallback;

    NewEditorCallback newEditorCallback;

    HotCallback hotCallback;

    DiscountCallback discountCallback;

    LatestUpdateCallback latestUpdateCallback;

    AssemblyCallback assemblyCallback;

    WorkCallback workCallback;

    /**
     * Drives the carousel timer. It is created in setupViews, so cancelSlideTimer needs setupViews
     * to have run first.
     */
    SlideHandler handler;

    /**
     * Each list field holds the last result of its request and becomes null after a failed one.
     * Click handlers and the refill code read these fields directly.
     */
    List<Recommend> slideRecommends;

    List<Recommend> editorRecommends;

    List<Recommend> newSignRecommends;

    List<Recommend> newEditorRecommends;

    List<Recommend> hotRecommends;

    List<Recommend> discountRecommends;

    List<Book> latestUpdateBooks;

    List<Assembly> assemblies;

    /**
     * Filled by the brand request. Only its entry at index 1 is used, by onMaleBfLayoutClick.
     */
    private List<BattleFrontier> battleFrontiers;

    List<RecommendWork> recommendWorks;

    /**
     * True only while a pull-to-refresh is in flight. It stops loadAll from showing the loading
     * view and tells showLoaded to stop the spinner.
     */
    private boolean refreshing;

    /**
     * slideLoaded and editorLoaded are reset together in loadAll and set by their own callbacks.
     * Both must be true before showLoaded acts, and every read and write of them goes through
     * lock.
     */
    private boolean slideLoaded;

    private boolean editorLoaded;

    /**
     * Guards only the two loaded flags. The list fields and refreshing are read and written
     * outside it.
     */
    private Object lock = new Object();

    /**
     * Stores the title under the "title" argument key. No code in this class reads it back.
     */
    public static RecommendFragment newInstance(String title) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the view is returned rather than attached here.
        return inflater.inflate(R.layout.fragment_recommend, null);
    }

    /**
     * Declared final, so no subclass can replace the sizing, adapter and listener setup that the
     * callbacks below rely on.
     */
    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // The carousel is half as tall as it is wide: a screen width of 1080 gives a 1080 by 540
        // slide area.
        int screenWidth = CommonUtils.getScreenWidth(getContext());
        int slideHeight = screenWidth / 2;
        ViewSizer.setSize(slideLayout, screenWidth, slideHeight);
        Logger.warn(className, "slide width:" + screenWidth + " height:" + slideHeight);
        // The handler and callbacks must exist before loadAll at the end, because the requests
        // deliver into these instances and the timer is scheduled on this handler.
        handler = new SlideHandler();
        slideCallback = new SlideCallback();
        editorCallback = new EditorCallback();
        newSignCallback = new NewSignCallback();
        newEditorCallback = new NewEditorCallback();
        hotCallback = new HotCallback();
        discountCallback = new DiscountCallback();
        latestUpdateCallback = new LatestUpdateCallback();
        assemblyCallback = new AssemblyCallback();
        workCallback = new WorkCallback();
        // Keeps the dot indicator in step with whichever page the user or the timer lands on.
        slidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public final void onPageSelected(int position) {
                // Maps the pager position onto one indicator dot per slide, for example position 7
                // with 5 slides selects dot 2. No dot is selected while slideRecommends is null or
                // empty.
                if (slideRecommends != null && slideRecommends.size() != 0) {
                    linearIndicators.setSelectedIndex(position % slideRecommends.size());
                }
            }
        });
        // Returns false, so the pager still handles every event and this listener only watches
        // them. ACTION_MOVE turns pull-to-refresh off, and both ACTION_UP and ACTION_CANCEL turn
        // it back on, so a drag re-enables refresh however it ends.
        slidePager.setOnTouchListener(new View.OnTouchListener() {
            @Override public final boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
        // The click listener is set on the adapter after it is attached to the pager; slide clicks
        // reach openRecommend only through it.
        slideAdapter = new SlidePagerAdapter(getContext());
        slidePager.setAdapter(slideAdapter);
        slideAdapter.clickListener = new SlideClickListener();
        editorAdapter = new EditorRecommendAdapter(getContext());
        editorRecommendGrid.setAdapter(editorAdapter);
        newSignAdapter = new NewSignRecommendAdapter(getContext());
        newSignGrid.setAdapter(newSignAdapter);
        newEditorAdapter = new NewEditorRecommendAdapter(getContext());
        newEditorGrid.setAdapter(newEditorAdapter);
        hotAdapter = new HotRecommendAdapter(getContext());
        hotRecommendGrid.setAdapter(hotAdapter);
        discountAdapter = new DiscountAdapter(getContext());
        discountGrid.setAdapter(discountAdapter);
        bookCombatAdapter = new BookCombatListAdapter(getContext());
        latestUpdateList.setAdapter(bookCombatAdapter);
        recommendWorkAdapter = new RecommendWorkAdapter(getContext());
        channelRecommendGrid.setAdapter(recommendWorkAdapter);
        // Starts in the non-refresh state, so the first loadAll shows the loading view.
        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        // Starts the first load only after every view, adapter and callback above exists.
        loadAll();
    }

    /**
     * Runs the same full reload as pull-to-refresh but leaves refreshing unchanged, so the loading
     * view appears unless a refresh is already running.
     */
    @Override public final void reload() {
        loadAll();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Stops the carousel while the fragment is stopped. The timer is rescheduled only in
     * showLoaded.
     */
    @Override public void onStop() {
        super.onStop();
        cancelSlideTimer();
    }

    /**
     * 停止轮播定时切换
     */
    private void cancelSlideTimer() {
        // Removes every pending MSG_SLIDE. Since each message schedules the next, this also ends
        // the handler's rescheduling chain.
        handler.removeMessages(SlideHandler.MSG_SLIDE);
    }

    @OnClick(R.id.free_layout)
    public void onFreeLayoutClick(View view) {
        Navigator.openFromFragment(this, FreeSquareActivity.class);
    }

    @OnClick(R.id.vip_layout)
    public void onVipLayoutClick(View view) {
        Navigator.openFromFragment(this, VipSquareActivity.class);
    }

    @OnClick(R.id.subject_layout)
    public void onSubjectLayouClick(View view) {
        // The four WorkActivity launches differ only in the int under "type": 3 here, 4 for
        // assembly_layout, 1 for supreme_layout and 5 for jp_layout.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        Navigator.openFromFragmentWithExtras(this, WorkActivity.class, bundle);
    }

    @OnClick(R.id.assembly_layout)
    public void onAssemblyLayouClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        Navigator.openFromFragmentWithExtras(this, WorkActivity.class, bundle);
    }

    @OnClick(R.id.latest_update_layout)
    public void onLatestUpdateLayoutClick(View view) {
        Navigator.openActivity(getActivity(), AllWorksActivity.class);
    }

    @OnClick(R.id.male_bf_layout)
    public void onMaleBfLayoutClick(View view) {
        Bundle bundle = new Bundle();
        // Does nothing until battleFrontiers holds at least two entries, since the entry at
        // index 1 is opened.
        if (battleFrontiers == null || battleFrontiers.size() < 2) {
            return;
        }
        // Passes the entry's url as "bf_url" and its name as "name". The entry at index 0 is never
        // used here.
        bundle.putString("bf_url", battleFrontiers.get(1).url);
        bundle.putString("name", battleFrontiers.get(1).name);
        Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
    }

    @OnClick(R.id.rank_layout)
    public void onRankLayoutClick(View view) {
        Navigator.openFromFragment(this, RankActivity.class);
    }

    @OnClick(R.id.supreme_layout)
    public void onSurpremeLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        Navigator.openFromFragmentWithExtras(this, WorkActivity.class, bundle);
    }

    @OnClick(R.id.jp_layout)
    public void onJpLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        Navigator.openFromFragmentWithExtras(this, WorkActivity.class, bundle);
    }

    @OnItemClick(R.id.editor_recommend_grid)
    public void onEditorRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes straight from the grid and indexes editorRecommends, the same list
        // that showLoaded puts into editorAdapter.
        Recommend recommend = editorRecommends.get(position);
        openRecommend(recommend);
    }

    @OnItemClick(R.id.new_sign_grid)
    public void onNewSignRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes newSignRecommends, which NewSignCallback.onFinish copies into newSignAdapter.
        Recommend recommend = newSignRecommends.get(position);
        openRecommend(recommend);
    }

    @OnItemClick(R.id.new_editor_grid)
    public void onNewEditorRecommendClick(AdapterView<?> parent, View view, int position, long id) {
        Recommend recommend = newEditorRecommends.get(position);
        openRecommend(recommend);
    }

    @OnItemClick(R.id.hot_recommend_grid)
    public void onHotRecommendGridClick(AdapterView<?> parent, View view, int position, long id) {
        Recommend recommend = hotRecommends.get(position);
        openRecommend(recommend);
    }

    @OnItemClick(R.id.new_list)
    public void onLatestUpdateBookClick(AdapterView<?> parent, View view, int position, long id) {
        // latestUpdateBooks is the list that fills bookCombatAdapter, so row positions match
        // indexes in it.
        Book book = latestUpdateBooks.get(position);
        openBook(book);
    }

    @OnItemClick(R.id.discount_grid)
    public void onDiscountGridClick(AdapterView<?> parent, View view, int position, long id) {
        Recommend recommend = discountRecommends.get(position);
        openRecommend(recommend);
    }

    @OnItemClick(R.id.channel_recommend_grid)
    public void onRecommendWorkClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendWork recommendWork = recommendWorks.get(position);
        // A work type of 1 opens the attached book. Every other value is treated as a play and
        // opens PlayDetailActivity with only the play id, under "play_id".
        int workType = recommendWork.getWorkType();
        if (workType == 1) {
            Book book = recommendWork.getRecommendBook();
            openBook(book);
        } else {
            Play play = recommendWork.getPlay();
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", play.getId());
            Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, bundle);
        }
    }

    @OnClick(R.id.category_layout)
    public void onGoCategoryLayoutClick(View view) {
        Navigator.openFromFragment(this, CategoryActivity.class);
    }

    /**
     * Chooses the screen from the recommendation's content. A non-empty href opens IntentActivity
     * with that URL. Otherwise, exactly one book opens BookActivity directly, and any other case
     * (no book list, zero books or several) opens RecommendBookListActivity with the whole
     * recommendation. For example, an empty href with three books leads to the list screen.
     */
    private void openRecommend(Recommend recommend) {
        if (!TextUtils.isEmpty(recommend.getHref())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", recommend.getHref());
            Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
        } else {
            if (recommend.getRecommendBooks() != null &&
                    recommend.getRecommendBooks().size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("book", (Serializable) recommend.getRecommendBooks().get(0));
                Navigator.openFromFragmentWithExtras(this, BookActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("recommend", recommend);
                Navigator.startActivityNoResult(getActivity(), RecommendBookListActivity.class, bundle);
            }
        }
    }

    /**
     * Used for latest-update rows and for type-1 channel works. The book is passed whole as a
     * Serializable extra under "book".
     */
    private void openBook(Book book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
    }

    /**
     * Reads both flags under the same lock the callbacks write them with, so each check sees a
     * pair set together.
     */
    private boolean isAllLoaded() {
        synchronized (lock) {
            return slideLoaded && editorLoaded;
        }
    }

    /**
     * Fires every section request back to back without waiting for any of them; results arrive
     * later through the callbacks. The flags are cleared first, so that showLoaded, which each
     * gating callback calls, cannot act on completion flags left over from the previous load.
     */
    private void loadAll() {
        synchronized (lock) {
            slideLoaded =  false;
            editorLoaded = false;
        }
        // During pull-to-refresh the spinner already shows progress, so the loading view is
        // skipped.
        if (!refreshing) {
            showLoading();
        }

        // 图片轮播
        Logger.warn(className, "1 loadSlide");
        loadSlide();

        // 编辑推荐
        Logger.warn(className, "2 loadEditorRecommends");
        loadEditorRecommends();

        // 新签推荐
        Logger.warn(className, "3 loadNewSignRecommend");
        loadNewSignRecommend();

        // 新编辑推荐
        Logger.warn(className, "4 loadNewEditorRecommend");
        loadNewEditorRecommend();

        // 热门推荐
        Logger.warn(className, "5 loadHotRecommend");
        loadHotRecommend();

        // 折扣推荐
        Logger.warn(className, "6 loadDiscountRecommend");
        loadDiscountRecommend();

        // 最近更新
        Logger.warn(className, "7 loadLatestUpdateBooks");
        loadLatestUpdateBooks();

        // 频道推荐作品
        loadRecommendWorks();

        // 品牌
        BookRepository.getInstance().loadBrands(tag, new LoadBrandCallback());
    }

    /**
     * Called from both gating onFinish methods. The first call finds one flag still false and does
     * nothing; the second does the work. The page counts as empty only when the carousel and
     * editor lists are both null or empty. The other sections show or hide themselves and do not
     * affect this choice.
     */
    final void showLoaded() {
        if (isAllLoaded()) {
            Logger.warn(className, "on all load finish");

            if ((slideRecommends != null && slideRecommends.size() != 0) ||
                    (editorRecommends != null && editorRecommends.size() != 0)) {

                // 轮播
                if (slideRecommends != null && slideRecommends.size() != 0) {
                    scrollView.scrollTo(0, 0);
                    slideLayout.setVisibility(View.VISIBLE);
                    // Empties the list the adapter currently holds before setRecommends hands it
                    // the new one.
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.setRecommends(slideRecommends);
                    slideAdapter.notifyDataSetChanged();
                    // The indicator count follows the slide count, so 5 slides give 5 dots. The
                    // current selected index is then applied again after the count change.
                    linearIndicators.setIndicatorCount(slideRecommends.size());
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);
                    // Cancels before scheduling, so repeated loads never leave two timer chains
                    // running, which would advance the carousel twice per period.
                    cancelSlideTimer();
                    handler.sendEmptyMessageDelayed(SlideHandler.MSG_SLIDE, SlideHandler.SLIDE_TIME);
                } else {
                    slideLayout.setVisibility(View.GONE);
                }

                // 编辑推荐
                if (editorRecommends != null && editorRecommends.size() != 0) {
                    scrollView.scrollTo(0, 0);
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorRecommends);
                    editorAdapter.notifyDataSetChanged();
                } else {
                    editorRecommendLayout.setVisibility(View.GONE);
                }
                showContent();
            } else {
                showEmpty();
            }

            // Clears the refresh state only after the gating pair has finished, so the spinner
            // covers the carousel and editor requests but not the other sections.
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 轮播
     */
    private final class SlideCallback extends RecommendListHandler {

        @Override public void onRequestStart() {
        }

        /**
         * Only stores the list. Display waits for showLoaded, once the editor request has also
         * finished.
         */
        @Override public void onRecommends(List<Recommend> slides) {
            RecommendFragment.this.slideRecommends = slides;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load slide fail code:" + code + " msg:" + msg);
            // Nulling drops slides from an earlier load, so showLoaded hides the carousel instead
            // of showing old slides.
            RecommendFragment.this.slideRecommends = null;
        }

        /**
         * Sets the flag under lock, then calls showLoaded, which proceeds only if editorLoaded is
         * also set.
         */
        @Override public void onFinish() {
            synchronized (lock) {
                slideLoaded = true;
            }
            showLoaded();
        }
    }

    /**
     * 图片轮播
     */
    private void loadSlide() {
        // Builds getRecommendUrl() + "?type=2&channel=1". The other section loaders follow the
        // same pattern, each with its own type and limit.
        String url = ApiUrls.getRecommendUrl() + "?type=2";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", slideCallback);
    }

    /**
     * 轮播点击监听
     */
    private final class SlideClickListener implements SlidePagerAdapter.RecommendClickListener  {

        /**
         * Slide clicks use the same routing as grid items.
         */
        @Override public void onRecommendClick(Recommend recommend) {
            openRecommend(recommend);
        }
    }

    /**
     * 编辑推荐
     */
    private final class EditorCallback extends RecommendListHandler {

        @Override public void onRecommends(List<Recommend> recommends) {
            RecommendFragment.this.editorRecommends = recommends;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load editor recommend fail code:" + code + " msg:" + msg);
            RecommendFragment.this.editorRecommends = null;
        }

        /**
         * Mirrors SlideCallback.onFinish: whichever of the two finishes last triggers the display.
         */
        @Override public void onFinish() {
            synchronized (lock) {
                editorLoaded = true;
            }
            showLoaded();
        }
    }

    /**
     * 编辑推荐
     */
    private void loadEditorRecommends() {
        String url = ApiUrls.getRecommendUrl() + "?type=3&limit=6";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", editorCallback);
    }

    /**
     * 新签推荐
     */
    private final class NewSignCallback extends RecommendListHandler {

        @Override public void onRecommends(List<Recommend> recommends) {
            RecommendFragment.this.newSignRecommends = recommends;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load new sign recommend fail code:" + code + " msg:" + msg);
            RecommendFragment.this.newSignRecommends = null;
        }

        /**
         * Unlike the two gating sections, this one refills its grid right away and does not touch
         * the loaded flags, so it may appear before or after the carousel.
         */
        @Override public void onFinish() {
            if (newSignRecommends != null && newSignRecommends.size() != 0) {
                scrollView.scrollTo(0, 0);
                newSignLayout.setVisibility(View.VISIBLE);
                newSignAdapter.clearItems();
                newSignAdapter.setItems(newSignRecommends);
                newSignAdapter.notifyDataSetChanged();
            } else {
                newSignLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载新签推荐
     */
    private void loadNewSignRecommend() {
        String url = ApiUrls.getRecommendUrl() + "?type=8&limit=6";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", newSignCallback);
    }

    /**
     * 新编辑推荐
     */
    private final class NewEditorCallback extends RecommendListHandler {

        @Override public void onRecommends(List<Recommend> recommends) {
            RecommendFragment.this.newEditorRecommends = recommends;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load new editor recommend fail code:" + code + " msg:" + msg);
            RecommendFragment.this.newEditorRecommends = null;
        }

        @Override public void onFinish() {
            if (newEditorRecommends != null && newEditorRecommends.size() != 0) {
                scrollView.scrollTo(0, 0);
                newEditorRecommendLayout.setVisibility(View.VISIBLE);
                newEditorAdapter.clearItems();
                newEditorAdapter.setItems(newEditorRecommends);
                newEditorAdapter.notifyDataSetChanged();
            } else {
                newEditorRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载新编辑推荐
     */
    private void loadNewEditorRecommend() {
        String url = ApiUrls.getRecommendUrl() + "?type=10&limit=8";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", newEditorCallback);
    }

    /**
     * 热门推荐
     */
    private final class HotCallback extends RecommendListHandler {

        @Override public void onRecommends(List<Recommend> recommends) {
            RecommendFragment.this.hotRecommends = recommends;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load hot recommend fail code:" + code + " msg:" + msg);
            RecommendFragment.this.hotRecommends = null;
        }

        @Override public void onFinish() {
            if (hotRecommends != null && hotRecommends.size() != 0) {
                scrollView.scrollTo(0, 0);
                hotRecommendLayout.setVisibility(View.VISIBLE);
                hotAdapter.clearItems();
                hotAdapter.setItems(hotRecommends);
                hotAdapter.notifyDataSetChanged();
            } else {
                hotRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载热门推荐
     */
    private void loadHotRecommend() {
        String url = ApiUrls.getRecommendUrl() + "?type=7&limit=6";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", hotCallback);
    }

    /**
     * 折扣推荐
     */
    private final class DiscountCallback extends RecommendListHandler {

        @Override public void onRecommends(List<Recommend> recommends) {
            RecommendFragment.this.discountRecommends = recommends;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load hot recommend fail code:" + code + " msg:" + msg);
            RecommendFragment.this.discountRecommends = null;
        }

        @Override public void onFinish() {
            if (discountRecommends != null && discountRecommends.size() != 0) {
                scrollView.scrollTo(0, 0);
                discountLayout.setVisibility(View.VISIBLE);
                discountAdapter.clearItems();
                discountAdapter.setItems(discountRecommends);
                discountAdapter.notifyDataSetChanged();
            } else {
                discountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载折扣推荐
     */
    private void loadDiscountRecommend() {
        String url = ApiUrls.getRecommendUrl() + "?type=9&limit=4";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", discountCallback);
    }

    /**
     * 最近更新
     */
    private final class LatestUpdateCallback extends BookListHandler {

        @Override public void onLoaded(List<Book> books) {
            RecommendFragment.this.latestUpdateBooks = books;
        }

        @Override public void onFailure(int code, String msg) {
            Logger.warn(className, "load latest update books fail code:" + code + " msg:" + msg);
            RecommendFragment.this.latestUpdateBooks = null;
        }

        /**
         * Shows the latest-update section when at least one book arrived; otherwise it hides the
         * whole section.
         */
        @Override public void onFinish() {
            if (latestUpdateBooks != null && latestUpdateBooks.size() != 0) {
                scrollView.scrollTo(0, 0);
                latestUpdateLayout.setVisibility(View.VISIBLE);
                bookCombatAdapter.clearItems();
                bookCombatAdapter.setItems(latestUpdateBooks);
                bookCombatAdapter.notifyDataSetChanged();
            } else {
                latestUpdateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载最近更新
     */
    private void loadLatestUpdateBooks() {
        ApiHelper.getInstance().fetchLatestBooks(tag, 100, 1, 0, latestUpdateCallback);
    }

    private final class AssemblyCallback extends AssemblyListCallback {

        @Override public void onAssemblies(List<Assembly> assemblies) {
            RecommendFragment.this.assemblies = assemblies;
        }

        @Override public void onFailure(int code, String msg) {
            RecommendFragment.this.assemblies = null;
        }

        @Override public void onFinish() {
        }
    }

    /**
     * Has no onFinish override. The brand list is read only when male_bf_layout is clicked, so no
     * view changes when it arrives.
     */
    private final class LoadBrandCallback extends BrandCallback {

        @Override public void onLoaded(List<BattleFrontier> battleFrontiers) {
            RecommendFragment.this.battleFrontiers = battleFrontiers;
        }

        @Override public void onFailure(int code, String msg) {
            RecommendFragment.this.battleFrontiers = null;
        }
    }

    private final class WorkCallback extends RecommendWorkCallback {

        @Override public void onRecommendWorks(List<RecommendWork> recommendWorks) {
            RecommendFragment.this.recommendWorks = recommendWorks;
        }

        @Override public void onFailure(int code, String msg) {
            RecommendFragment.this.recommendWorks = null;
        }

        /**
         * Shows the channel grid when at least one work arrived; otherwise it hides the whole
         * section.
         */
        @Override public void onFinish() {
            if (recommendWorks != null && recommendWorks.size() != 0) {
                scrollView.scrollTo(0, 0);
                channelRecommendLayout.setVisibility(View.VISIBLE);
                recommendWorkAdapter.clearItems();
                recommendWorkAdapter.setItems(recommendWorks);
                recommendWorkAdapter.notifyDataSetChanged();
            } else {
                channelRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    private void loadRecommendWorks() {
        String url = ApiUrls.getRecommendUrl() + "?type=11&limit=16";
        ApiHelper.getInstance().requestGet(tag, url + "&channel=1", workCallback);
    }

    /**
     * Inner Handler created by the no-argument constructor on the thread running setupViews, so
     * its messages are handled on that thread's Looper. It reads the fragment's pager and adapter
     * directly.
     */
    private final class SlideHandler extends Handler {

        /**
         * The only message code handled. cancelSlideTimer removes pending messages by this value.
         */
        static final int MSG_SLIDE = 1001;

        /**
         * Delay between automatic slides, 5000 ms.
         */
        static final long SLIDE_TIME = 5000L;

        /**
         * Advances one page and wraps from the last page to the first: with 5 pages, page 4 goes
         * to 0 and page 2 goes to 3. It posts the next MSG_SLIDE even when slideRecommends is
         * null, so the chain keeps running until cancelSlideTimer removes the pending message.
         */
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SLIDE:
                    if (slideRecommends != null) {
                        int position = slidePager.getCurrentItem();
                        if (position == slideAdapter.getCount() - 1) {
                            position = 0;
                        } else {
                            position++;
                        }
                        slidePager.setCurrentItem(position);
                    }
                    sendEmptyMessageDelayed(MSG_SLIDE, SLIDE_TIME);
                    break;
            }
        }
    }

    /**
     * Sets refreshing before loadAll, so the loading view is skipped and showLoaded knows to stop
     * the spinner.
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override public void onRefresh() {
            refreshing = true;
            loadAll();
        }
    }
}
