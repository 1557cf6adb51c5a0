/*
 * Connects VoucherActivity to its layout. bind looks up the recycler view and the back and help
 * buttons by id, failing if any is absent, and routes clicks to the activity's handlers through
 * debouncing listeners. unbind clears only the recycler view reference.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class VoucherActivity$$ViewBinder<T extends in.dormeno.view.activity.VoucherActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // A debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // finishes the activity only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onBackClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.help, "method 'onHelpClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onHelpClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
  }
}
