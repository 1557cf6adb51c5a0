/*
 * Attaches MedalInfoActivity's view fields and click handlers to its inflated layout, after the
 * base binder has attached its own. bind looks up each id, casts the view to the field's type and
 * stores it. The adorn icon and the cancel layout also get listeners that forward taps to the
 * activity. unbind clears the same eight fields once the base class has cleared its own.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class MedalInfoActivity$$ViewBinder<T extends MedalInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in the base activity are attached before this
    // class adds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error quoting the description string if the id is absent from
    // source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_medal_name, "field 'tvMedalName'");
    target.tvMedalName = finder.castView(view, R.id.tv_medal_name, "field 'tvMedalName'");
    view = finder.findRequiredView(source, R.id.tv_medal_instruction, "field 'tvMedalInstruction'");
    target.tvMedalInstruction = finder.castView(view, R.id.tv_medal_instruction, "field 'tvMedalInstruction'");
    view = finder.findRequiredView(source, R.id.tv_updated_time, "field 'tvUpdatedTime'");
    target.tvUpdatedTime = finder.castView(view, R.id.tv_updated_time, "field 'tvUpdatedTime'");
    view = finder.findRequiredView(source, R.id.tv_medal_remark, "field 'tvMedalRemark'");
    target.tvMedalRemark = finder.castView(view, R.id.tv_medal_remark, "field 'tvMedalRemark'");
    view = finder.findRequiredView(source, R.id.iv_medal, "field 'ivMedal'");
    target.ivMedal = finder.castView(view, R.id.iv_medal, "field 'ivMedal'");
    // The description names both a field and a method because this one view serves both roles. The
    // same view object then receives the listener.
    view = finder.findRequiredView(source, R.id.iv_adorn, "field 'ivAdorn' and method 'onAdornClick'");
    target.ivAdorn = finder.castView(view, R.id.iv_adorn, "field 'ivAdorn'");
    // The debouncing listener drops further taps until the current one has been dispatched, so a
    // quick double tap reaches onAdornClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAdornClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_cancel, "field 'rvCancel' and method 'onCancelLayoutClick'");
    target.rvCancel = finder.castView(view, R.id.rv_cancel, "field 'rvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancelLayoutClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_image, "field 'avatar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvMedalName = null;
    target.tvMedalInstruction = null;
    target.tvUpdatedTime = null;
    target.tvMedalRemark = null;
    target.ivMedal = null;
    target.ivAdorn = null;
    target.rvCancel = null;
    target.avatar = null;
  }
}
