/*
 * Binds the four views of an EditorRecommendAdapter.ViewHolder (cover_image, title_text,
 * cover_layout and title_image) from source, and unbind clears them. cover_layout is stored as a
 * plain View without a cast because the holder field is typed View; the others are cast to their
 * field's type.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class EditorRecommendAdapter$ViewHolder$$ViewBinder<T extends EditorRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.titleImage = null;
  }
}
