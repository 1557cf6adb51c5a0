/*
 * Fills MedalActivity's two medal grids, its toolbar and its label from the inflated layout after
 * the base binder runs, and sets the same four fields to null on unbind. No listeners are attached
 * here; the activity handles toolbar and menu clicks itself.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class MedalActivity$$ViewBinder<T extends MedalActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rv_medal, "field 'rvMedal'");
    target.rvMedal = finder.castView(view, R.id.rv_medal, "field 'rvMedal'");
    view = finder.findRequiredView(source, R.id.rv_no_medal, "field 'rvNoMedal'");
    target.rvNoMedal = finder.castView(view, R.id.rv_no_medal, "field 'rvNoMedal'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_unget, "field 'tvUnget'");
    target.tvUnget = finder.castView(view, R.id.tv_unget, "field 'tvUnget'");
  }

  /**
   * The fields are cleared after the base unbind, so the activity keeps no views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvMedal = null;
    target.rvNoMedal = null;
    target.toolbar = null;
    target.tvUnget = null;
  }
}
