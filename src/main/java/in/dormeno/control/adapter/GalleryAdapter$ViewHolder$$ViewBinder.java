/*
 * Binds a gallery grid cell's views onto GalleryAdapter.ViewHolder and wires its clicks. bind
 * looks up each required view by id in the source and casts it into the matching holder field.
 * Clicks on the image layout go through a debouncing listener to onImageClick. unbind nulls the
 * three fields again, so the holder drops its view references.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class GalleryAdapter$ViewHolder$$ViewBinder<T extends GalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_thumb, "field 'imageThumb'");
    target.imageThumb = finder.castView(view, R.id.image_thumb, "field 'imageThumb'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout' and method 'onImageClick'");
    target.imageLayout = view;
    // The debouncing wrapper drops a second click that arrives before the first is handled, so one
    // quick tap toggles the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onImageClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_checkbox, "field 'imageCheckbox'");
    target.imageCheckbox = finder.castView(view, R.id.image_checkbox, "field 'imageCheckbox'");
  }

  @Override public void unbind(T target) {
    target.imageThumb = null;
    target.imageLayout = null;
    target.imageCheckbox = null;
  }
}
