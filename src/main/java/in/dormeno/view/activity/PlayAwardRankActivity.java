/*
 * Shows a paged ranking of gold awards for the play passed in the intent, with the logged-in
 * user's own count above it. On resume or reload, a logged-in user first gets a POST for the
 * count, and that callback's onFinish reloads the ranking, so the list is fetched once the count
 * request ends, whether or not it succeeded. A logged-out user gets the ranking straight away.
 * reloadRankList sends page 1 to FirstPageCallback; scrolling to the end triggers
 * LoadMoreListener, which sends later pages to NextPageCallback until a short, empty or failed
 * page turns load-more off.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AdListListener;
import in.dormeno.control.api.callback.BeanHandler;
import in.dormeno.control.adapter.GoldAwardListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.GoldGift;
import in.dormeno.model.bean.GoldInfo;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.HashMap;
import java.util.List;

public class PlayAwardRankActivity
        extends BaseActivity {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.sign_in_layout)
    View signInLayout;
    @Bind(R.id.charge_count)
    TextView chargeCountText;
    GoldAwardListAdapter adapter;
    private Play play;
    /**
     * Items requested per page; also the threshold for deciding whether another page may exist.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Last count received; it starts at 0 and stays unchanged when a request fails.
     */
    private int chargeCount = 0;
    private View loadMoreView;

    private AdListListener firstPageCallback;
    private AdListListener nextPageCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_award_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // The Play extra is needed: its id and rank URL are used in every request.
        play = (Play) getIntent().getSerializableExtra("play");
        firstPageCallback = new FirstPageCallback();
        nextPageCallback = new NextPageCallback();
        adapter = new GoldAwardListAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        adapter.listener = new UserClickHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountPrefs.isLoggedIn()) {
            chargeCountText.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            loadChargeCount();
        } else {
            reloadRankList();
        }
    }

    @Override
    public final void reload() {
        if (AccountPrefs.isLoggedIn()) {
            chargeCountText.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            loadChargeCount();
        } else {
            reloadRankList();
        }
    }

    private void loadChargeCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // The count comes from the play URL with the play's id and game_award_place appended, and
        // the stored token is sent as a parameter.
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getPlayUrl() + play.getId() + "/game_award_place/",
                params, new ChargeCountCallback());
    }

    public final void reloadRankList() {
        // Resets paging to the first page and re-enables load-more, which a short earlier page may
        // have turned off.
        page = 1;
        recyclerView.reenableLoadmore();
        ApiHelper.getInstance().fetchBookPageByUrl(ownerKey, play.getGoldRankUrl(), pageSize, page, firstPageCallback);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.sign_in_layout)
    public void onSignInClick(View view) {
        Navigator.openActivity(this, LoginActivity.class);
    }

    final class ChargeCountCallback
            extends BeanHandler {
        /**
         * Failure is ignored here; onFinish still shows the previous count and reloads the list.
         */
        @Override
        public final void onFailure(int statusCode, String responseString) {
        }

        @Override
        public final void onLoaded(GoldInfo goldInfo) {
            chargeCount = goldInfo.gold;
        }

        @Override
        public final void onFinish() {
            chargeCountText.setText(String.valueOf(chargeCount));
            reloadRankList();
        }
    }

    final class FirstPageCallback
            extends AdListListener {
        @Override
        public final void onRequestStart() {
            // Clears the old rows when the request starts, so the first page replaces them rather
            // than extending them.
            showLoading();
            adapter.clear();
        }

        @Override
        public final void onFailure(int statusCode, String responseString) {
            showEmpty();
        }

        @Override
        public final void onSuccess(List<GoldGift> response) {
            if (response == null || response.size() == 0) {
                showEmpty();
            } else {
                // A page shorter than pageSize is the last one: with 10 per page, a 7-item reply
                // turns load-more off.
                if (response.size() < pageSize) {
                    // 如果已经lessLimit or noMore, 立刻noMore
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addAll(response);
                adapter.notifyDataSetChanged();
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    final class NextPageCallback
        extends AdListListener {

        @Override
        public final void onFailure(int statusCode, String responseString) {
            // A failed next-page request is treated as the end of the list.
            ToastUtils.showCenteredToastResource(PlayAwardRankActivity.this, R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onSuccess(List<GoldGift> response) {
            if (response == null || response.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addAll(response);
            }
            adapter.notifyDataSetChanged();
        }

    }

    final class LoadMoreListener
            implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // The next page is fetched only when the last visible position is at least pageSize,
            // e.g. position 10 or beyond with 10 per page; otherwise load-more is turned off.
            if (maxLastVisiblePosition >= pageSize) {
                // 可能还有下一页
                ++page;
                ApiHelper.getInstance().fetchBookPageByUrl(ownerKey, play.getGoldRankUrl(),
                        pageSize, page, nextPageCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class UserClickHandler
            implements GoldAwardListAdapter.UserClickListener {
        @Override
        public final void onUserClick(User user) {
            // Passes the tapped user under the user key to the other-user screen.
            Bundle extras = new Bundle();
            extras.putSerializable("user", user);
            Navigator.openActivityWithExtras(PlayAwardRankActivity.this, OtherUserActivity.class, extras);
        }
    }
}
