/*
 * Wires a PlayChannelFragment to its inflated layout. bind looks up each required view by id
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. It
 * then attaches listeners that forward grid item taps and filtered single clicks to the fragment's
 * handler methods. unbind only nulls the stored view fields, so bind must run before the fragment
 * touches any of them. Base-class bindings are handled first in both directions.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class PlayChannelFragment$$ViewBinder<T extends PlayChannelFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the inherited base fields before this class's own, so the target is fully wired when
    // bind returns.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that failure message.
    target.rallyText = finder.castView(finder.findRequiredView(source, R.id.rally_text, "field 'rallyText'"), R.id.rally_text, "field 'rallyText'");
    // This view is both stored and given a listener, so it is looked up once and reused for both.
    view = finder.findRequiredView(source, R.id.rally_grid, "field 'rallyGird' and method 'onRallyClick'");
    target.rallyGird = finder.castView(view, R.id.rally_grid, "field 'rallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes the grid's own arguments through unchanged; the fragment uses position as an
          // index into its rally list.
          target.onRallyClick(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
    target.rallyLayout = finder.findRequiredView(source, R.id.rally_layout, "field 'rallyLayout'");
    target.newWorkText = finder.castView(finder.findRequiredView(source, R.id.new_work_text, "field 'newWorkText'"), R.id.new_work_text, "field 'newWorkText'");
    target.newWorkGird = finder.castView(finder.findRequiredView(source, R.id.new_work_grid, "field 'newWorkGird'"), R.id.new_work_grid, "field 'newWorkGird'");
    target.newWorkLayout = finder.findRequiredView(source, R.id.new_work_layout, "field 'newWorkLayout'");
    view = finder.findRequiredView(source, R.id.latest_update_grid, "field 'latestUpdateGird' and method 'onLatestUpdateClick'");
    target.latestUpdateGird = finder.castView(view, R.id.latest_update_grid, "field 'latestUpdateGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Same forwarding as the rally grid, but the position indexes the latest-update list
          // instead.
          target.onLatestUpdateClick(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
    target.latestUpdateLayout = finder.findRequiredView(source, R.id.latest_update_layout, "field 'latestUpdateLayout'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
    ((View) finder.findRequiredView(source, R.id.go_rank_image, "method 'onGoRankImageClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View p0
        ) {
          // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment's
          // handler, so doClick is the only hook here.
          target.onGoRankImageClick(
            p0
          );
        }
      });
    ((View) finder.findRequiredView(source, R.id.go_rally_layout, "method 'onGoRallyLayoutClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View p0
        ) {
          target.onGoRallyLayoutClick(
            p0
          );
        }
      });
    ((View) finder.findRequiredView(source, R.id.go_latest_update_layout, "method 'onGoLatestUpdateLayoutClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View p0
        ) {
          target.onGoLatestUpdateLayoutClick(
            p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only fields are cleared here; the listeners set in bind stay on the views, and the three
    // click-only views have no field to clear.
    target.rallyText = null;
    target.rallyGird = null;
    target.rallyLayout = null;
    target.newWorkText = null;
    target.newWorkGird = null;
    target.newWorkLayout = null;
    target.latestUpdateGird = null;
    target.latestUpdateLayout = null;
    target.swipeRefreshLayout = null;
  }
}
