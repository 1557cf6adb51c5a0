/*
 * Connects the favourite list fragment to its inflated layout: bind looks up the list view, stores
 * it in the fragment's listView field and forwards every row tap to onFavouriteListClick, while
 * unbind drops that reference after the parent's unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class FavouriteListFragment$$ViewBinder<T extends FavouriteListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no view with this id, so the fragment's layout
    // must keep R.id.list.
    view = finder.findRequiredView(source, R.id.list, "field 'listView' and method 'onFavouriteListClick'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onFavouriteListClick(p0, p1, p2, p3);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
