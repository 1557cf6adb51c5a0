/*
 * Connects a SelectPreferActivity to its layout once the base binder's bind has run. It stores the
 * two checkboxes and the two tappable layouts, and wires clicks on the boy layout, girl layout and
 * back button to onBoyClick, onGirlClick and onBackClick. A missing id fails in findRequiredView
 * with the quoted description, and a checkbox id whose view is not a CheckBox fails in castView.
 * unbind clears the four stored fields after the base fields.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectPreferActivity$$ViewBinder<T extends SelectPreferActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.boy_checkbox, "field 'boyCheckbox'");
    target.boyCheckbox = finder.castView(view, R.id.boy_checkbox, "field 'boyCheckbox'");
    view = finder.findRequiredView(source, R.id.girl_checkbox, "field 'girlCheckbox'");
    target.girlCheckbox = finder.castView(view, R.id.girl_checkbox, "field 'girlCheckbox'");
    view = finder.findRequiredView(source, R.id.boy_layout, "field 'boyLayout' and method 'onBoyClick'");
    target.boyLayout = view;
    // Debounced: further clicks are dropped until a posted re-enable runs, so a double tap opens
    // the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBoyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.girl_layout, "field 'girlLayout' and method 'onGirlClick'");
    target.girlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGirlClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.boyCheckbox = null;
    target.girlCheckbox = null;
    target.boyLayout = null;
    target.girlLayout = null;
  }
}
