/*
 * Looks up the level tab and info text views by id and assigns them to a UserLevelAdapter row
 * holder, and clears both fields on unbind. findRequiredView throws when an id is absent, so the
 * row layout must contain both views.
 */
package in.dormeno.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class UserLevelAdapter$ViewHolder$$ViewBinder<T extends UserLevelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lv_tab, "field 'tvLvTab'");
    target.tvLvTab = finder.castView(view, R.id.tv_lv_tab, "field 'tvLvTab'");
    view = finder.findRequiredView(source, R.id.tv_lv_info, "field 'tvLvInfo'");
    target.tvLvInfo = finder.castView(view, R.id.tv_lv_info, "field 'tvLvInfo'");
  }

  @Override public void unbind(T target) {
    target.tvLvTab = null;
    target.tvLvInfo = null;
  }
}
