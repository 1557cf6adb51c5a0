/*
 * Finds the title TextView and the subscribe switch of an AutoSubscribeAdapter row and stores them
 * on its ViewHolder; unbind clears both fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class AutoSubscribeAdapter$ViewHolder$$ViewBinder<T extends AutoSubscribeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subscribe_switch, "field 'subscribeSwitch'");
    // castView checks the found view against the field's type, so R.id.subscribe_switch must be a
    // Switch in the layout.
    target.subscribeSwitch = finder.castView(view, R.id.subscribe_switch, "field 'subscribeSwitch'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.subscribeSwitch = null;
  }
}
