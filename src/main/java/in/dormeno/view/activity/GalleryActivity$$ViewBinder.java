/*
 * Binds GalleryActivity's grid, confirm label and spinner after the base binder, and routes clicks
 * on confirm and back to the activity through debouncing listeners. Each id must exist in the
 * layout, because findRequiredView fails with the quoted description otherwise.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaredrummler.materialspinner.MaterialSpinner;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.galleryGrid = finder.castView((View) finder.findRequiredView(source, R.id.gallery_grid, "field 'galleryGrid'"), R.id.gallery_grid, "field 'galleryGrid'");
    View view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    target.spinner = finder.castView((View) finder.findRequiredView(source, R.id.spinner, "field 'spinner'"), R.id.spinner, "field 'spinner'");
    // back is looked up only to attach its click handler; it has no field, which is why unbind
    // does not clear it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled; the click listeners stay on the views.
    super.unbind(target);
    target.galleryGrid = null;
    target.confirm = null;
    target.spinner = null;
  }
}
