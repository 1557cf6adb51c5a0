/*
 * Lists recommendation entries for one work, paged ten at a time through ApiV4Helper, and opens
 * follow-up screens for a tapped entry. The first page goes through RefreshCallback, which
 * replaces the list, and each scroll-triggered page after it through LoadMoreCallback, which
 * appends; both share the page counter and the adapter. Tapping an entry remembers it and starts
 * RecommendWordsOperationActivity for a result, and the returned operation code decides whether to
 * open the author's profile or a favourite detail.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.RecommendWordsCallback;
import in.dormeno.control.adapter.WorkRecommendWordsAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.RecommendWords;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public class RecommendWordsActivity extends BaseActivity {

    /**
     * Used both as the request size and as the threshold that decides whether a short page ends
     * paging.
     */
    private int pageSize = 10;
    /**
     * One-based; reset to 1 by loadFirstPage and advanced only by the load-more listener.
     */
    private int page = 1;

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.title)
    TextView title;

    private View footerView;

    private int workType;
    private int workId;
    private String workName;
    private WorkRecommendWordsAdapter adapter;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so onActivityResult still knows which
     * entry was tapped if the activity was recreated while the operation screen was open.
     */
    private RecommendWords selectedWords;

    private RecommendWordsCallback refreshCallback;
    private RecommendWordsCallback loadMoreCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedWords = (RecommendWords) savedInstanceState.getSerializable("selected_words");
        }
        setContentView(R.layout.activity_recommend_words);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selected_words", selectedWords);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Missing extras fall back to work type 1 and work id 0; a missing name leaves workName
        // null.
        workType = getIntent().getIntExtra("work_type", 1);
        workId = getIntent().getIntExtra("work_id", 0);
        workName = getIntent().getStringExtra("work_name");
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();

        title.setText(workName);
        adapter = new WorkRecommendWordsAdapter(getApplicationContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        footerView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(footerView);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        // Set to pageSize + 1, which is 11 with the default size of 10.
        recyclerView.showLoadMoreItemNum = (pageSize + 1);
        adapter.clickListener = new ItemClickListener();

        loadFirstPage();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public final void reload() {
        // Load more is switched back on here because an earlier short or empty page may have
        // disabled it.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        requestWords(ownerKey, pageSize, page, workType, workId, refreshCallback);
    }

    /**
     * The parameter order differs from fetchRecommend's, which takes work type and id before page
     * size and page, so the mapping lives in this single call.
     */
    private static void requestWords(Object tag, int pageSize, int page, int workType,
                                     int workId, RecommendWordsCallback callback) {
        ApiV4Helper.getInstance().fetchRecommend(tag, workType, workId, pageSize, page, callback);

    }

    final class ItemClickListener implements WorkRecommendWordsAdapter.OnRecommendClickListener {
        @Override
        public void onRecommendClick(RecommendWords recommendWords) {
            selectedWords = recommendWords;
            Bundle args = new Bundle();
            args.putSerializable("recommend", recommendWords);
            // Request code 1001 is the one onActivityResult matches.
            Navigator.openActivityForResultNoAnim(RecommendWordsActivity.this, RecommendWordsOperationActivity.class, args, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, other request codes and a null data intent are ignored; a
        // missing operation extra defaults to 103, which matches neither case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        switch (data.getIntExtra("operation", 103)) {
                            case 100:
                                Bundle userArgs = new Bundle();
                                userArgs.putSerializable("user", selectedWords.getAuthor());
                                Navigator.openActivityWithExtras(this, OtherUserActivity.class, userArgs);
                                break;
                            case 101:
                                Bundle args2 = new Bundle();
                                args2.putInt("favourite_id", selectedWords.getFavouriteId());
                                Navigator.openActivityWithExtras(this, FavouriteDetailActivity.class, args2);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);

            // Loads the next page only when the last visible position has reached pageSize; with
            // size 10, a last visible position of 7 is below the threshold, so paging stops
            // instead.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                requestWords(ownerKey, pageSize, page, workType, workId, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class RefreshCallback extends RecommendWordsCallback {

        @Override
        public void onStart() {
            // Shows the loading state and empties the adapter, so the first page replaces earlier
            // items instead of adding to them.
            showLoading();
            adapter.clearItems();
        }

        @Override
        public final void onFailure(int errorCode, String message) {
            showEmpty();
        }

        @Override
        public final void onRecommendWords(List<RecommendWords> recommendWordsList) {
            if (recommendWordsList != null && recommendWordsList.size() != 0) {
                // A first page shorter than pageSize, such as 6 of 10 items, means nothing further
                // exists, so load more is turned off.
                if (recommendWordsList.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addItems(recommendWordsList);
                adapter.notifyDataSetChanged();
                // Scrolling to the top makes a reload start from the first item.
                recyclerView.scrollVerticallyToPosition(0);
            } else {
                showEmpty();
            }
        }
    }

    final class LoadMoreCallback extends RecommendWordsCallback {

        @Override
        public final void onFailure(int errorCode, String message) {
            // Any load-more failure is reported as no more data and stops further paging.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onRecommendWords(List<RecommendWords> recommendWordsList) {
            if (recommendWordsList != null && recommendWordsList.size() != 0) {
                adapter.addItems(recommendWordsList);
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            }
            // Stop paging once the list holds 100 items
            if (adapter.getItemCount() >= 100) {
                // The check runs after appending, so a page that crosses the cap is kept whole: a
                // count of 95 grows to 105 before paging stops.
                recyclerView.disableLoadmore();
                Logger.warn(className, "rank list max:" + adapter.getItemCount());
            }
            // Notifies in every branch, including the empty one.
            adapter.notifyDataSetChanged();
        }
    }
}
