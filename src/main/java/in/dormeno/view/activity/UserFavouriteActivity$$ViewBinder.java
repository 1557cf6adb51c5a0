/*
 * Wires the favourite list and the back button into the target activity, after the base binder has
 * bound its own views. Item clicks on the list are passed on to onFavouriteListClick with all four
 * arguments. Back clicks go to onBackClick through a debouncing listener. Unbinding clears only
 * the list field.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

public class UserFavouriteActivity$$ViewBinder<T extends in.dormeno.view.activity.UserFavouriteActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails the whole bind if the layout has no view with this id, so the layout
    // must always contain the list.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.favourite_list, "field 'favouriteListView' and method 'onFavouriteListClick'");
    // The listener set below casts the same view to AdapterView, so the favourite_list view must
    // be an AdapterView, such as the ListView field type.
    target.favouriteListView = finder.castView(view, in.dormeno.app.R.id.favourite_list, "field 'favouriteListView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public final void onItemClick(
          android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
          target.onFavouriteListClick(adapterView, view, i, l);
        }
      });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.back, "method 'onBackClick'");
    // The back view is not stored in a field; it only gets a click listener, and the debouncing
    // wrapper drops rapid repeat taps.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View view) {
        target.onBackClick(view);
      }
    });
  }

  @Override public void unbind(final T target) {
    super.unbind(target);

    // The click listeners stay on the views; only the activity's reference to the list is dropped.
    target.favouriteListView = null;
  }
}
