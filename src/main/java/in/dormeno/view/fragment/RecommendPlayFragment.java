/*
 * Builds the play recommendation screen from six independent requests: a slide carousel, an
 * editor-picked grid and four play grids. setupViews creates one adapter and one callback per
 * section. loadData runs from onResume, reload and pull-to-refresh; it clears six loaded flags
 * under lock and fires all six requests. Each callback stores its list, or null on failure, and
 * sets its flag in onFinish. The onFinish that finds all six flags set renders every section,
 * hides empty ones, and starts a Handler that advances the carousel every five seconds until
 * onStop.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.RecommendPlayListHandler;
import in.dormeno.control.adapter.EditorRecommendPlayAdapter;
import in.dormeno.control.adapter.PlayCoinRallyAdapter;
import in.dormeno.control.adapter.PlayCoinRankAdapter;
import in.dormeno.control.adapter.PlayGoldRankAdapter;
import in.dormeno.control.adapter.PlayRallyAdapter;
import in.dormeno.control.adapter.PlaySlidePagerAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.RecommendPlay;
import in.dormeno.view.activity.PlayCoinRallyActivity;
import in.dormeno.view.activity.PlayCoinRankActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.PlayGoldRallyActivity;
import in.dormeno.view.activity.PlayGoldRankActivity;
import in.dormeno.view.widget.LinearIndicators;

import java.util.List;

/**
 * 游玩推荐界面
 */
public class RecommendPlayFragment extends BaseFragment {


    /**
     * Pages come from slideAdapter; the touch listener and page-change listener are attached in
     * setupViews.
     */
    @Bind(R.id.recommend_pager)
    ViewPager slidePager;
    /**
     * Made VISIBLE when slideList has items and GONE otherwise, on every render.
     */
    @Bind(R.id.slide_layout)
    View slideLayout;

    /**
     * Kept in step with the pager: its count is set from slideList on render, and its selection
     * follows onPageSelected.
     */
    @Bind(R.id.indicators)
    LinearIndicators linearIndicators;

    @Bind(R.id.editor_recommend_grid)
    GridView editorRecommendGrid;
    /**
     * Shown or hidden as one unit with editorRecommendGrid depending on whether editorList has
     * items. Each play grid below has a matching section view that follows the same rule.
     */
    @Bind(R.id.editor_recommend_layout)
    View editorRecommendLayout;


    /**
     * Filled from goldRallyList; a tap opens that play's detail screen, as with the other three
     * play grids.
     */
    @Bind(R.id.gold_rally_grid)
    GridView goldRallyGrid;
    @Bind(R.id.play_gold_rally)
    View playGoldRallyLayout;

    @Bind(R.id.gold_rank_grid)
    GridView goldRankGrid;
    @Bind(R.id.play_gold_rank)
    View playGoldRankLayout;

    @Bind(R.id.coin_rally_grid)
    GridView coinRallyGrid;
    @Bind(R.id.play_coin_rally_layout)
    View playCoinRallyLayout;

    @Bind(R.id.coin_rank_grid)
    GridView coinRankGrid;
    @Bind(R.id.play_coin_rank_layout)
    View playCoinRankLayout;

    /**
     * Pull-to-refresh container. Its spinner is stopped at the end of a render that follows a
     * refresh, and it is disabled while the carousel is being dragged.
     */
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Latest response for each section. A failed request sets its list to null, which hides that
     * section on the next render and makes its item taps do nothing.
     */
    List<RecommendPlay> editorList;
    List<Play> goldRallyList;
    List<Play> goldRankList;
    List<Play> coinRallyList;
    List<Play> coinRankList;
    List<RecommendPlay> slideList;

    /**
     * One callback per request, created once in setupViews and reused by every loadData, so every
     * load writes into the same list fields and flags.
     */
    RecommendPlayListHandler slideCallback;
    RecommendPlayListHandler editorCallback;
    PlayListHandler goldRallyCallback;
    PlayListHandler coinRallyCallback;
    PlayListHandler goldRankCallback;
    PlayListHandler coinRankCallback;

    /**
     * Adapters are also created once; each render refills them in place rather than replacing them
     * on the grids.
     */
    PlaySlidePagerAdapter slideAdapter;
    EditorRecommendPlayAdapter editorAdapter;
    PlayRallyAdapter goldRallyAdapter;
    PlayCoinRallyAdapter coinRallyAdapter;
    PlayGoldRankAdapter goldRankAdapter;
    PlayCoinRankAdapter coinRankAdapter;

    /**
     * Drives the carousel's auto-advance by reposting a single message to itself.
     */
    SlideAutoScrollHandler slideHandler;

