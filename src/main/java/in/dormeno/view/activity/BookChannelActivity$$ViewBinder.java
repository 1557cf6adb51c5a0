/*
 * Connects BookChannelActivity's fields and handlers to its layout. After the superclass bind,
 * each view is found by id. Typed fields are cast, and the three section layouts are stored as
 * plain View. Each of the three grids gets an item-click listener that passes all four arguments
 * to its matching handler in the activity. The three "go" layouts and back get debounced click
 * listeners. unbind nulls every field it set, after the superclass unbinds its own.
 */
package in.dormeno.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BookChannelActivity$$ViewBinder<T extends BookChannelActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rally_text, "field 'rallyText'");
    target.rallyText = finder.castView(view, R.id.rally_text, "field 'rallyText'");
    // One lookup serves both the field and the item handler, so its description names both. The
    // view is then cast to AdapterView so the listener can be registered.
    view = finder.findRequiredView(source, R.id.rally_grid, "field 'rallyGird' and method 'onRallyClick'");
    target.rallyGird = finder.castView(view, R.id.rally_grid, "field 'rallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // p2 is the tapped position, which the activity uses to index its matching book list.
          target.onRallyClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.rally_layout, "field 'rallyLayout'");
    // No cast is needed here because the field's type is View itself.
    target.rallyLayout = view;
    view = finder.findRequiredView(source, R.id.new_work_text, "field 'newWorkText'");
    target.newWorkText = finder.castView(view, R.id.new_work_text, "field 'newWorkText'");
    // Same pattern as the ranking grid: field and item handler share one lookup.
    view = finder.findRequiredView(source, R.id.new_work_grid, "field 'newWorkGird' and method 'onNewWorkClick'");
    target.newWorkGird = finder.castView(view, R.id.new_work_grid, "field 'newWorkGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onNewWorkClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.new_work_layout, "field 'newWorkLayout'");
    target.newWorkLayout = view;
    // The latest-update grid is bound the same way; its header text has no field.
    view = finder.findRequiredView(source, R.id.latest_update_grid, "field 'latestUpdateGird' and method 'onLatestUpdateClick'");
    target.latestUpdateGird = finder.castView(view, R.id.latest_update_grid, "field 'latestUpdateGird'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onLatestUpdateClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.latest_update_layout, "field 'latestUpdateLayout'");
    target.latestUpdateLayout = view;
    // Only the field is bound here; the activity attaches the refresh listener itself.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    // Views bound only for a method get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.go_rally_layout, "method 'onGoRallyLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGoRallyLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_new_work_layout, "method 'onGoNewWorkLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGoNewWorkLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_latest_update_layout, "method 'onGoLatestUpdateLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGoLatestUpdateLayoutClick(p0);
      }
    });
    // The back view only ends the activity through onBackClick.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views of the unbound layout.
   * Listeners already set on those views are left in place.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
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
