/*
 * Binds SplitView's ten view fields from an inflated layout by resource id and clears them again.
 * bind looks up each id with findRequiredView, which throws with the quoted field description when
 * the id is missing, then casts to the field's type with castView. unbind sets every one of the
 * ten fields back to null.
 */
package in.dormeno.module.content;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class SplitView$$ViewBinder<T extends SplitView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the view inflated in SplitView's constructor, so all of these ids must exist
    // in widget_split_view.
    view = finder.findRequiredView(source, R.id.chapter_title, "field 'chapterTitleText'");
    target.chapterTitleText = finder.castView(view, R.id.chapter_title, "field 'chapterTitleText'");
    view = finder.findRequiredView(source, R.id.volume_title, "field 'volumeTitleText'");
    target.volumeTitleText = finder.castView(view, R.id.volume_title, "field 'volumeTitleText'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'updateTimeText'");
    target.updateTimeText = finder.castView(view, R.id.update_time, "field 'updateTimeText'");
    view = finder.findRequiredView(source, R.id.retry, "field 'retryView'");
    // retryView is declared as a plain View, so no cast is needed.
    target.retryView = view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loading_progress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.loading_progress_text, "field 'loadingProgressText'");
    target.loadingProgressText = finder.castView(view, R.id.loading_progress_text, "field 'loadingProgressText'");
    view = finder.findRequiredView(source, R.id.word_whisper_text, "field 'wordWhisperText'");
    target.wordWhisperText = finder.castView(view, R.id.word_whisper_text, "field 'wordWhisperText'");
    view = finder.findRequiredView(source, R.id.word_whisper_split, "field 'wordWhispeSplit'");
    target.wordWhispeSplit = finder.castView(view, R.id.word_whisper_split, "field 'wordWhispeSplit'");
    view = finder.findRequiredView(source, R.id.ll_whisper, "field 'llWhisper'");
    target.llWhisper = finder.castView(view, R.id.ll_whisper, "field 'llWhisper'");
  }

  /**
   * After unbind, any SplitView setter that touches these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.chapterTitleText = null;
    target.volumeTitleText = null;
    target.updateTimeText = null;
    target.retryView = null;
    target.loadingProgress = null;
    target.wordCount = null;
    target.loadingProgressText = null;
    target.wordWhisperText = null;
    target.wordWhispeSplit = null;
    target.llWhisper = null;
  }
}
