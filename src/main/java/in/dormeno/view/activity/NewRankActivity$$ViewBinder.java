/*
 * Binds NewRankActivity's title text and its three spinners (type, category, period) from the
 * layout, and routes clicks on the back view to target.onBackClick. Unlike the gold rank binder,
 * the back listener here is an inline DebouncingOnClickListener subclass whose doClick receives
 * the clicked view. unbind nulls the four field references after the base binder's unbind.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaredrummler.materialspinner.MaterialSpinner;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewRankActivity$$ViewBinder<T extends NewRankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner'");
    target.typeSpinner = finder.castView(view, R.id.type_spinner, "field 'typeSpinner'");
    view = finder.findRequiredView(source, R.id.category_spinner, "field 'categorySpinner'");
    target.categorySpinner = finder.castView(view, R.id.category_spinner, "field 'categorySpinner'");
    view = finder.findRequiredView(source, R.id.period_spinner, "field 'periodSpinner'");
    target.periodSpinner = finder.castView(view, R.id.period_spinner, "field 'periodSpinner'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap on back calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
    target.typeSpinner = null;
    target.categorySpinner = null;
    target.periodSpinner = null;
  }
}
