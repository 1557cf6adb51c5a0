/*
 * Connects a VoucherAdapter view holder to its row: bind stores the required category, overdue,
 * time and source text views, plus the voucher_view view, on the holder, and unbind sets all five
 * fields to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class VoucherAdapter$ViewHolder$$ViewBinder<T extends VoucherAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup names its field, so a missing view is reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.overdue, "field 'overdue'");
    target.overdue = finder.castView(view, R.id.overdue, "field 'overdue'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    view = finder.findRequiredView(source, R.id.voucher_view, "field 'voucherView'");
    // The field is declared as a plain View, so no cast is needed here.
    target.voucherView = view;
  }

  @Override public void unbind(T target) {
    target.category = null;
    target.overdue = null;
    target.time = null;
    target.source = null;
    target.voucherView = null;
  }
}
