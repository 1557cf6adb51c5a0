/*
 * Binds the detail, time, coin and row layout views of a money record row into a
 * CashFlowAdapter.ViewHolder, and clears them in unbind. Each id is found through the finder,
 * which fails with the quoted field description when the layout lacks it, and is then cast to the
 * field's type. The row layout is cast to RelativeLayout, so the view with that id must be of that
 * type.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CashFlowAdapter$ViewHolder$$ViewBinder<T extends CashFlowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detailText'");
    target.detailText = finder.castView(view, R.id.detail, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.coin_count, "field 'cointText'");
    target.cointText = finder.castView(view, R.id.coin_count, "field 'cointText'");
    view = finder.findRequiredView(source, R.id.friend_item_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.friend_item_layout, "field 'relativeLayout'");
  }

  @Override public void unbind(T target) {
    target.detailText = null;
    target.timeText = null;
    target.cointText = null;
    target.relativeLayout = null;
  }
}
