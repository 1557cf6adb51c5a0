/*
 * Binds the R.id.spannable view into ViewHolder.spannableText for AtSpannableAdapter rows, and
 * unbind sets that field back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class AtSpannableAdapter$ViewHolder$$ViewBinder<T extends AtSpannableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a layout without R.id.spannable, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.spannable, "field 'spannableText'");
    target.spannableText = finder.castView(view, R.id.spannable, "field 'spannableText'");
  }

  @Override
  public void unbind(T target) {
    target.spannableText = null;
  }
}
