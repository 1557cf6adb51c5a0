/*
 * Stores CoinRankFragment's rank list view after the base binder runs and forwards its item taps,
 * with all four arguments, to onCoinRankClick. unbind clears the field, and a missing rank_grid id
 * fails binding with the given description.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CoinRankFragment$$ViewBinder<T extends in.dormeno.view.fragment.CoinRankFragment> extends in.dormeno.base.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rank_grid, "field 'rankGrid' and method 'onCoinRankClick'");
    target.rankGrid = finder.castView(view, R.id.rank_grid, "field 'rankGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCoinRankClick(p0, p1, p2, p3);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rankGrid = null;
  }
}
