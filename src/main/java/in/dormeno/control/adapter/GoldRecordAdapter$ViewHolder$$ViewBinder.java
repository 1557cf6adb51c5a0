/*
 * Binds a gold record row onto GoldRecordAdapter.ViewHolder. bind finds the detail, time, coin
 * count and item layout views by id in the source and casts each into its holder field, and unbind
 * nulls those four fields. No click listener is attached here; the adapter sets the row's listener
 * itself when it binds data.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class GoldRecordAdapter$ViewHolder$$ViewBinder<T extends GoldRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detailText'");
    target.detailText = finder.castView(view, R.id.detail, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.coin_count, "field 'coinText'");
    target.coinText = finder.castView(view, R.id.coin_count, "field 'coinText'");
    view = finder.findRequiredView(source, R.id.gold_item_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.gold_item_layout, "field 'relativeLayout'");
  }

  @Override public void unbind(T target) {
    target.detailText = null;
    target.timeText = null;
    target.coinText = null;
    target.relativeLayout = null;
  }
}
