/*
 * Fills a ChapterAdapter.ViewHolder's title and continue-reading text views from a row view, and
 * nulls them in unbind. bind finds each id with findRequiredView, which fails with the quoted
 * field name if the row lacks it, then casts the view to the field's type.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class ChapterAdapter$ViewHolder$$ViewBinder<T extends ChapterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.continue_read_text, "field 'continueRead'");
    target.continueRead = finder.castView(view, R.id.continue_read_text, "field 'continueRead'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.continueRead = null;
  }
}
