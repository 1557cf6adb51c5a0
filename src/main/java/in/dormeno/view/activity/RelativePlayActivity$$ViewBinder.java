/*
 * Adds the back button to the binding from BasePlayGridActivity's binder. bind runs the parent
 * first, then sends debounced back clicks to onBackClick. No field is stored, so unbind only
 * defers to the parent.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class RelativePlayActivity$$ViewBinder<T extends RelativePlayActivity> extends BasePlayGridActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
