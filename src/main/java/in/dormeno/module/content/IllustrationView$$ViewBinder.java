/*
 * ButterKnife binder: on bind it finds the required image_view child and assigns it to imageView,
 * failing if that child is missing, and on unbind it clears the field.
 */
package in.dormeno.module.content;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class IllustrationView$$ViewBinder<T extends IllustrationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
