/*
 * Shows a paged ranking of users' points for one favourite, whose id arrives in the launching
 * intent. Each resume or reload requests page 1 through RefreshCallback, which clears and refills
 * the list. Scrolling to the end lets LoadMoreListener request the next page through
 * LoadMoreCallback, which appends it. page and pageSize are shared by both paths, and load-more is
 * turned off once a response shows there is nothing further.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ReplyListV4Handler;
import in.dormeno.control.adapter.PointsListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.List;

public class FavouritePointsRankActivity extends BaseActivity {

  @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

  private ReplyListV4Handler loadMoreCallback;
  private ReplyListV4Handler refreshCallback;

  PointsListAdapter pointsAdapter;
  private View footerView;

  private int favouriteId;

  /**
   * Rows per request. It is also the threshold for triggering load-more and for deciding that the
   * first page is the last one.
   */
  private int pageSize = 10;
  private int page = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_book_points_rank);
  }

  @Override
  protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);

    // Defaults to 0 when the extra is absent, and is sent unchanged with every request.
    favouriteId = getIntent().getIntExtra("favourite_id", 0);

    refreshCallback = new RefreshCallback();
    loadMoreCallback = new LoadMoreCallback();

    pointsAdapter = new PointsListAdapter(getApplicationContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    recyclerView.setAdapter(pointsAdapter);
    recyclerView.reenableLoadmore();
    recyclerView.setOnLoadMoreListener(new LoadMoreListener());

    footerView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
    pointsAdapter.setCustomLoadMoreView(footerView);
    recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
    recyclerView.showLoadMoreItemNum = pageSize + 1;

    pointsAdapter.listener = new UserClickHandler();
  }

  @Override
  protected void onResume() {
    super.onResume();
    loadFirstPage();
  }

  @Override
  public final void reload() {
    loadFirstPage();
  }

  private void loadFirstPage() {
    // Resets to page 1 and re-enables load-more, which an earlier short or empty page may have
    // turned off.
    page = 1;
    recyclerView.reenableLoadmore();
    ApiV4Helper.getInstance().fetchPoints(ownerKey, favouriteId, pageSize, page, refreshCallback);
  }

  @OnClick(R.id.back)
  public void onBackClick(View view) {
    finish();
  }

  final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    @Override
    public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // Asks for another page only when the last visible position reaches pageSize, e.g. 10 or
      // more with 10 rows. A shorter list cannot have a next page, so load-more is switched off
      // instead.
      if (maxLastVisiblePosition >= pageSize) {
        // page advances before the request, so the response is appended as that page.
        page += 1;
        ApiV4Helper.getInstance().fetchPoints(ownerKey, favouriteId, pageSize, page, loadMoreCallback);
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }

  final class RefreshCallback extends ReplyListV4Handler {

    @Override
    public final void onStart() {
      showLoading();
      pointsAdapter.clearItems();
    }

    @Override
    public final void onFailure(int statusCode, String reason) {
      showEmpty();
    }

    @Override
    public final void onReplies(List<UserPoints> points) {
      if (points == null || points.size() == 0) {
        showEmpty();
      } else {
        // A first page shorter than pageSize, e.g. 7 of 10 rows, is treated as the whole list.
        if (points.size() < pageSize) {
          recyclerView.disableLoadmore();
        }
        showContent();
        pointsAdapter.addItems(points);
        pointsAdapter.notifyDataSetChanged();
        recyclerView.scrollVerticallyToPosition(0);
      }
    }
  }

  final class LoadMoreCallback extends ReplyListV4Handler {

    @Override
    public final void onFailure(int statusCode, String reason) {
      ToastUtils.showCenteredToastResource(FavouritePointsRankActivity.this, R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }

    @Override
    public final void onReplies(List<UserPoints> points) {
      // An empty or null page ends paging; a non-empty one is appended after the existing rows.
      if (points == null || points.size() == 0) {
        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      } else {
        pointsAdapter.addItems(points);
      }
      pointsAdapter.notifyDataSetChanged();
    }
  }

  final class UserClickHandler implements PointsListAdapter.OnUserClickListener {

    @Override
    public final void onUserClick(User user) {
      // Null users are ignored; otherwise the user is passed as a serializable extra named user.
      if (user != null) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Navigator.openActivityWithExtras(FavouritePointsRankActivity.this, OtherUserActivity.class, bundle);
      }
    }
  }
}
