/*
 * Binds a NewChapterAdapter.ViewHolder to its row. bind looks up the title, word count, status
 * icon and time views and stores each one in the matching holder field; unbind nulls all four.
 * Every lookup is required, so a layout missing any of these ids cannot be bound.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class NewChapterAdapter$ViewHolder$$ViewBinder<T extends NewChapterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.word_count, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.wordCount = null;
    target.status = null;
    target.time = null;
  }
}
