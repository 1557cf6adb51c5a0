/*
 * Wires SelectChannelActivity's four click handlers to their views. For each id it looks the view
 * up with findRequiredView, then attaches a DebouncingOnClickListener that passes the clicked view
 * to the matching target method. The superclass binds first, so whatever BaseActivity$$ViewBinder
 * sets up is in place before these listeners.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectChannelActivity$$ViewBinder<T extends SelectChannelActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView stops bind with an error quoting this description if the layout has no back
    // view; the same holds for each lookup below.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.origin_layout, "method 'onOriginClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onOriginClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.girl_layout, "method 'onGirlClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onGirlClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.doujin_layout, "method 'onDoujinClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDoujinClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
