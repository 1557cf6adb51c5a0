/*
 * Connects a UrlSpannableAdapter view holder to its row: bind finds the required view with id url
 * and stores it as urlText, and unbind sets that field back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class UrlSpannableAdapter$ViewHolder$$ViewBinder<T extends UrlSpannableAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.url, "field 'urlText'");
    target.urlText = finder.castView(view, R.id.url, "field 'urlText'");
  }

  @Override public void unbind(T target) {
    target.urlText = null;
  }
}
