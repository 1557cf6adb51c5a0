/*
 * Binds AchievementActivity's two lists and its toolbar by id after the base binder. No click
 * handlers are attached here, and unbind clears the same three fields.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class AchievementActivity$$ViewBinder<T extends AchievementActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_achievement, "field 'rvAchievement'");
    // A missing id throws from findRequiredView with the quoted description, so the layout must
    // declare all three views.
    target.rvAchievement = finder.castView(view, R.id.rv_achievement, "field 'rvAchievement'");
    view = finder.findRequiredView(source, R.id.rv_unachievement, "field 'rvUnachievement'");
    target.rvUnachievement = finder.castView(view, R.id.rv_unachievement, "field 'rvUnachievement'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvAchievement = null;
    target.rvUnachievement = null;
    target.toolbar = null;
  }
}
