/*
 * Looks up the link text view in a link row, assigns it to the holder, and clears it again on
 * unbind. A missing or wrongly typed view fails with the field named in the message.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class LinkAdapter$ViewHolder$$ViewBinder<T extends LinkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.link, "field 'linkText'");
    target.linkText = finder.castView(view, R.id.link, "field 'linkText'");
  }

  @Override
  public void unbind(T target) {
    target.linkText = null;
  }
}
