/*
 * Connects a SplashGenderPreferenceActivity to its layout after the base binder's bind. It stores
 * the two checkboxes and the boy and girl layouts, and routes clicks on those layouts to
 * onBoyImageClick and onGirlImageClick. Unlike the other two preference binders here, it wires no
 * back button. A missing id fails in findRequiredView with the quoted description, and unbind
 * nulls the four stored fields.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SplashGenderPreferenceActivity$$ViewBinder<T extends SplashGenderPreferenceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.boy_checkbox, "field 'boyCheckbox'");
    target.boyCheckbox = finder.castView(view, R.id.boy_checkbox, "field 'boyCheckbox'");
    view = finder.findRequiredView(source, R.id.girl_checkbox, "field 'girlCheckbox'");
    target.girlCheckbox = finder.castView(view, R.id.girl_checkbox, "field 'girlCheckbox'");
    view = finder.findRequiredView(source, R.id.boy_layout, "field 'boyLayout' and method 'onBoyImageClick'");
    target.boyLayout = view;
    // Debouncing drops further clicks until a posted re-enable runs, so a double tap saves and
    // navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBoyImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.girl_layout, "field 'girlLayout' and method 'onGirlImageClick'");
    target.girlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGirlImageClick(p0);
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
