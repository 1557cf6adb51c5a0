/*
 * Fills a NoMedalAdapter.ViewHolder from a medal row. Each of the four ids is looked up as a
 * required view, so binding fails if the layout lacks one, and each view is cast to the type of
 * its field. unbind sets the same four fields to null, dropping the holder's references to the
 * row's views.
 */
package in.dormeno.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class NoMedalAdapter$ViewHolder$$ViewBinder<T extends NoMedalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_medal, "field 'ivMedal'");
    target.ivMedal = finder.castView(view, R.id.iv_medal, "field 'ivMedal'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.rv_medal, "field 'rvMedal'");
    target.rvMedal = finder.castView(view, R.id.rv_medal, "field 'rvMedal'");
    view = finder.findRequiredView(source, R.id.tv_medal_name, "field 'tvMedalName'");
    target.tvMedalName = finder.castView(view, R.id.tv_medal_name, "field 'tvMedalName'");
  }

  @Override public void unbind(T target) {
    target.ivMedal = null;
    target.ivStatus = null;
    target.rvMedal = null;
    target.tvMedalName = null;
  }
}
