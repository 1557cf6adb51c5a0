/*
 * Attaches the list view and its item clicks to a bound fragment. bind runs the base binder, looks
 * up the required list by id, stores it in the target's field and installs a click listener that
 * passes all four click arguments to the target. unbind runs the base unbind and then clears that
 * field.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class QingMallFragment$$ViewBinder<T extends in.dormeno.view.fragment.QingMallFragment> extends BaseFragment$$ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.qing_mall_list, "field 'qingMallList' and method 'onShopItemClick'");
    target.qingMallList = finder.castView(view, R.id.qing_mall_list, "field 'qingMallList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onShopItemClick(p0, p1, p2, p3);
        }
      });
  }

  public void unbind(T target) {
    super.unbind(target);

    target.qingMallList = null;
  }
}
