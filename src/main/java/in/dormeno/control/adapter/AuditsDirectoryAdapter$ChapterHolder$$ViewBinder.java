/*
 * Wires a chapter row of AuditsDirectoryAdapter by finding the title, delete and sort views,
 * storing them on ChapterHolder, and sending delete clicks to onDeleteClick. unbind clears the
 * three fields, while the click listener stays on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class AuditsDirectoryAdapter$ChapterHolder$$ViewBinder<T extends AuditsDirectoryAdapter.ChapterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapter_title, "field 'chapterTitle'");
    target.chapterTitle = finder.castView(view, R.id.chapter_title, "field 'chapterTitle'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = view;
    // DebouncingOnClickListener ignores further clicks until the main thread handles its next
    // message, so a quick double tap reaches onDeleteClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort, "field 'sort'");
    target.sort = view;
  }

  @Override
  public void unbind(T target) {
    target.chapterTitle = null;
    target.delete = null;
    target.sort = null;
  }
}
