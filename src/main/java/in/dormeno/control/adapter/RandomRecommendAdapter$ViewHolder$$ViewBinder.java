/*
 * Fills the five fields of a recommended-book row from its layout: the cover image, the title and
 * word-count labels, and the cover and item containers. The two containers are kept as plain Views
 * because the loader callback only resizes them. unbind clears all five references.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class RandomRecommendAdapter$ViewHolder$$ViewBinder<T extends in.dormeno.control.adapter.RandomRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = view;
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.wordCount = null;
    target.coverLayout = null;
    target.itemLayout = null;
  }
}
