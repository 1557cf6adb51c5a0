/*
 * Binds six views of the level screen into the target activity's fields, and routes taps on the
 * back view to onBackClick. It runs after the base activity binder. Unbinding sets the same six
 * fields back to null.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

public class UserLevelActivity$$ViewBinder<T extends in.dormeno.view.activity.UserLevelActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is paired with castView, which converts the found view to the field's declared
    // type. For example, upb_lv must be a UserLevelProgressButton and lv_info must be a
    // NoScrollListView.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.tv_lv_info, "field 'tvLvInfo'");
    target.tvLvInfo = finder.castView(view, in.dormeno.app.R.id.tv_lv_info, "field 'tvLvInfo'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.tv_current_lv, "field 'tvCurrentLv'");
    target.tvCurrentLv = finder.castView(view, in.dormeno.app.R.id.tv_current_lv, "field 'tvCurrentLv'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.tv_next_lv, "field 'tvNextLv'");
    target.tvNextLv = finder.castView(view, in.dormeno.app.R.id.tv_next_lv, "field 'tvNextLv'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.upb_lv, "field 'upbLv'");
    target.upbLv = finder.castView(view, in.dormeno.app.R.id.upb_lv, "field 'upbLv'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.lv_info, "field 'listView'");
    target.listView = finder.castView(view, in.dormeno.app.R.id.lv_info, "field 'listView'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.tv_my_lv, "field 'tvMyLv'");
    target.tvMyLv = finder.castView(view, in.dormeno.app.R.id.tv_my_lv, "field 'tvMyLv'");
    // The back view has no field. It gets only a debounced listener that calls the no-argument
    // onBackClick, so the clicked view is not passed on.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View view) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind(final T target) {
    super.unbind(target);

    // After unbind, any late callback that touches these fields would hit null.
    target.tvLvInfo = null;
    target.tvCurrentLv = null;
    target.tvNextLv = null;
    target.upbLv = null;
    target.listView = null;
    target.tvMyLv = null;
  }
}
