/*
 * Connects a GenderPreferenceActivity to its layout. bind first lets the base binder fill its own
 * fields, then stores the two checkboxes and two tappable layouts. It routes clicks on the boy
 * layout, the girl layout and the back button to the activity's handlers. Each lookup fails with
 * the quoted description if the id is absent, and unbind clears only the four stored fields.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class GenderPreferenceActivity$$ViewBinder<T extends GenderPreferenceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.boy_checkbox, "field 'boyCheckbox'");
    target.boyCheckbox = finder.castView(view, R.id.boy_checkbox, "field 'boyCheckbox'");
    view = finder.findRequiredView(source, R.id.girl_checkbox, "field 'girlCheckbox'");
    target.girlCheckbox = finder.castView(view, R.id.girl_checkbox, "field 'girlCheckbox'");
    view = finder.findRequiredView(source, R.id.boy_layout, "field 'boyLayout' and method 'onBoyImageClick'");
    target.boyLayout = view;
    // The debouncing listener drops further clicks until a posted re-enable runs, so a double tap
    // saves and finishes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBoyImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.girl_layout, "field 'girlLayout' and method 'onGirlImageClick'");
    target.girlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onGirlImageClick(v);
      }
    });
    // Back gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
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
