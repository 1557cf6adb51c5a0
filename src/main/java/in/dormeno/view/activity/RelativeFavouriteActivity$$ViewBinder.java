/*
 * Wires RelativeFavouriteActivity's list and back button. bind runs the base binder first. It then
 * stores the list view and forwards its item clicks, all four arguments included, to
 * onFavouriteListClick. The back button gets only a debounced click listener to onBackClick.
 * unbind clears the single field that bind assigned.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class RelativeFavouriteActivity$$ViewBinder<T extends RelativeFavouriteActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.favourite_list, "field 'favouriteListView' and method 'onFavouriteListClick'");
    target.favouriteListView = finder.castView(view, R.id.favourite_list, "field 'favouriteListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onFavouriteListClick(p0, p1, p2, p3);
      }
    });
    // The back view has no field and is used only to attach the listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  /**
   * Only favouriteListView is cleared, since the back button was never stored.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.favouriteListView = null;
  }
}
