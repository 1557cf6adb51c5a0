/*
 * Connects the views of PlayChannelActivity's layout to its fields and sends their clicks to its
 * handler methods. bind lets the base binder do its share first, then looks up each required view
 * by id in source, casts it to the field's type and stores it on target. It attaches item-click
 * listeners to the two grids and debounced click listeners to three more views. unbind clears the
 * view fields that bind set, after the base class clears its own.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class PlayChannelActivity$$ViewBinder<T extends PlayChannelActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Each description string names the field or method that needed the view, for the error raised
     * when a required id is absent from source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the base class binds its own fields before this class adds the channel
        // screen's views.
        super.bind(finder, target, source);

        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.rallyText = finder.castView((View) finder.findRequiredView(source, R.id.rally_text, "field 'rallyText'"), R.id.rally_text, "field 'rallyText'");
        // One lookup serves both the field and the listener; the cast to AdapterView is needed
        // because the item-click listener is set there and not on plain View.
        View view = finder.findRequiredView(source, R.id.rally_grid, "field 'rallyGird' and method 'onRallyClick'");
        target.rallyGird = finder.castView(view, R.id.rally_grid, "field 'rallyGird'");
        ((AdapterView<?>) view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override public final void onItemClick(
              AdapterView<?> parent,
              View itemView,
              int position,
              long id
            ) {
              // Passes all four arguments unchanged; the activity uses position as an index into
              // its rally list.
              target.onRallyClick(parent, itemView, position, id);
            }
          });
        // rallyLayout is declared as plain View, so the found view is assigned without castView.
        target.rallyLayout = (View) finder.findRequiredView(source, R.id.rally_layout, "field 'rallyLayout'");
        target.newWorkText = finder.castView((View) finder.findRequiredView(source, R.id.new_work_text, "field 'newWorkText'"), R.id.new_work_text, "field 'newWorkText'");
        target.newWorkGird = finder.castView((View) finder.findRequiredView(source, R.id.new_work_grid, "field 'newWorkGird'"), R.id.new_work_grid, "field 'newWorkGird'");
        target.newWorkLayout = (View) finder.findRequiredView(source, R.id.new_work_layout, "field 'newWorkLayout'");
        // Same pattern as the rally grid: the latest-update grid gets both the field and an
        // item-click listener.
        View view1 = finder.findRequiredView(source, R.id.latest_update_grid, "field 'latestUpdateGird' and method 'onLatestUpdateClick'");
        target.latestUpdateGird = finder.castView(view1, R.id.latest_update_grid, "field 'latestUpdateGird'");
        ((AdapterView<?>) view1).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override public final void onItemClick(
              AdapterView<?> parent,
              View itemView,
              int position,
              long id
            ) {
              target.onLatestUpdateClick(parent, itemView, position, id);
            }
          });
        target.latestUpdateLayout = (View) finder.findRequiredView(source, R.id.latest_update_layout, "field 'latestUpdateLayout'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
        // Reused for three views that are bound only to methods, so no field keeps them and unbind
        // has nothing to clear for them.
        View view2;
        view2 = finder.findRequiredView(source, R.id.go_rally_layout, "method 'onGoRallyLayoutClick'");
        // The debouncing listener drops a quick repeat click, so a fast double tap runs doClick
        // once rather than opening two screens.
        view2.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public final void doClick(
              View clickedView
            ) {
              target.onGoRallyLayoutClick(clickedView);
            }
          });
        view2 = finder.findRequiredView(source, R.id.go_latest_update_layout, "method 'onGoLatestUpdateLayoutClick'");
        view2.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public final void doClick(
              View clickedView
            ) {
              target.onGoLatestUpdateLayoutClick(clickedView);
            }
          });
        view2 = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view2.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public final void doClick(
              View clickedView
            ) {
              target.onBackClick(clickedView);
            }
          });
    }

    /**
     * Sets back to null each of the ten fields bind assigned, so target no longer refers to those
     * views.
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
