/*
 * Finds the cover image in a PlaySlidePagerAdapter.ViewHolder's source, stores it in coverImage
 * and routes its clicks through a debouncing listener to onRecommendFliperClick. unbind only
 * clears the field.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlaySlidePagerAdapter$ViewHolder$$ViewBinder<T extends PlaySlidePagerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cover_image, "field 'coverImage' and method 'onRecommendFliperClick'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onRecommendFliperClick(clickedView);
      }
    });
  }

  /**
   * The click listener stays attached to the view; only the field reference is cleared.
   */
  @Override public void unbind(T target) {
    target.coverImage = null;
  }
}
