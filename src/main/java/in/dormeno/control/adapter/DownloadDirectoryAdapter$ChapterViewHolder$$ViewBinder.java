/*
 * Binds a chapter row. The base binder first fills the shared title, then this one adds the
 * continue-read label and sends clicks on the chapter layout to the holder's onChapterClick.
 * unbind clears the base fields and continueRead.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DownloadDirectoryAdapter$ChapterViewHolder$$ViewBinder<T extends DownloadDirectoryAdapter.ChapterViewHolder> extends DownloadDirectoryAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.continue_read_text, "field 'continueRead'");
    target.continueRead = finder.castView(view, R.id.continue_read_text, "field 'continueRead'");
    // chapter_layout is not stored in a field. Only its click listener is set, through
    // ButterKnife's debouncing listener, which ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.chapter_layout, "method 'onChapterClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChapterClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.continueRead = null;
  }
}
