/*
 * Attaches the black and gray text views of a VipPrivilegeAdapter row to the holder by id and
 * nulls both on unbind. findRequiredView throws if either id is missing from the row layout.
 */
package in.dormeno.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class VipPrivilegeAdapter$ViewHolder$$ViewBinder<T extends VipPrivilegeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_black, "field 'tvBlack'");
    target.tvBlack = finder.castView(view, R.id.tv_black, "field 'tvBlack'");
    view = finder.findRequiredView(source, R.id.tv_gray, "field 'tvGray'");
    target.tvGray = finder.castView(view, R.id.tv_gray, "field 'tvGray'");
  }

  @Override public void unbind(T target) {
    target.tvBlack = null;
    target.tvGray = null;
  }
}
