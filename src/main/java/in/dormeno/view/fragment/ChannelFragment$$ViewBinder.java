/*
 * Connects ChannelFragment to its layout: bind finds each required view in source, stores the four
 * grids, four section layouts and the swipe container in the fragment's fields, and routes grid
 * item taps and header taps to the fragment's handler methods. unbind clears the stored fields
 * again. Both call the BaseFragment binder first, so the base class's views are handled before
 * this fragment's.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class ChannelFragment$$ViewBinder<T extends in.dormeno.view.fragment.ChannelFragment> extends in.dormeno.base.BaseFragment$$ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string if the id is missing from source,
   * so every listed id must exist in the fragment's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The found view is used twice: castView stores it as a grid field, and the same instance gets
    // an item-click listener that forwards all four arguments unchanged to the fragment's handler.
    view = finder.findRequiredView(source, R.id.origin_rally_grid, "field 'originRallyGird' and method 'onOriginRallyClick'");
    target.originRallyGird = finder.castView(view, R.id.origin_rally_grid, "field 'originRallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onOriginRallyClick(p0, p1, p2, p3);
      }
    });
    // Section layouts are stored only, with no listener, because showRallies just toggles their
    // visibility.
    target.originRallyLayout = finder.findRequiredView(source, R.id.origin_rally_layout, "field 'originRallyLayout'");
    view = finder.findRequiredView(source, R.id.doujin_rally_grid, "field 'doujinRallyGird' and method 'onDoujinRallyClick'");
    target.doujinRallyGird = finder.castView(view, R.id.doujin_rally_grid, "field 'doujinRallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDoujinRallyClick(p0, p1, p2, p3);
      }
    });
    target.doujinRallyLayout = finder.findRequiredView(source, R.id.doujin_rally_layout, "field 'doujinRallyLayout'");
    view = finder.findRequiredView(source, R.id.play_rally_grid, "field 'playRallyGird' and method 'onPlayRallyClick'");
    target.playRallyGird = finder.castView(view, R.id.play_rally_grid, "field 'playRallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onPlayRallyClick(p0, p1, p2, p3);
      }
    });
    target.playRallyLayout = finder.findRequiredView(source, R.id.play_rally_layout, "field 'playRallyLayout'");
    view = finder.findRequiredView(source, R.id.girl_rally_grid, "field 'girlRallyGird' and method 'onGirlRallyClick'");
    target.girlRallyGird = finder.castView(view, R.id.girl_rally_grid, "field 'girlRallyGird'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onGirlRallyClick(p0, p1, p2, p3);
      }
    });
    target.girlRallyLayout = finder.findRequiredView(source, R.id.girl_rally_layout, "field 'girlRallyLayout'");
    // The swipe container is cast to the field's type and stored; its refresh listener is attached
    // later by the fragment itself, not here.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.go_origin_rally_layout, "method 'onGoOriginRallyLayoutClick'");
    // A debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap on a header opens the channel screen once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoOriginRallyLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_doujin_rally_layout, "method 'onGoDoujinRallyLayoutClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoDoujinRallyLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_play_rally_layout, "method 'onGoPlayRallyLayoutClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoPlayRallyLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_girl_rally_layout, "method 'onGoGirlRallyLayoutClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoGirlRallyLayoutClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared. The four header views were never stored, so their click
   * listeners stay attached to those views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.originRallyGird = null;
    target.originRallyLayout = null;
    target.doujinRallyGird = null;
    target.doujinRallyLayout = null;
    target.playRallyGird = null;
    target.playRallyLayout = null;
    target.girlRallyGird = null;
    target.girlRallyLayout = null;
    target.swipeRefreshLayout = null;
  }
}
