/*
 * Wires RecommendPlayFragment to its inflated layout. bind looks up each view by resource id,
 * casts it to the field's type and stores it on the target. It also attaches listeners that
 * forward grid item taps and button clicks to the fragment's handler methods. The base binder's
 * bind and unbind run first in both directions. unbind nulls every field assigned here, so the
 * fragment holds none of these views afterwards.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

/**
 * T is bounded to the fragment type, so the fragment's package-private fields and handler methods
 * can be reached directly from this binder in the same package.
 */
public class RecommendPlayFragment$$ViewBinder<T extends in.dormeno.view.fragment.RecommendPlayFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when source has no view with that id, so a
   * layout lacking any of these ids is never half-bound. castView then checks the found view
   * against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One scratch variable is reused for every lookup. Each listener below captures target rather
    // than view, so the reuse does not change where clicks are delivered.
    View view;
    view = finder.findRequiredView(source, R.id.recommend_pager, "field 'slidePager'");
    target.slidePager = finder.castView(view, R.id.recommend_pager, "field 'slidePager'");
    view = finder.findRequiredView(source, R.id.slide_layout, "field 'slideLayout'");
    target.slideLayout = view;
    view = finder.findRequiredView(source, R.id.indicators, "field 'linearIndicators'");
    target.linearIndicators = finder.castView(view, R.id.indicators, "field 'linearIndicators'");
    // The grid is cast twice: castView gives the GridView for the field, and the AdapterView cast
    // is needed because OnItemClickListener is set on AdapterView.
    view = finder.findRequiredView(source, R.id.editor_recommend_grid, "field 'editorRecommendGrid' and method 'onEditorRecommendClick'");
    target.editorRecommendGrid = finder.castView(view, R.id.editor_recommend_grid, "field 'editorRecommendGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes parent, clicked view, position and row id through unchanged; the fragment
          // checks position against its own list.
          target.onEditorRecommendClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.editor_recommend_layout, "field 'editorRecommendLayout'");
    target.editorRecommendLayout = view;
    view = finder.findRequiredView(source, R.id.gold_rally_grid, "field 'goldRallyGrid' and method 'onGoldRallyClick'");
    target.goldRallyGrid = finder.castView(view, R.id.gold_rally_grid, "field 'goldRallyGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onGoldRallyClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.play_gold_rally, "field 'playGoldRallyLayout'");
    target.playGoldRallyLayout = view;
    view = finder.findRequiredView(source, R.id.gold_rank_grid, "field 'goldRankGrid' and method 'onGoldRankClick'");
    target.goldRankGrid = finder.castView(view, R.id.gold_rank_grid, "field 'goldRankGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onGoldRankClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.play_gold_rank, "field 'playGoldRankLayout'");
    target.playGoldRankLayout = view;
    view = finder.findRequiredView(source, R.id.coin_rally_grid, "field 'coinRallyGrid' and method 'onCoinRallyClick'");
    target.coinRallyGrid = finder.castView(view, R.id.coin_rally_grid, "field 'coinRallyGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onCoinRallyClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.play_coin_rally_layout, "field 'playCoinRallyLayout'");
    target.playCoinRallyLayout = view;
    view = finder.findRequiredView(source, R.id.coin_rank_grid, "field 'coinRankGrid' and method 'onCoinRankClick'");
    target.coinRankGrid = finder.castView(view, R.id.coin_rank_grid, "field 'coinRankGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onCoinRankClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.play_coin_rank_layout, "field 'playCoinRankLayout'");
    target.playCoinRankLayout = view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    // These four views are looked up only to attach click handlers and are stored in no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.go_play_rally_layout, "method 'onGoPlayGoldRallyClick'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap opens one activity rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onGoPlayGoldRallyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_play_coin_rally_layout, "method 'onGoPlayCoinRallyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onGoPlayCoinRallyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_play_gold_rank_layout, "method 'onGoPlayGoldRankClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onGoPlayGoldRankClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_play_coin_rank_layout, "method 'onGoPlayCoinRankClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onGoPlayCoinRankClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned after super.bind; the listeners stay on the views and
   * are dropped along with them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.slidePager = null;
    target.slideLayout = null;
    target.linearIndicators = null;
    target.editorRecommendGrid = null;
    target.editorRecommendLayout = null;
    target.goldRallyGrid = null;
    target.playGoldRallyLayout = null;
    target.goldRankGrid = null;
    target.playGoldRankLayout = null;
    target.coinRallyGrid = null;
    target.playCoinRallyLayout = null;
    target.coinRankGrid = null;
    target.playCoinRankLayout = null;
    target.swipeRefreshLayout = null;
  }
}
