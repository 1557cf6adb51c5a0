/*
 * Binds AchieveSuccessActivity's icon, three text views and two image buttons by id, after the
 * base binder. The achievement and cancel images are stored in fields and also get debounced click
 * listeners that call onAchieveButtonClick and onCancelClick. unbind nulls all six fields it set
 * and leaves base fields to the super call.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class AchieveSuccessActivity$$ViewBinder<T extends AchieveSuccessActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    // castView casts the found view to the field's declared type and fails with the description if
    // the view is of another type.
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_achieve_name, "field 'tvAchieveName'");
    target.tvAchieveName = finder.castView(view, R.id.tv_achieve_name, "field 'tvAchieveName'");
    view = finder.findRequiredView(source, R.id.tv_congrats, "field 'tvCongrats'");
    target.tvCongrats = finder.castView(view, R.id.tv_congrats, "field 'tvCongrats'");
    view = finder.findRequiredView(source, R.id.tv_inst, "field 'tvInst'");
    target.tvInst = finder.castView(view, R.id.tv_inst, "field 'tvInst'");
    // One lookup serves both the field and the listener, so its description names both for the
    // error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_achievement, "field 'ivAchievement' and method 'onAchieveButtonClick'");
    target.ivAchievement = finder.castView(view, R.id.iv_achievement, "field 'ivAchievement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAchieveButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onCancelClick'");
    target.ivCancel = finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivIcon = null;
    target.tvAchieveName = null;
    target.tvCongrats = null;
    target.tvInst = null;
    target.ivAchievement = null;
    target.ivCancel = null;
  }
}