    /**
     * True while a pull-to-refresh or reload is in flight. loadData skips showLoading while it is
     * set, and the render stops the spinner and then resets it.
     */
    private boolean refreshing;

    /**
     * 是否所有数据都加载完成了
     */
    private boolean slideLoaded;
    /**
     * All six flags are cleared together at the start of loadData, and each is set by its own
     * callback's onFinish.
     */
    private boolean editorLoaded;
    private boolean goldRallyLoaded;
    private boolean coinRallyLoaded;
    private boolean goldRankLoaded;
    private boolean coinRankLoaded;

    /**
     * Monitor for the six loaded flags, so a flag set in one callback's onFinish is visible to the
     * isAllLoaded check made in another.
     */
    Object lock = new Object();

    /**
     * Creates the adapters, callbacks and slideHandler that loadData and the callbacks
     * dereference, so it has to run before the first loadData.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        editorCallback = new EditorRecommendCallback();
        editorAdapter = new EditorRecommendPlayAdapter(getContext());
        editorRecommendGrid.setAdapter(editorAdapter);

        goldRallyCallback = new GoldRallyCallback();
        goldRallyAdapter = new PlayRallyAdapter(getContext());
        goldRallyGrid.setAdapter(goldRallyAdapter);

        goldRankCallback = new GoldRankCallback();
        goldRankAdapter = new PlayGoldRankAdapter(getContext());
        goldRankGrid.setAdapter(goldRankAdapter);

        coinRallyCallback = new CoinRallyCallback();
        coinRallyAdapter = new PlayCoinRallyAdapter(getContext());
        coinRallyGrid.setAdapter(coinRallyAdapter);

        coinRankCallback = new CoinRankCallback();
        coinRankAdapter = new PlayCoinRankAdapter(getContext());
        coinRankGrid.setAdapter(coinRankAdapter);

        // Carousel taps reach the fragment through the adapter's listener field, not through an
        // item click listener.
        slideAdapter = new PlaySlidePagerAdapter(getContext());
        slidePager.setAdapter(slideAdapter);

        slideAdapter.listener = new SlideClickListener();

        // Constructed here with no Looper argument, so its scroll messages are handled on the
        // Looper of the thread running setupViews.
        slideHandler = new SlideAutoScrollHandler();
        slideCallback = new SlideLoadCallback();

        // 同步指示器
        slidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skipped while slideList is null or empty, which also avoids a modulo by zero.
                // The modulo maps the pager position onto the indicator range; for example,
                // position 7 with 3 slides selects indicator 1.
                if (slideList != null && slideList.size() != 0) {
                    linearIndicators.setSelectedIndex(position % slideList.size());
                }
            }
        });

        // 拖动轮播图时禁止下拉刷新
        slidePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only MOVE disables the refresh layout. UP and CANCEL both re-enable it, so a
                // drag that the system cuts short still restores pull-to-refresh; DOWN leaves the
                // state unchanged.
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:{
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        swipeRefreshLayout.setEnabled(false);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the pager still pages normally.
                return false;
            }
        });

        // Starts false so that the first load shows the full loading view.
        refreshing = false;

        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_play, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched on every resume, not only the first. Returning to this screen repeats
        // all six requests and restarts the carousel timer once they finish.
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops auto-advance while the screen is stopped; the next resume restarts it through
        // loadData and the render.
        stopSlideTimer();
    }

    private void loadData(){

        // All six flags are cleared before any request is sent. This keeps isAllLoaded false until
        // this load's six onFinish calls have all run.
        synchronized (lock){
            slideLoaded = false;
            editorLoaded = false;
            goldRallyLoaded = false;
            goldRankLoaded = false;
            coinRallyLoaded = false;
            coinRankLoaded = false;
        }

        // During a pull or reload the swipe spinner is already visible, so the full loading view
        // is skipped.
        if(!refreshing){
            showLoading();
        }

        Logger.warn(
                className,
                "0 loadSlide"
                );

        // The slide and editor lists use the same URL and differ only in query string. Both go
        // through requestGet, with the callback passed as a StringResponseListener.
        ApiHelper.getInstance().requestGet(
                (Object) tag,
                ApiUrls.getEditorRecommendPlayUrl() + "?type=2",
                (StringResponseListener) slideCallback
        );

        ApiHelper.getInstance().requestGet(
                (Object) tag,
                ApiUrls.getEditorRecommendPlayUrl() + "?limit=6&offset=0&period=0",
                (StringResponseListener) editorCallback
        );

        // The order of the requests does not decide when the screen renders; whichever of the six
        // onFinish calls comes last does the render.
        ApiHelper.getInstance().fetchGameAwardRallyRank(
                tag,
                4,
                1,
                goldRallyCallback
        );

        ApiHelper.getInstance().fetchGameAwardRank(
                tag,
                3,
                1,
                0,
                goldRankCallback
        );

        ApiHelper.getInstance().fetchTipRallyRank(
                tag,
                4,
                1,
                coinRallyCallback
        );

        ApiHelper.getInstance().fetchTipRank(
                tag,
                3,
                1,
                0,
                coinRankCallback
        );
    }

    /**
     * 判断是否所有数据都加载完成
     */
    private boolean isAllLoaded(){

        // Reads all six flags in one synchronized block, so it never sees a partial reset made by
        // a concurrent loadData.
        synchronized (lock){
            return  editorLoaded &&
                    goldRallyLoaded &&
                    goldRankLoaded &&
                    coinRallyLoaded &&
                    coinRankLoaded &&
                    slideLoaded;
        }
    }

