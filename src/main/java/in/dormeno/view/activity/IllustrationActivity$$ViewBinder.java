/*
 * Wires the illustration screen's views and buttons onto an IllustrationActivity once the base
 * binder has run. bind looks up the pager and the page counter by id and stores them in the
 * activity's fields. It then attaches debounced click listeners that forward the save, rotate and
 * back buttons to the matching activity methods. unbind calls the base unbind and then clears the
 * two view fields.
 */
package in.dormeno.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class IllustrationActivity$$ViewBinder<T extends IllustrationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // findRequiredView fails when the id is absent from the layout, so the layout must contain
    // every id used here; the quoted string only names the target in that error.
    target.illustrationPager = finder.castView((View)finder.findRequiredView(source, R.id.illustration_pager, "field 'illustrationPager'"), R.id.illustration_pager, "field 'illustrationPager'");
    target.pageText = finder.castView((View)finder.findRequiredView(source, R.id.page, "field 'pageText'"), R.id.page, "field 'pageText'");
    View view;
    view = (View)finder.findRequiredView(source, R.id.save_image, "method 'onSaveImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveImageClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rotation_image, "method 'onRatationImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRatationImageClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.illustrationPager = null;
    target.pageText = null;
  }
}
