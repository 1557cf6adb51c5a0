/*
 * Binds the illustration image of StarterViewIllustrationAdapter's holder. bind finds
 * R.id.illustration, stores it in illustration and sends its clicks to onImageClick, dropping
 * rapid repeats. unbind clears the field.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class StarterViewIllustrationAdapter$ViewHolder$$ViewBinder<T extends StarterViewIllustrationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.illustration, "field 'illustration' and method 'onImageClick'");
    target.illustration = finder.castView(view, R.id.illustration, "field 'illustration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.illustration = null;
  }
}
