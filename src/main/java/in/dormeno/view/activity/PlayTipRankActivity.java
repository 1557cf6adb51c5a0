/*
 * Shows a paged coin ranking of CoinReward rows for one play and, for a logged-in user, a count
 * from CoinInfo above the list. On resume or reload, a logged-in user first sends a POST for that
 * count. ChargeCountCallback writes the number and then, in onFinish, starts the first page load.
 * A logged-out user goes straight to the first page, and the sign-in layout opens the login
 * screen. Paging shares the page field: RefreshCallback refills page 1 and LoadMoreCallback
 * appends each later page.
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
import in.dormeno.control.api.callback.BeanListener;
import in.dormeno.control.api.callback.TopicListHandler;
import in.dormeno.control.adapter.ChargeListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.CoinInfo;
import in.dormeno.model.bean.CoinReward;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.HashMap;
import java.util.List;

public class PlayTipRankActivity extends BaseActivity {

    @Bind({R.id.ultimate_recycler_view})
    UltimateRecyclerView recyclerView;
    @Bind({R.id.sign_in_layout})
    View signInLayout;
    @Bind({R.id.charge_count})
    TextView chargeCountText;
    ChargeListAdapter chargeAdapter;

    private int pageSize = 10;
    private int page = 1;
    /**
     * Last count received, starting at 0. It is overwritten only by a successful count response.
     */
    private int chargeCount = 0;
    private Play play;
    private TopicListHandler refreshCallback;
    private TopicListHandler loadMoreCallback;
    private View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_charge_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        play = (Play) getIntent().getSerializableExtra("play");
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        chargeAdapter = new ChargeListAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(chargeAdapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreHandler());
        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        chargeAdapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        chargeAdapter.listener = new UserClickHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the logged-in branch changes the visibility of the count text and the sign-in
        // layout.
        if (AccountPrefs.isLoggedIn()) {
            chargeCountText.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            loadChargeCount();
        } else {
            loadFirstPage();
        }
    }

    @Override
    public final void reload() {
        // Uses the same branching as onResume, so a reload refreshes the count before the list for
        // a logged-in user.
        if (AccountPrefs.isLoggedIn()) {
            chargeCountText.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            loadChargeCount();
        } else {
            loadFirstPage();
        }
    }

    private void loadChargeCount() {
        ChargeCountCallback callback = new ChargeCountCallback();
        // The body carries only the login token; the play id goes into the URL path, between the
        // play URL base and "/game_tip_place/".
        HashMap params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getPlayUrl() + play.getId() + "/game_tip_place/", params, callback);
    }

    /**
     * Also called from ChargeCountCallback.onFinish. It resets page to 1 and re-enables load-more
     * that an earlier short page or failure may have turned off.
     */
    public final void loadFirstPage() {
        page = 1;
        recyclerView.reenableLoadmore();
        // The list comes from the rank URL carried by the play object, unlike the count request,
        // whose URL is built in loadChargeCount.
        ApiHelper.getInstance().fetchRankPage(ownerKey, play.getCoinRankUrl(), pageSize, page, refreshCallback);
    }

    @OnClick({R.id.back})
    public void onBackClick(View btn) {
        finish();
    }

    @OnClick({R.id.sign_in_layout})
    public void onSignInClick(View btn) {
        Navigator.openActivity(this, LoginActivity.class);
    }

    final class ChargeCountCallback extends BeanListener {
        @Override
        public final void onSuccess(CoinInfo response) {
            // Expects a non-null response; its coin field replaces the stored count.
            chargeCount = response.coin;
        }

        /**
         * Nothing is done on failure, so chargeCount keeps its earlier value.
         */
        @Override
        public final void onFailure(int rspCode, String rspMsg) {
        }

        @Override
        public final void onFinish() {
            // The first page is requested from here, not from onResume, which chains the list load
            // to the count callback.
            chargeCountText.setText(String.valueOf(chargeCount));
            loadFirstPage();
        }
    }

    final class UserClickHandler implements ChargeListAdapter.UserClickListener {
        @Override
        public final void onUserClick(User user) {
            // A row without a user is ignored instead of opening an empty profile.
            if (user == null) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            Navigator.openActivityWithExtras(PlayTipRankActivity.this, OtherUserActivity.class, bundle);
        }
    }

    final class LoadMoreHandler implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            // Compares the last visible position with pageSize, which is 10. At 10 or more, page
            // is raised and the next page is requested; below 10, load-more is turned off. A
            // failed page also disables paging until loadFirstPage resets both.
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // 判断能否继续读取下一页，最后一页的参数肯定小于页最大值
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                ApiHelper.getInstance().fetchRankPage(ownerKey, play.getCoinRankUrl(), pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class RefreshCallback extends TopicListHandler {
        @Override
        public final void onRequestStart() {
            // The adapter is emptied at request start, before any data arrives, so a failed
            // refresh shows the empty state over an empty list.
            showLoading();
            chargeAdapter.clearItems();
        }

        @Override
        public final void onFailure(int rspCode, String rspMsg) {
            showEmpty();
        }

        @Override
        public final void onTopics(List<CoinReward> topics) {
            if (topics == null || topics.size() == 0) {
                showEmpty();
            } else {
                // 加载的数据小于页最大值，表示是最后一页了
                if (topics.size() < pageSize) {
                    // For example, 4 rows against pageSize 10 end paging immediately, while 10
                    // rows leave it on.
                    recyclerView.disableLoadmore();
                }
                showContent();
                chargeAdapter.addItems(topics);
                chargeAdapter.notifyDataSetChanged();
                // Every successful refresh returns the list to its top once the rows are in.
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    final class LoadMoreCallback extends TopicListHandler {
        @Override
        public final void onTopics(List<CoinReward> topics) {
            // A null or empty next page ends paging with a toast. notifyDataSetChanged runs on
            // both branches.
            if (topics == null || topics.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                chargeAdapter.addItems(topics);
            }
            chargeAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(int rspCode, String rspMsg) {
            // A load-more failure is reported with the same no-more-data toast as an empty page
            // and disables paging.
            ToastUtils.showCenteredToastResource(PlayTipRankActivity.this, R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }
    }
}