    @Override
    public final void reload() {
        // Unlike pull-to-refresh, this also runs the base reload before setting refreshing and
        // loading.
        super.reload();
        refreshing = true;
        loadData();
    }

    /**
     * Each of the four section buttons opens its section's full-list activity, with no extras.
     */
    @OnClick(R.id.go_play_rally_layout)
    public void onGoPlayGoldRallyClick(View v){
        Navigator.openFromFragment(this, PlayGoldRallyActivity.class);
    }

    @OnClick(R.id.go_play_coin_rally_layout)
    public void onGoPlayCoinRallyClick(View v){
        Navigator.openFromFragment(this, PlayCoinRallyActivity.class);
    }

    @OnClick(R.id.go_play_gold_rank_layout)
    public void onGoPlayGoldRankClick(View v){
        Navigator.openFromFragment(this, PlayGoldRankActivity.class);
    }

    @OnClick(R.id.go_play_coin_rank_layout)
    public void onGoPlayCoinRankClick(View v){
        Navigator.openFromFragment(this, PlayCoinRankActivity.class);
    }

    @OnItemClick(R.id.editor_recommend_grid)
    public void onEditorRecommendClick(AdapterView<?>parent, View view, int position, long id){
        // position is checked against the list rather than the adapter, because the list field can
        // be replaced by a newer response before the next render refills the grid. For example,
        // the grid still shows 6 items but editorList now holds 4, so a tap at position 5 returns
        // instead of throwing.
        if (editorList == null || position >= editorList.size()) {
            return;
        }
        RecommendPlay play = editorList.get(position);

        // An editor entry opens the detail of its first nested play; an entry whose nested list is
        // null or empty does nothing on tap.
        if(play.getRecommendPlays() != null && play.getRecommendPlays().size() > 0){
            openPlayDetail(play.getRecommendPlays().get(0));
        }
    }

    @OnItemClick(R.id.gold_rally_grid)
    public void onGoldRallyClick(AdapterView<?>parent, View view, int position, long id){
        // A failed load sets goldRallyList to null while the adapter still holds the old items
        // until the next render. Taps in that window are ignored instead of indexing a null list.
        if (goldRallyList == null || position >= goldRallyList.size()) {
            return;
        }
        openPlayDetail(goldRallyList.get(position));
    }

    @OnItemClick(R.id.gold_rank_grid)
    public void onGoldRankClick(AdapterView<?>parent, View view, int position, long id){
        if (goldRankList == null || position >= goldRankList.size()) {
            return;
        }
        openPlayDetail(goldRankList.get(position));
    }

    @OnItemClick(R.id.coin_rally_grid)
    public void onCoinRallyClick(AdapterView<?>parent, View view, int position, long id){
        if (coinRallyList == null || position >= coinRallyList.size()) {
            return;
        }
        openPlayDetail(coinRallyList.get(position));
    }

    @OnItemClick(R.id.coin_rank_grid)
    public void onCoinRankClick(AdapterView<?>parent, View view, int position, long id){
        if (coinRankList == null || position >= coinRankList.size()) {
            return;
        }
        openPlayDetail(coinRankList.get(position));
    }

