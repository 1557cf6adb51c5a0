/*
 * Binds a recharge option cell onto GoldSelectionAdapter.SelectionViewHolder. bind stores the
 * selection layout and routes its clicks through a debouncing listener to onSelectionLayoutClick,
 * then casts the coin count text into its field. unbind nulls both fields, while the click
 * listener stays on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class GoldSelectionAdapter$SelectionViewHolder$$ViewBinder<T extends GoldSelectionAdapter.SelectionViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selection_layout, "field 'selectionLayout' and method 'onSelectionLayoutClick'");
    target.selectionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSelectionLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.coin_count, "field 'coinCount'");
    target.coinCount = finder.castView(view, R.id.coin_count, "field 'coinCount'");
  }

  @Override public void unbind(T target) {
    target.selectionLayout = null;
    target.coinCount = null;
  }
}
