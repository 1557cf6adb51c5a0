/*
 * Looks up the title, instruction, VIP instruction, status icon and progress button of a
 * daily-task row by resource id and stores them on a DailyTaskAdapter.ViewHolder; unbind nulls
 * those five fields again. Each lookup is required, so a missing id fails binding, and each view
 * is cast to its field's type, so dpb_pro must be a UserLevelProgressButton in the layout.
 */
package in.dormeno.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DailyTaskAdapter$ViewHolder$$ViewBinder<T extends DailyTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_instruction, "field 'tvInstruction'");
    target.tvInstruction = finder.castView(view, R.id.tv_instruction, "field 'tvInstruction'");
    view = finder.findRequiredView(source, R.id.tv_vip_instruction, "field 'tvVipInstruction'");
    target.tvVipInstruction = finder.castView(view, R.id.tv_vip_instruction, "field 'tvVipInstruction'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.dpb_pro, "field 'dpbPro'");
    target.dpbPro = finder.castView(view, R.id.dpb_pro, "field 'dpbPro'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvInstruction = null;
    target.tvVipInstruction = null;
    target.ivStatus = null;
    target.dpbPro = null;
  }
}
