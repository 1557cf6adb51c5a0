/*
 * Connects BookChannelFragment's view fields and click handlers to the views of an inflated layout
 * through ButterKnife's Finder. bind runs the base-class binding first. It then looks up each
 * required view by id, casts it into the matching target field, and attaches item-click or
 * debounced click listeners that forward to the fragment's handler methods. unbind runs the base
 * unbind and then sets the same ten fields back to null. The fragment can only use these fields
 * between bind and unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BookChannelFragment$$ViewBinder<T extends in.dormeno.view.fragment.BookChannelFragment> extends in.dormeno.base.BaseFragment$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binding runs first, so fields declared on BaseFragment are bound before this
    // subclass's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rally_text, "field 'rallyText'");
    target.rallyText = finder.castView(view, R.id.rally_text, "field 'rallyText'");
    // This one view fills a field and also receives an item-click listener, so the error text
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.rally_grid, "field 'rallyGird' and method 'onRallyClick'");
    target.rallyGird = finder.castView(view, R.id.rally_grid, "field 'rallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // All four click arguments are passed through unchanged, so the fragment receives the
          // adapter position as the grid reports it.
          target.onRallyClick(parent, itemView, position, id);
        }
      });
    // No castView is needed here because the field is declared as a plain View.
    target.rallyLayout = finder.findRequiredView(source, R.id.rally_layout, "field 'rallyLayout'");
    view = finder.findRequiredView(source, R.id.new_work_text, "field 'newWorkText'");
    target.newWorkText = finder.castView(view, R.id.new_work_text, "field 'newWorkText'");
    view = finder.findRequiredView(source, R.id.new_work_grid, "field 'newWorkGird' and method 'onNewWorkClick'");
    target.newWorkGird = finder.castView(view, R.id.new_work_grid, "field 'newWorkGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onNewWorkClick(parent, itemView, position, id);
        }
      });
    target.newWorkLayout = finder.findRequiredView(source, R.id.new_work_layout, "field 'newWorkLayout'");
    view = finder.findRequiredView(source, R.id.latest_update_grid, "field 'latestUpdateGird' and method 'onLatestUpdateClick'");
    target.latestUpdateGird = finder.castView(view, R.id.latest_update_grid, "field 'latestUpdateGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onLatestUpdateClick(parent, itemView, position, id);
        }
      });
    target.latestUpdateLayout = finder.findRequiredView(source, R.id.latest_update_layout, "field 'latestUpdateLayout'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.go_rank_image, "field 'goRankImage' and method 'onGoRankImageClick'");
    target.goRankImage = finder.castView(view, R.id.go_rank_image, "field 'goRankImage'");
    // The debouncing listener ignores clicks that arrive in a rapid burst, so a double tap opens
    // the rank screen only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onGoRankImageClick(clicked);
        }
      });
    // Views bound only for a click method have no field, so nothing is stored for them and unbind
    // has nothing to clear.
    view = finder.findRequiredView(source, R.id.go_rally_layout, "method 'onGoRallyLayoutClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onGoRallyLayoutClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.go_new_work_layout, "method 'onGoNewWorkLayoutClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onGoNewWorkLayoutClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.go_latest_update_layout, "method 'onGoLatestUpdateLayoutClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onGoLatestUpdateLayoutClick(clicked);
        }
      });
  }

  @Override 
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views until the views
    // themselves are discarded.
    super.unbind(target);

    target.rallyText = null;
    target.rallyGird = null;
    target.rallyLayout = null;
    target.newWorkText = null;
    target.newWorkGird = null;
    target.newWorkLayout = null;
    target.latestUpdateGird = null;
    target.latestUpdateLayout = null;
    target.swipeRefreshLayout = null;
    target.goRankImage = null;
  }
}
