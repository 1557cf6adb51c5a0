/*
 * Binds the four views of the favourite search screen onto SearchFavouriteFragment's
 * package-visible fields after the base binder has bound its own, and clears them on unbind. Each
 * lookup uses findRequiredView, so a layout without one of these ids fails at bind time with a
 * message naming the field, and castView converts each view to the field's declared type.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

@SuppressWarnings("unchecked")
public class SearchFavouriteFragment$$ViewBinder<T extends SearchFavouriteFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the superclass fields are set before this class's ones.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.order_filter, "field 'orderFilterGrid'");
    target.orderFilterGrid = finder.castView(view, R.id.order_filter, "field 'orderFilterGrid'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderFilterTitle'");
    target.orderFilterTitle = finder.castView(view, R.id.order, "field 'orderFilterTitle'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops this fragment's references to the views once they are unbound.
    super.unbind(target);
    target.recyclerView = null;
    target.orderFilterGrid = null;
    target.orderFilterTitle = null;
    target.shadow = null;
  }
}
