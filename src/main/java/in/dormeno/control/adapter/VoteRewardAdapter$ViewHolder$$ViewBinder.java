/*
 * Connects a VoteRewardAdapter view holder to its row: bind stores the required tv_name and tv_num
 * views on the holder as name and num, and unbind sets both fields back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class VoteRewardAdapter$ViewHolder$$ViewBinder<T extends VoteRewardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'num'");
    target.num = finder.castView(view, R.id.tv_num, "field 'num'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.num = null;
  }
}
