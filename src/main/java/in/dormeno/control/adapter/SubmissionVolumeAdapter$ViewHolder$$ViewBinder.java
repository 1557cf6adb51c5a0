/*
 * Binds SubmissionVolumeAdapter's holder. bind looks up the title, word count, chapter count and
 * status views by id and casts each into its field, with no click handling. unbind nulls the four
 * fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class SubmissionVolumeAdapter$ViewHolder$$ViewBinder<T extends SubmissionVolumeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes bind fail with the given
    // field description.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.word_count, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count, "field 'wordCount'");
    view = (View) finder.findRequiredView(source, R.id.chapter_count, "field 'chapterCount'");
    target.chapterCount = finder.castView(view, R.id.chapter_count, "field 'chapterCount'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.wordCount = null;
    target.chapterCount = null;
    target.status = null;
  }
}
