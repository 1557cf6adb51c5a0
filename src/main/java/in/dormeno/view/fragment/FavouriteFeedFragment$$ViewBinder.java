/*
 * Binds the fragment's view fields to views in its inflated layout and routes clicks on the
 * points-rank header to the fragment's click handler. bind runs the base binder first, then looks
 * up each view by id, casting the list and grid to their widget types. unbind clears the same six
 * fields after the base unbind, so the fragment keeps no references to the destroyed view.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class FavouriteFeedFragment$$ViewBinder<T extends FavouriteFeedFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.award_feed_layout, "field 'awardFeedLayout'");
    target.awardFeedLayout = view;
    view = finder.findRequiredView(source, R.id.award_feed_list, "field 'awardList'");
    // castView checks that the found view really is a ListView before it is assigned.
    target.awardList = finder.<ListView>castView(view, R.id.award_feed_list, "field 'awardList'");
    view = finder.findRequiredView(source, R.id.points_layout, "field 'pointsFeedLayout'");
    target.pointsFeedLayout = view;
    view = finder.findRequiredView(source, R.id.points_list, "field 'pointsListView'");
    target.pointsListView = finder.<GridView>castView(view, R.id.points_list, "field 'pointsListView'");
    view = finder.findRequiredView(source, R.id.no_points_layout, "field 'noPointsLayout'");
    target.noPointsLayout = view;
    view = finder.findRequiredView(source, R.id.no_award_feed_layout, "field 'noAwardFeedLayout'");
    target.noAwardFeedLayout = view;
    view = finder.findRequiredView(source, R.id.go_points_rank_layout, "method 'onGoPointsRankClick'");
    // The debouncing listener drops a repeated tap that arrives before the first tap has been
    // handled, so the rank screen opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onGoPointsRankClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared here; the click listener stays attached to its view.
    target.awardFeedLayout = null;
    target.awardList = null;
    target.pointsFeedLayout = null;
    target.pointsListView = null;
    target.noPointsLayout = null;
    target.noAwardFeedLayout = null;
  }
}
