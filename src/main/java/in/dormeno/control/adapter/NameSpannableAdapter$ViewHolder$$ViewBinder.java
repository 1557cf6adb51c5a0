/*
 * Binds a NameSpannableAdapter.ViewHolder to its row. It finds the required spannable text view
 * and stores it in the holder's field, and unbind sets that field back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class NameSpannableAdapter$ViewHolder$$ViewBinder<T extends NameSpannableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spannable, "field 'spannableText'");
    target.spannableText = finder.castView(view, R.id.spannable, "field 'spannableText'");
  }

  @Override public void unbind(T target) {
    target.spannableText = null;
  }
}