    private void openPlayDetail(Play play){
        Bundle extras = new Bundle();
        // The detail screen receives only the play's id, under the "play_id" key.
        extras.putInt("play_id", play.getId());
        Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, extras);
    }

    private void stopSlideTimer(){
        // Removing the pending message ends the chain, because a new one is posted only while a
        // message is being handled.
        slideHandler.removeMessages(SlideAutoScrollHandler.WHAT_AUTO_SCROLL);
    }

    private final class SlideClickListener implements PlaySlidePagerAdapter.OnRecommendClickListener {

        @Override
        public final void onRecommendClick(RecommendPlay recommendPlay) {
            if (recommendPlay.getRecommendPlays() != null && recommendPlay.getRecommendPlays().size() > 0) {
                openPlayDetail(recommendPlay.getRecommendPlays().get(0));
            }
        }
    }

    private final class SlideLoadCallback extends RecommendPlayListHandler {

        /**
         * Nothing happens at request start; the loading state is driven by loadData instead.
         */
        @Override
        public final void onRequestStart() {
        }

        @Override
        public final void onRecommendPlays(List<RecommendPlay> recommendPlays) {
            // Only stored here; nothing is drawn until all six requests have finished.
            slideList = recommendPlays;
        }

        @Override
        public final void onFailure(int error, String errorMsg) {
            // Only this callback logs its failure; the other five clear their list without
            // logging.
            Logger.warn(className, "load slide fail code:" + error + " msg:" + errorMsg);
            slideList = null;
        }

        @Override
        public final void onFinish() {

            // The flag is set under lock before the check below, so whichever callback finishes
            // last sees its own flag as well as the others.
            synchronized (lock){
                slideLoaded = true;
            }
            if (!isAllLoaded()) {
                return;
            }

            Logger.warn(className, "on all load finish");
            // The screen counts as non-empty when any one of the six lists has an item. showEmpty
            // replaces the content only when all six are null or empty.
            if((editorList != null && editorList.size() != 0) ||
                    (goldRallyList != null && goldRallyList.size() != 0) ||
                    (goldRankList != null && goldRankList.size() != 0) ||
                    (coinRallyList != null && coinRallyList.size() != 0) ||
                    (coinRankList != null && coinRankList.size() != 0) ||
                    (slideList != null && slideList.size() != 0)
                    ){

                if(slideList != null && slideList.size() != 0){
                    slideLayout.setVisibility(View.VISIBLE);
                    // recommends can still be null before the first slide render, hence the null
                    // check.
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.loadRecommends(slideList);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideList.size());
                    // Reapplies the current selection after the indicator count is reset, so the
                    // selected indicator is kept across a refresh.
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);

                    // 设置开始滚动
                    stopSlideTimer();
                    // Any pending scroll message is removed before a new one is posted. Otherwise
                    // each render would start another self-reposting chain, and after two renders
                    // the carousel would advance twice every 5000 ms.
                    slideHandler.sendEmptyMessageDelayed(SlideAutoScrollHandler.WHAT_AUTO_SCROLL, SlideAutoScrollHandler.AUTO_SCROLL_DELAY);
                }else{
                    slideLayout.setVisibility(View.GONE);
                }

                if(editorList != null && editorList.size() != 0){
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorList);
                    editorAdapter.notifyDataSetChanged();
                }else{
                    editorRecommendLayout.setVisibility(View.GONE);
                }

                // Each remaining section follows the same rule: made visible and refilled when its
                // list has items, set GONE otherwise.
                if(goldRallyList != null && goldRallyList.size() != 0){
                    playGoldRallyLayout.setVisibility(View.VISIBLE);
                    goldRallyAdapter.clearItems();
                    goldRallyAdapter.setItems(goldRallyList);
                    goldRallyAdapter.notifyDataSetChanged();
                }else{
                    playGoldRallyLayout.setVisibility(View.GONE);
                }

                if(goldRankList != null && goldRankList.size() != 0){
                    playGoldRankLayout.setVisibility(View.VISIBLE);
                    goldRankAdapter.clearItems();
                    goldRankAdapter.setItems(goldRankList);
                    goldRankAdapter.notifyDataSetChanged();
                }else{
                    playGoldRankLayout.setVisibility(View.GONE);
                }

                if(coinRallyList != null && coinRallyList.size() != 0){
                    playCoinRallyLayout.setVisibility(View.VISIBLE);
                    coinRallyAdapter.clearItems();
                    coinRallyAdapter.setItems(coinRallyList);
                    coinRallyAdapter.notifyDataSetChanged();
                }else{
                    playCoinRallyLayout.setVisibility(View.GONE);
                }

                if(coinRankList != null && coinRankList.size() != 0){
                    playCoinRankLayout.setVisibility(View.VISIBLE);
                    coinRankAdapter.clearItems();
                    coinRankAdapter.setItems(coinRankList);
                    coinRankAdapter.notifyDataSetChanged();
                }else{
                    playCoinRankLayout.setVisibility(View.GONE);
                }

                // Called after every section's visibility is settled, so the content appears with
                // its final layout.
                showContent();
            }else{
                showEmpty();
            }

            // Ends a pull or reload by stopping the spinner and resetting the flag, so later
            // resumes show the loading view again.
            if(refreshing){
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Holds the editor grid response. Its onFinish runs the same all-loaded check and full render
     * as the slide callback, so whichever callback finishes last draws the entire screen.
     */
    private final class EditorRecommendCallback extends RecommendPlayListHandler {

        @Override
        public final void onRecommendPlays(List<RecommendPlay> recommendPlays) {
            editorList = recommendPlays;
        }

        @Override
        public final void onFailure(int error, String errorMsg) {
            // On failure editorList becomes null, so the editor section is hidden at render and
            // its taps are ignored.
            editorList = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock){
                editorLoaded = true;
            }
            if (!isAllLoaded()) {
                return;
            }

            Logger.warn(className, "on all load finish");
            if((editorList != null && editorList.size() != 0) ||
                    (goldRallyList != null && goldRallyList.size() != 0) ||
                    (goldRankList != null && goldRankList.size() != 0) ||
                    (coinRallyList != null && coinRallyList.size() != 0) ||
                    (coinRankList != null && coinRankList.size() != 0) ||
                    (slideList != null && slideList.size() != 0)
                    ){

                if(slideList != null && slideList.size() != 0){
                    slideLayout.setVisibility(View.VISIBLE);
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.loadRecommends(slideList);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideList.size());
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);

                    // 设置开始滚动
                    stopSlideTimer();
                    slideHandler.sendEmptyMessageDelayed(SlideAutoScrollHandler.WHAT_AUTO_SCROLL, SlideAutoScrollHandler.AUTO_SCROLL_DELAY);
                }else{
                    slideLayout.setVisibility(View.GONE);
                }

                if(editorList != null && editorList.size() != 0){
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorList);
                    editorAdapter.notifyDataSetChanged();
                }else{
                    editorRecommendLayout.setVisibility(View.GONE);
                }

                if(goldRallyList != null && goldRallyList.size() != 0){
                    playGoldRallyLayout.setVisibility(View.VISIBLE);
                    goldRallyAdapter.clearItems();
                    goldRallyAdapter.setItems(goldRallyList);
                    goldRallyAdapter.notifyDataSetChanged();
                }else{
                    playGoldRallyLayout.setVisibility(View.GONE);
                }

                if(goldRankList != null && goldRankList.size() != 0){
                    playGoldRankLayout.setVisibility(View.VISIBLE);
                    goldRankAdapter.clearItems();
                    goldRankAdapter.setItems(goldRankList);
                    goldRankAdapter.notifyDataSetChanged();
                }else{
                    playGoldRankLayout.setVisibility(View.GONE);
                }

                if(coinRallyList != null && coinRallyList.size() != 0){
                    playCoinRallyLayout.setVisibility(View.VISIBLE);
                    coinRallyAdapter.clearItems();
                    coinRallyAdapter.setItems(coinRallyList);
                    coinRallyAdapter.notifyDataSetChanged();
                }else{
                    playCoinRallyLayout.setVisibility(View.GONE);
                }

                if(coinRankList != null && coinRankList.size() != 0){
                    playCoinRankLayout.setVisibility(View.VISIBLE);
                    coinRankAdapter.clearItems();
                    coinRankAdapter.setItems(coinRankList);
                    coinRankAdapter.notifyDataSetChanged();
                }else{
                    playCoinRankLayout.setVisibility(View.GONE);
                }

                showContent();
            }else{
                showEmpty();
            }

            if(refreshing){
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Holds the gold rally response and follows the same flow as the slide callback: store the
     * list, set its flag, and render if all six are done.
     */
    private final class GoldRallyCallback extends PlayListHandler {

        @Override
        public final void onPlays(List<Play> plays) {
            goldRallyList = plays;
        }

        @Override
        public final void onFailure(int error, String errorMsg) {
            // A null list hides playGoldRallyLayout at the next render.
            goldRallyList = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock){
                goldRallyLoaded = true;
            }
            if (!isAllLoaded()) {
                return;
            }

            Logger.warn(className, "on all load finish");
            if((editorList != null && editorList.size() != 0) ||
                    (goldRallyList != null && goldRallyList.size() != 0) ||
                    (goldRankList != null && goldRankList.size() != 0) ||
                    (coinRallyList != null && coinRallyList.size() != 0) ||
                    (coinRankList != null && coinRankList.size() != 0) ||
                    (slideList != null && slideList.size() != 0)
                    ){

                if(slideList != null && slideList.size() != 0){
                    slideLayout.setVisibility(View.VISIBLE);
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.loadRecommends(slideList);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideList.size());
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);

                    // 设置开始滚动
                    stopSlideTimer();
                    slideHandler.sendEmptyMessageDelayed(SlideAutoScrollHandler.WHAT_AUTO_SCROLL, SlideAutoScrollHandler.AUTO_SCROLL_DELAY);
                }else{
                    slideLayout.setVisibility(View.GONE);
                }

                if(editorList != null && editorList.size() != 0){
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorList);
                    editorAdapter.notifyDataSetChanged();
                }else{
                    editorRecommendLayout.setVisibility(View.GONE);
                }

                if(goldRallyList != null && goldRallyList.size() != 0){
                    playGoldRallyLayout.setVisibility(View.VISIBLE);
                    goldRallyAdapter.clearItems();
                    goldRallyAdapter.setItems(goldRallyList);
                    goldRallyAdapter.notifyDataSetChanged();
                }else{
                    playGoldRallyLayout.setVisibility(View.GONE);
                }

                if(goldRankList != null && goldRankList.size() != 0){
                    playGoldRankLayout.setVisibility(View.VISIBLE);
                    goldRankAdapter.clearItems();
                    goldRankAdapter.setItems(goldRankList);
                    goldRankAdapter.notifyDataSetChanged();
                }else{
                    playGoldRankLayout.setVisibility(View.GONE);
                }

                if(coinRallyList != null && coinRallyList.size() != 0){
                    playCoinRallyLayout.setVisibility(View.VISIBLE);
                    coinRallyAdapter.clearItems();
                    coinRallyAdapter.setItems(coinRallyList);
                    coinRallyAdapter.notifyDataSetChanged();
                }else{
                    playCoinRallyLayout.setVisibility(View.GONE);
                }

                if(coinRankList != null && coinRankList.size() != 0){
                    playCoinRankLayout.setVisibility(View.VISIBLE);
                    coinRankAdapter.clearItems();
                    coinRankAdapter.setItems(coinRankList);
                    coinRankAdapter.notifyDataSetChanged();
                }else{
                    playCoinRankLayout.setVisibility(View.GONE);
                }

                showContent();
            }else{
                showEmpty();
            }

            if(refreshing){
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Holds the gold rank response, with the same store, flag and render flow as the other
     * callbacks.
     */
    private final class GoldRankCallback extends PlayListHandler {

        @Override
        public final void onPlays(List<Play> plays) {
            goldRankList = plays;
        }

        @Override
        public final void onFailure(int error, String errorMsg) {
            // A null list hides playGoldRankLayout at the next render.
            goldRankList = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock){
                goldRankLoaded = true;
            }
            if (!isAllLoaded()) {
                return;
            }

            Logger.warn(className, "on all load finish");
            if((editorList != null && editorList.size() != 0) ||
                    (goldRallyList != null && goldRallyList.size() != 0) ||
                    (goldRankList != null && goldRankList.size() != 0) ||
                    (coinRallyList != null && coinRallyList.size() != 0) ||
                    (coinRankList != null && coinRankList.size() != 0) ||
                    (slideList != null && slideList.size() != 0)
                    ){

                if(slideList != null && slideList.size() != 0){
                    slideLayout.setVisibility(View.VISIBLE);
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.loadRecommends(slideList);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideList.size());
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);

                    // 设置开始滚动
                    stopSlideTimer();
                    slideHandler.sendEmptyMessageDelayed(SlideAutoScrollHandler.WHAT_AUTO_SCROLL, SlideAutoScrollHandler.AUTO_SCROLL_DELAY);
                }else{
                    slideLayout.setVisibility(View.GONE);
                }

                if(editorList != null && editorList.size() != 0){
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorList);
                    editorAdapter.notifyDataSetChanged();
                }else{
                    editorRecommendLayout.setVisibility(View.GONE);
                }

                if(goldRallyList != null && goldRallyList.size() != 0){
                    playGoldRallyLayout.setVisibility(View.VISIBLE);
                    goldRallyAdapter.clearItems();
                    goldRallyAdapter.setItems(goldRallyList);
                    goldRallyAdapter.notifyDataSetChanged();
                }else{
                    playGoldRallyLayout.setVisibility(View.GONE);
                }

                if(goldRankList != null && goldRankList.size() != 0){
                    playGoldRankLayout.setVisibility(View.VISIBLE);
                    goldRankAdapter.clearItems();
                    goldRankAdapter.setItems(goldRankList);
                    goldRankAdapter.notifyDataSetChanged();
                }else{
                    playGoldRankLayout.setVisibility(View.GONE);
                }

                if(coinRallyList != null && coinRallyList.size() != 0){
                    playCoinRallyLayout.setVisibility(View.VISIBLE);
                    coinRallyAdapter.clearItems();
                    coinRallyAdapter.setItems(coinRallyList);
                    coinRallyAdapter.notifyDataSetChanged();
                }else{
                    playCoinRallyLayout.setVisibility(View.GONE);
                }

                if(coinRankList != null && coinRankList.size() != 0){
                    playCoinRankLayout.setVisibility(View.VISIBLE);
                    coinRankAdapter.clearItems();
                    coinRankAdapter.setItems(coinRankList);
                    coinRankAdapter.notifyDataSetChanged();
                }else{
                    playCoinRankLayout.setVisibility(View.GONE);
                }

                showContent();
            }else{
                showEmpty();
            }

            if(refreshing){
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Holds the coin rally response, with the same store, flag and render flow as the other
     * callbacks.
     */
    private final class CoinRallyCallback extends PlayListHandler {

        @Override
        public final void onPlays(List<Play> plays) {
            coinRallyList = plays;
        }

        @Override
        public final void onFailure(int error, String errorMsg) {
            // A null list hides playCoinRallyLayout at the next render.
            coinRallyList = null;
        }

        @Override
        public final void onFinish() {

            synchronized (lock){
                coinRallyLoaded = true;
            }
            if (!isAllLoaded()) {
                return;
            }

            Logger.warn(className, "on all load finish");
            if((editorList != null && editorList.size() != 0) ||
                    (goldRallyList != null && goldRallyList.size() != 0) ||
                    (goldRankList != null && goldRankList.size() != 0) ||
                    (coinRallyList != null && coinRallyList.size() != 0) ||
                    (coinRankList != null && coinRankList.size() != 0) ||
                    (slideList != null && slideList.size() != 0)
                    ){

                if(slideList != null && slideList.size() != 0){
                    slideLayout.setVisibility(View.VISIBLE);
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.loadRecommends(slideList);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideList.size());
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);

                    // 设置开始滚动
                    stopSlideTimer();
                    slideHandler.sendEmptyMessageDelayed(SlideAutoScrollHandler.WHAT_AUTO_SCROLL, SlideAutoScrollHandler.AUTO_SCROLL_DELAY);
                }else{
                    slideLayout.setVisibility(View.GONE);
                }

                if(editorList != null && editorList.size() != 0){
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorList);
                    editorAdapter.notifyDataSetChanged();
                }else{
                    editorRecommendLayout.setVisibility(View.GONE);
                }

                if(goldRallyList != null && goldRallyList.size() != 0){
                    playGoldRallyLayout.setVisibility(View.VISIBLE);
                    goldRallyAdapter.clearItems();
                    goldRallyAdapter.setItems(goldRallyList);
                    goldRallyAdapter.notifyDataSetChanged();
                }else{
                    playGoldRallyLayout.setVisibility(View.GONE);
                }

                if(goldRankList != null && goldRankList.size() != 0){
                    playGoldRankLayout.setVisibility(View.VISIBLE);
                    goldRankAdapter.clearItems();
                    goldRankAdapter.setItems(goldRankList);
                    goldRankAdapter.notifyDataSetChanged();
                }else{
                    playGoldRankLayout.setVisibility(View.GONE);
                }

                if(coinRallyList != null && coinRallyList.size() != 0){
                    playCoinRallyLayout.setVisibility(View.VISIBLE);
                    coinRallyAdapter.clearItems();
                    coinRallyAdapter.setItems(coinRallyList);
                    coinRallyAdapter.notifyDataSetChanged();
                }else{
                    playCoinRallyLayout.setVisibility(View.GONE);
                }

                if(coinRankList != null && coinRankList.size() != 0){
                    playCoinRankLayout.setVisibility(View.VISIBLE);
                    coinRankAdapter.clearItems();
                    coinRankAdapter.setItems(coinRankList);
                    coinRankAdapter.notifyDataSetChanged();
                }else{
                    playCoinRankLayout.setVisibility(View.GONE);
                }

                showContent();
            }else{
                showEmpty();
            }

            if(refreshing){
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Holds the coin rank response, with the same store, flag and render flow as the other
     * callbacks.
     */
    private final class CoinRankCallback extends PlayListHandler {

        @Override
        public final void onPlays(List<Play> plays) {
            coinRankList = plays;
        }

        @Override
        public final void onFailure(int error, String errorMsg) {
            // A null list hides playCoinRankLayout at the next render.
            coinRankList = null;
        }

        @Override
        public final void onFinish() {
            synchronized (lock){
                coinRankLoaded = true;
            }

            if (!isAllLoaded()) {
                return;
            }

            Logger.warn(className, "on all load finish");
            if((editorList != null && editorList.size() != 0) ||
                    (goldRallyList != null && goldRallyList.size() != 0) ||
                    (goldRankList != null && goldRankList.size() != 0) ||
                    (coinRallyList != null && coinRallyList.size() != 0) ||
                    (coinRankList != null && coinRankList.size() != 0) ||
                    (slideList != null && slideList.size() != 0)
                    ){

                if(slideList != null && slideList.size() != 0){
                    slideLayout.setVisibility(View.VISIBLE);
                    if (slideAdapter.recommends != null) {
                        slideAdapter.recommends.clear();
                    }
                    slideAdapter.loadRecommends(slideList);
                    slideAdapter.notifyDataSetChanged();
                    linearIndicators.setIndicatorCount(slideList.size());
                    linearIndicators.setSelectedIndex(linearIndicators.selectedIndex);

                    // 设置开始滚动
                    stopSlideTimer();
                    slideHandler.sendEmptyMessageDelayed(SlideAutoScrollHandler.WHAT_AUTO_SCROLL, SlideAutoScrollHandler.AUTO_SCROLL_DELAY);
                }else{
                    slideLayout.setVisibility(View.GONE);
                }

                if(editorList != null && editorList.size() != 0){
                    editorRecommendLayout.setVisibility(View.VISIBLE);
                    editorAdapter.clearItems();
                    editorAdapter.setItems(editorList);
                    editorAdapter.notifyDataSetChanged();
                }else{
                    editorRecommendLayout.setVisibility(View.GONE);
                }

                if(goldRallyList != null && goldRallyList.size() != 0){
                    playGoldRallyLayout.setVisibility(View.VISIBLE);
                    goldRallyAdapter.clearItems();
                    goldRallyAdapter.setItems(goldRallyList);
                    goldRallyAdapter.notifyDataSetChanged();
                }else{
                    playGoldRallyLayout.setVisibility(View.GONE);
                }

                if(goldRankList != null && goldRankList.size() != 0){
                    playGoldRankLayout.setVisibility(View.VISIBLE);
                    goldRankAdapter.clearItems();
                    goldRankAdapter.setItems(goldRankList);
                    goldRankAdapter.notifyDataSetChanged();
                }else{
                    playGoldRankLayout.setVisibility(View.GONE);
                }

                if(coinRallyList != null && coinRallyList.size() != 0){
                    playCoinRallyLayout.setVisibility(View.VISIBLE);
                    coinRallyAdapter.clearItems();
                    coinRallyAdapter.setItems(coinRallyList);
                    coinRallyAdapter.notifyDataSetChanged();
                }else{
                    playCoinRallyLayout.setVisibility(View.GONE);
                }

                if(coinRankList != null && coinRankList.size() != 0){
                    playCoinRankLayout.setVisibility(View.VISIBLE);
                    coinRankAdapter.clearItems();
                    coinRankAdapter.setItems(coinRankList);
                    coinRankAdapter.notifyDataSetChanged();
                }else{
                    playCoinRankLayout.setVisibility(View.GONE);
                }

                showContent();
            }else{
                showEmpty();
            }

            if(refreshing){
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private final class SlideAutoScrollHandler extends Handler {

        /**
         * Message code that stopSlideTimer matches in removeMessages; any other code reaching
         * handleMessage is ignored.
         */
        private static final int WHAT_AUTO_SCROLL = 1001;
        /**
         * Milliseconds, as taken by sendEmptyMessageDelayed, so the carousel advances every 5
         * seconds.
         */
        private static final int AUTO_SCROLL_DELAY = 5000;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_AUTO_SCROLL: {
                    // When slideList is null no page changes, but the message is still reposted
                    // below, so the timer keeps running until stopSlideTimer.
                    if (slideList != null) {
                        int currentItem = slidePager.getCurrentItem();
                        // Wraps from the last adapter page back to the first; with a count of 3
                        // the pages go 0, 1, 2, 0. The bound comes from slideAdapter.getCount, not
                        // from slideList.
                        if (currentItem == slideAdapter.getCount() - 1) {
                            currentItem = 0;
                        } else {
                            currentItem++;
                        }
                        // Changing the page fires onPageSelected, which moves the indicator
                        // selection.
                        slidePager.setCurrentItem(currentItem);
                    }

                    sendEmptyMessageDelayed(WHAT_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                    break;
                }
            }
        }
    }

    /**
     * Pull-to-refresh handler that does the same as reload but skips the base class's reload step.
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // Set before loadData so that this load skips showLoading and the render stops the
            // spinner.
            refreshing = true;
            loadData();
        }
    }
}
