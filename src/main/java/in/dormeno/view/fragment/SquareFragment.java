/*
 * Builds the square tab: a list of hot brands whose header view holds a weekly coin-rank pager
 * with dot indicator, a promotion banner and a discussion entry with a reply count. setupViews
 * looks up the header widgets, wires their clicks and then sends four GET requests tagged with the
 * fragment's tag (rank, promotion, hot brands, reply count). Their callbacks fill the adapters and
 * the header as responses arrive. When the hot-brand list loads, an ad may be added to it as a
 * null entry, which the adapter draws from nativeContent, expressAdView or squareAd. Login and
 * logout events from the event bus decide again whether the discussion entry is shown; the
 * fragment registers in setupViews and unregisters in onDestroyView.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.HotBrandAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.CountHandler;
import in.dormeno.control.api.callback.DataItemListCallback;
import in.dormeno.control.api.callback.HotBrandListListener;
import in.dormeno.control.api.callback.PromotionHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.helper.event.LogoutSuccessEvent;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DimensionUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.bean.HotBrand;
import in.dormeno.model.bean.Promotion;
import in.dormeno.model.bean.WeekRank;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.activity.AssemblyDetailActivity;
import in.dormeno.view.activity.BattleFrontierActivity;
import in.dormeno.view.activity.FavouriteDetailActivity;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.PromotionActivity;
import in.dormeno.view.activity.WebActivity;
import in.dormeno.view.adapter.CoinRankPagerAdapter;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeAdManager;
import in.dormeno.view.manager.SafeModeManager;
import in.dormeno.view.widget.PointLinearView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SquareFragment extends BaseFragment {
    FrameLayout rankLayout;
    PointLinearView pointIndicator;
    private RelativeLayout bfLayout;
    private LinearLayout hotDiscussTitleLayout;
    /**
     * Holds the brand list from the last successful response. The ad branches insert a null entry
     * into this same list, so code reading it must allow nulls, and it is handed to the adapter
     * again after each insert.
     */
    List<HotBrand> hotBrands;
    /**
     * Bound by SquareFragment$$ViewBinder, which also routes this list's item clicks to
     * onHotBrandListClick.
     */
    @Bind(R.id.hot_brand_list)
    ListView hotBrandList;
    private View headerView;
    HotBrandAdapter hotBrandAdapter;
    TextView replyCountView;

    private PromotionCallback promotionCallback;
    ViewPager coinRankPager;
    CoinRankPagerAdapter coinRankAdapter;
    ImageView placeholderImage;
    ImageView promotionImage;
    View promotionLayout;
    /**
     * Set by PromotionCallback. It stays null until a response arrives and is cleared again on
     * failure; the banner click handler returns early while it is null.
     */
    private Promotion promotion;
    private AdManager adManager;
    /**
     * Holds the most recently loaded express ad view. A newly loaded ad destroys the previous one
     * before replacing it, and onDestroyView destroys whatever is left.
     */
    NativeExpressADView expressAdView;

    /**
     * Stores the title in the arguments bundle under "title", so it survives the system recreating
     * the fragment.
     */
    public static SquareFragment newInstance(String title) {
        SquareFragment fragment = new SquareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params declared on the layout's root are not
        // applied against any container.
        return inflater.inflate(R.layout.fragment_square, null);
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops login or logout events from touching header views after the
        // view is gone. ButterKnife.unbind then clears hotBrandList through the binder.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        headerView = View.inflate(getContext(), R.layout.widget_promotion_header, null);
        // The header takes list position 0, so adapter item i appears at position i + 1;
        // onHotBrandListClick depends on this offset. The header is added before setAdapter below.
        hotBrandList.addHeaderView(headerView);
        coinRankPager = (ViewPager) headerView.findViewById(R.id.vp_coin_rank);
        pointIndicator = (PointLinearView) headerView.findViewById(R.id.ll_point);
        placeholderImage = (ImageView) headerView.findViewById(R.id.iv_placeholder);
        rankLayout = (FrameLayout) headerView.findViewById(R.id.fl_rank);
        adManager = AdManager.getInstance();
        hotBrandAdapter = new HotBrandAdapter(getHostActivity());
        hotBrandList.setAdapter(hotBrandAdapter);
        promotionCallback = new PromotionCallback();
        promotionImage = (ImageView) headerView.findViewById(R.id.promotion_image);
        promotionLayout = headerView.findViewById(R.id.promotion_layout);
        replyCountView = (TextView) headerView.findViewById(R.id.common_bf_count);
        bfLayout = (RelativeLayout) headerView.findViewById(R.id.common_bf_layout);
        hotDiscussTitleLayout = (LinearLayout) headerView.findViewById(R.id.ll_hotdiscuss_title);
        // This must run after bfLayout and hotDiscussTitleLayout are looked up, because it sets
        // their visibility.
        refreshHotDiscussVisibility();
        bfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Uses the same brand path as the header row in onHotBrandListClick and as the
                // reply-count request at the end of setupViews.
                bundle.putString("bf_url", ApiUrls.getBfUrl() + "/brand/55dfe20f9d2fd159f2bbc125/");
                bundle.putString("name", getString(R.string.fragment_square_common_brand));
                Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
            }
        });
        // The banner is made visible before any promotion has loaded. PromotionCallback.onFinish
        // hides it again if none arrived.
        promotionLayout.setVisibility(View.VISIBLE);
        promotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the promotion may not have been loaded yet
                if (promotion == null) {
                    return;
                }
                String url = promotion.getUrl();
                int playId = 0;
                int activityId = 0;
                int actopicId = 0;
                int subjectActivity = 0;
                int subjectId = 0;
                int favouriteId = 0;
                // Each pattern takes the first numeric id that follows its marker. For example,
                // "…/play/123?x=1" matches "/play/123", the marker is stripped, and parseInt gives
                // 123. A run of digits too long for an int makes parseInt throw.
                Pattern patternPlay = Pattern.compile("/play/\\d+");
                Matcher matcherPlay = patternPlay.matcher(url);
                if (matcherPlay.find()) {
                    playId = Integer.parseInt(matcherPlay.group().replace("/play/", ""));
                }
                Pattern patternActivity = Pattern.compile("activity\\.html\\?aid=\\d+");
                Matcher matcheractivity = patternActivity.matcher(url);
                if (matcheractivity.find()) {
                    activityId = Integer.parseInt(matcheractivity.group().replace("activity.html?aid=", ""));
                }
                Pattern patternactopic = Pattern.compile("/actopic/\\d+");
                Matcher matcherActopic = patternactopic.matcher(url);
                if (matcherActopic.find()) {
                    actopicId = Integer.parseInt(matcherActopic.group().replace("/actopic/", ""));
                }
                Pattern patternSubjectActivity = Pattern.compile("subject\\.html\\?aid=\\d+");
                Matcher matcherSubjectActivity = patternSubjectActivity.matcher(url);
                if (matcherSubjectActivity.find()) {
                    subjectActivity = Integer.parseInt(matcherSubjectActivity.group().replace("subject.html?aid=", ""));
                }
                Pattern patternSubject = Pattern.compile("/subject/\\d+");
                Matcher matcherSubject = patternSubject.matcher(url);
                if (matcherSubject.find()) {
                    subjectId = Integer.parseInt(matcherSubject.group().replace("/subject/", ""));
                }
                Pattern patternFavourite = Pattern.compile("/favorite/\\d+");
                Matcher matcherFavourite = patternFavourite.matcher(url);
                if (matcherFavourite.find()) {
                    favouriteId = Integer.parseInt(matcherFavourite.group().replace("/favorite/", ""));
                }
                // All six ids are extracted, but only the first nonzero one is used, checked in
                // the order play, activity, actopic, subject activity, subject, favourite; a value
                // of 0 means not found. For example, a URL containing both "/play/5" and
                // "/subject/9" opens PlayDetailActivity. The three assembly cases share the
                // "assembly_id" key, and only the two subject cases also set "is_subject". A URL
                // containing "novel" is checked last and opens the page itself in WebActivity.
                boolean specialUrlParsed = false;
                if (playId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("play_id", playId);
                    Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
                    specialUrlParsed = true;
                } else if (activityId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("assembly_id", activityId);
                    Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, bundle);
                    specialUrlParsed = true;
                } else if (actopicId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("assembly_id", actopicId);
                    Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, bundle);
                    specialUrlParsed = true;
                } else if (subjectActivity != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("assembly_id", subjectActivity);
                    bundle.putBoolean("is_subject", true);
                    Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, bundle);
                    specialUrlParsed = true;
                } else if (subjectId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("assembly_id", subjectId);
                    bundle.putBoolean("is_subject", true);
                    Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, bundle);
                    specialUrlParsed = true;
                } else if (favouriteId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("favourite_id", favouriteId);
                    Navigator.openActivityWithExtras(getActivity(), FavouriteDetailActivity.class, bundle);
                    specialUrlParsed = true;
                } else if (url.contains("novel")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", url);
                    Navigator.openActivityWithExtras(getActivity(), WebActivity.class, bundle);
                    specialUrlParsed = true;
                }
                // Any other URL opens PromotionActivity with the whole Promotion object for a
                // logged-in user, and LoginActivity otherwise.
                if (!specialUrlParsed) {
                    if (AccountPrefs.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("promotion", promotion);
                        Navigator.openFromFragmentWithExtras(SquareFragment.this, PromotionActivity.class, bundle);
                    } else {
                        Navigator.openFromFragment(SquareFragment.this, LoginActivity.class);
                    }
                }
            }
        });
        // The rank URL comes from the prefs key "week_gold_rank". If that key is absent, it falls
        // back to the root URL plus a path that asks for at most five entries.
        ApiHelper.getInstance().requestGet(tag, ApiUrls.getPrefs().getString("week_gold_rank", ApiUrls.getRootUrl() + "/v3/statistic/book/week_gold_merit_rank/?limit=5"), (StringResponseListener) new DataItemListCallback() {
            @Override
            public void onDataItems(List<WeekRank> items) {
                // A null or empty response shows the placeholder image and no indicator dots, the
                // same result as a failure.
                if (items == null || items.size() == 0) {
                    showCoinRank(0);
                    return;
                }
                int size = items.size();
                showCoinRank(size);
                // coinRankAdapter is assigned further down in setupViews; this callback reads the
                // field when the response arrives.
                CoinRankPagerAdapter adapter = coinRankAdapter;
                adapter.items = items;
                adapter.notifyDataSetChanged();
                // Returns to the first page so the pager agrees with showCoinRank, which marks the
                // first dot as focused.
                coinRankPager.setCurrentItem(0);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                showCoinRank(0);
                // The status code and content are joined with no separator. For example, 500 and
                // "error" give the toast "500error".
                ToastUtils.showCenteredToast(getContext(), statusCode + content);
            }
        });
        coinRankAdapter = new CoinRankPagerAdapter(getActivity());
        coinRankPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the focused drawable from the dot at checkedIndex to the dot for the new
                // page, then records the new index. This relies on showCoinRank having added at
                // least position + 1 dots.
                PointLinearView indicator = pointIndicator;
                ((ImageView) indicator.getChildAt(indicator.checkedIndex)).setImageResource(R.drawable.dot_normal);
                ((ImageView) indicator.getChildAt(position)).setImageResource(R.drawable.dot_focused);
                indicator.checkedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        coinRankPager.setAdapter(coinRankAdapter);
        // The promotion URL comes from the prefs key "promotion", falling back to the root URL
        // plus "/climax/". The query "?channel=1" is always appended to whichever URL is used.
        ApiHelper.getInstance().requestGet(tag, ApiUrls.getPrefs().getString("promotion", ApiUrls.getRootUrl() + "/climax/") + "?" + "channel" + "=" + "1", (StringResponseListener) promotionCallback);
        ApiHelper.getInstance().requestGet(tag, "" + ApiUrls.getPrefs().getString("hot_brand", ApiUrls.getBfUrl() + "/v3/brand/brand_hot_rank/"), (StringResponseListener) new HotBrandCallback());

        // Asks for the reply count of the same brand page that the discussion entry opens;
        // ReplyCountCallback writes the result into replyCountView.
        ApiHelper.getInstance().fetchLastCount(tag, ApiUrls.getBfUrl() + "/brand/55dfe20f9d2fd159f2bbc125/", new ReplyCountCallback());
    }

    // shows the coin rank pager or its placeholder and adds one indicator dot per page
    private void showCoinRank(int count) {
        // When there are no entries, the rank area gets the shared SquareClickListener, so the
        // placeholder can still be tapped while the pager is hidden.
        if (count == 0) {
            rankLayout.setOnClickListener(SquareClickListener.getInstance());
            coinRankPager.setVisibility(View.GONE);
            placeholderImage.setVisibility(View.VISIBLE);
        } else {
            coinRankPager.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.GONE);
        }
        PointLinearView indicator = pointIndicator;
        if (count == 0) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        // Each dot is 6dp square with 3dp margins on the left and right, so each takes 12dp of
        // width; five dots need 60dp. Dots are appended to whatever children the indicator already
        // has.
        for (int index = 0; index < count; index++) {
            ImageView dot = new ImageView(indicator.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(indicator.getContext(), 6.0f),
                    DimensionUtils.dpToPx(indicator.getContext(), 6.0f));
            params.setMargins(DimensionUtils.dpToPx(indicator.getContext(), 3.0f), 0, DimensionUtils.dpToPx(indicator.getContext(), 3.0f), 0);
            dot.setLayoutParams(params);
            // Only index 0 starts focused, matching setCurrentItem(0) in the rank callback.
            dot.setImageResource(index == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
            indicator.addView(dot);
        }
    }

    /**
     * The discussion entry and its title are shown when the safe-mode hotDiscuss value is 0, or
     * when it is 1 and the user is logged in. Any other value, such as 1 while logged out, hides
     * both views.
     */
    private void refreshHotDiscussVisibility() {
        if (SafeModeManager.getInstance().getSafeMode().getHotDiscuss() == 0 || (SafeModeManager.getInstance().getSafeMode().getHotDiscuss() == 1 && AccountPrefs.isLoggedIn())) {
            bfLayout.setVisibility(View.VISIBLE);
            hotDiscussTitleLayout.setVisibility(View.VISIBLE);
        } else {
            bfLayout.setVisibility(View.GONE);
            hotDiscussTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position counts the list header, so 0 opens the same brand page as bfLayout, and any other
     * position maps to adapter item position - 1. For example, position 3 reads getItem(2).
     */
    @OnItemClick(R.id.hot_brand_list)
    public void onHotBrandListClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("bf_url", ApiUrls.getBfUrl() + "/brand/55dfe20f9d2fd159f2bbc125/");
            bundle.putString("name", getString(R.string.fragment_square_common_brand));
            Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
        } else {
            HotBrand hotBrand = hotBrandAdapter.getItem(position - 1);
            // A brand opens its page only when it has a detail object, and that detail supplies
            // the URL, name and book, with "from" set to 1.
            if (hotBrand != null) {
                Bundle bundle = new Bundle();
                if (hotBrand.getDetail() != null) {
                    bundle.putString("bf_url", hotBrand.getDetail().getBfUrl());
                    bundle.putString("name", hotBrand.getDetail().getTitle());
                    bundle.putSerializable("book", hotBrand.getDetail());
                    bundle.putInt("from", 1);
                Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
                }
            } else {
                // A null item is the ad entry inserted by HotBrandCallback. Only ad type 1 opens
                // the configured URL in IntentActivity; for the other ad types, a click does
                // nothing here.
                if (adManager.adSwitch != null && adManager.adSwitch.getSquareAd().getAdType() == 1) {
                    EventTracker.getInstance().trackEvent("SquareClickEvent", "source", "Novel");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", adManager.adSwitch.getSquareAd().getAdUrl());
                    Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Login can change the discussion entry's visibility when hotDiscuss is 1, so the rule is
     * checked again.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        refreshHotDiscussVisibility();
    }

    /**
     * Logout is handled the same way as login, so the entry is hidden again when the hotDiscuss
     * rule requires a logged-in user.
     */
    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        refreshHotDiscussVisibility();
    }

    /**
     * Puts the reply count into the fragment_square_reply_count format string and shows it in the
     * header.
     */
    private final class ReplyCountCallback extends CountHandler {
        private ReplyCountCallback() {
        }

        @Override
        public final void onCount(int count) {
            replyCountView.setText(getString(R.string.fragment_square_reply_count, new Object[]{Integer.valueOf(count)}));
        }
    }

    /**
     * onRequestStart shows the loading state. onSuccess and onFailure both call showContent, so
     * the loading state ends whether or not the request succeeds.
     */
    private final class HotBrandCallback extends HotBrandListListener {
        private HotBrandCallback() {
        }

        @Override
        public final void onRequestStart() {
            SquareFragment.this.showLoading();
        }

        @Override
        public final void onSuccess(List<HotBrand> brands) {

            // The list is kept in a field so the ad callbacks, which may run later, can insert
            // into it.
            SquareFragment.this.hotBrands = brands;
            hotBrandAdapter.setItems(SquareFragment.this.hotBrands);
            hotBrandAdapter.notifyDataSetChanged();
            showContent();
            // An ad is added only when the second square ad exists and AdManager reports it
            // available. If adSwitch says type 0, incId 0 waits for native content from
            // NativeAdManager and incId 2 loads one express ad. Type 1 inserts the configured
            // square ad immediately. Any other combination leaves the list with no ad.
            if (adManager.getSquareAd2() != null) {
                if (AdManager.isAdAvailable(adManager.getSquareAd2().getSquareAd())) {
                    if (adManager.adSwitch != null && adManager.adSwitch.getSquareAd().getAdType() == 0) {//广告
                        if (AdManager.getInstance().getSquareAd2().getIncId() == 0) {

                            NativeAdManager.getInstance().addListener(new NativeAdManager.NativeAdListener() {
                                @Override
                                public void onContentReady(NativeContent nativeContent) {
                                    // The insert index is the smaller of 1 and the list size. With
                                    // an empty list the null goes to index 0; with four brands it
                                    // goes to index 1, just after the first brand, and the list
                                    // grows to five.
                                    hotBrands.add(1 > hotBrands.size() ? hotBrands.size() : 1, null);
                                    hotBrandAdapter.nativeContent = nativeContent;
                                    hotBrandAdapter.setItems(SquareFragment.this.hotBrands);
                                    hotBrandAdapter.notifyDataSetChanged();
                                    showContent();
                                    EventTracker.getInstance().trackEvent("SquareEvent", "source", "YUMI");
                                }

                                @Override
                                public void onNoContent() {

                                }
                            });
                        } else if (AdManager.getInstance().getSquareAd2().getIncId() == 2) {

                            final NativeExpressAD iad = new NativeExpressAD(getContext(), new ADSize(-1, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                                @Override
                                public void onADLoaded(List<NativeExpressADView> list) {
                                    Log.e("iad", "onADLoaded: " + list.size());
                                    if (expressAdView != null) {
                                        expressAdView.destroy();
                                    }
                                    // Only the first view in the loaded list is kept. The previous
                                    // view was destroyed just above, so at most one express ad is
                                    // held.
                                    expressAdView = list.get(0);
                                    hotBrands.add(1 > hotBrands.size() ? hotBrands.size() : 1, null);
                                    hotBrandAdapter.expressAdView = expressAdView;
                                    EventTracker.getInstance().trackEvent("SquareEvent", "source", "GDT");
                                    hotBrandAdapter.setItems(SquareFragment.this.hotBrands);
                                    hotBrandAdapter.notifyDataSetChanged();
                                    showContent();
                                }

                                @Override
                                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADExposure(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADClicked(NativeExpressADView nativeExpressADView) {
                                    EventTracker.getInstance().trackEvent("SquareClickEvent", "source", "GDT");
                                }

                                @Override
                                public void onADClosed(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onNoAD(AdError adError) {

                                }
                            });
                            // Asks for a single ad; onADLoaded then inserts it the same way as the
                            // native ad.
                            iad.setMaxVideoDuration(60);
                            iad.loadAD(1);
                        }
                    } else if (adManager.adSwitch != null && adManager.adSwitch.getSquareAd().getAdType() == 1) {//广告
                        // Uses the same min(1, size) insert rule as the other ad branches, but
                        // needs no loading because the ad content comes from adSwitch.
                        hotBrands.add(1 > hotBrands.size() ? hotBrands.size() : 1, null);
                        hotBrandAdapter.squareAd = adManager.adSwitch.getSquareAd();
                        hotBrandAdapter.setItems(SquareFragment.this.hotBrands);
                        hotBrandAdapter.notifyDataSetChanged();
                        showContent();
                        EventTracker.getInstance().trackEvent("SquareEvent", "source", "Novel");
                    }
                }
            }
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            // The list keeps whatever it held before the request, and showContent still ends the
            // loading state.
            Logger.warn(SquareFragment.this.className, "load hot brand list fail:" + statusCode + " " + content);
            SquareFragment.this.showContent();
        }
    }

    /**
     * onPromotion and onFailure set the promotion field; onFinish then reads that field to decide
     * whether to show the banner and load its image.
     */
    private final class PromotionCallback extends PromotionHandler {
        private PromotionCallback() {
        }

        @Override
        public final void onPromotion(Promotion promotion) {
            SquareFragment.this.promotion = promotion;
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            Logger.warn(SquareFragment.this.className, "load promotion fail:" + statusCode + " " + content);
            // Clearing the field makes onFinish hide the banner and makes the click handler ignore
            // taps, even if an earlier request had succeeded.
            promotion = null;
        }

        @Override
        public final void onFinish() {
            if (promotion == null) {
                promotionLayout.setVisibility(View.GONE);
                return;
            }
            promotionLayout.setVisibility(View.VISIBLE);
            // The image width is the screen width minus 20dp, and its height is that width divided
            // by 3.4. For example, on a 1080px screen at 3x density, 1080 - 60 = 1020px wide and
            // 1020 / 3.4 = 300px tall.
            int dpx = CommonUtils.getScreenWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 20.0f);
            // An empty cover loads the default cover drawable instead; the same drawable is also
            // used as the placeholder and the error image.
            RequestCreator creator = TextUtils.isEmpty(promotion.getCover()) ? Picasso.get().load(R.drawable.image_default_cover) : Picasso.get().load(ImageUrls.wideBannerUrl(promotion.getCover()));
            creator.placeholder(R.drawable.image_default_cover).error(R.drawable.image_default_cover).resize(dpx, (int) (((float) dpx) / 3.4f)).centerCrop().transform(RoundedImageTransforms.coverTransform()).into(promotionImage);
        }
    }
}
