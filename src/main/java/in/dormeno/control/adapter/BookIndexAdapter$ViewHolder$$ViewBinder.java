/*
 * Binds a BookIndexAdapter.ViewHolder to its item view. bind stores the required title TextView
 * and routes debounced clicks on the chapter layout to onChapterClick, and unbind nulls the title
 * reference again.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookIndexAdapter$ViewHolder$$ViewBinder<T extends BookIndexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title_text, "field 'title'");
    // Only the click is wired here; the layout view itself is not kept on the holder.
    view = finder.findRequiredView(source, R.id.chapter_layout, "method 'onChapterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChapterClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
