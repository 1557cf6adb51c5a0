/*
 * Binds the cover image of SlidePagerAdapter's holder. bind finds R.id.cover_image, stores it in
 * coverImage and sends its clicks to onRecommendFliperClick. unbind clears the field so the holder
 * stops referencing the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SlidePagerAdapter$ViewHolder$$ViewBinder<T extends SlidePagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage' and method 'onRecommendFliperClick'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRecommendFliperClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.coverImage = null;
  }
}
