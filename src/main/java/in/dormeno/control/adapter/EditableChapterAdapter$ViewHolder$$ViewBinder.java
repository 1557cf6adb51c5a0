/*
 * Wires an EditableChapterAdapter.ViewHolder to its row: bind looks up the required chapter_title,
 * sort and delete views and stores them in the holder's fields. It also gives the delete view a
 * debouncing click listener that forwards each click to onDeleteClick. unbind clears the three
 * fields but leaves the listener on the delete view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class EditableChapterAdapter$ViewHolder$$ViewBinder<T extends EditableChapterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapter_title, "field 'chapterTitle'");
    target.chapterTitle = finder.castView(view, R.id.chapter_title, "field 'chapterTitle'");
    view = finder.findRequiredView(source, R.id.sort, "field 'sort'");
    target.sort = finder.castView(view, R.id.sort, "field 'sort'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDeleteClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.chapterTitle = null;
    target.sort = null;
    target.delete = null;
  }
}
