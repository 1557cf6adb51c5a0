/*
 * Wires an AboutItemAdapter.ViewHolder to its row view: bind looks up the required about_text view
 * in the source and stores it, and unbind clears the field so the holder stops referencing that
 * view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class AboutItemAdapter$ViewHolder$$ViewBinder<T extends AboutItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_text, "field 'aboutText'");
    target.aboutText = finder.castView(view, R.id.about_text, "field 'aboutText'");
  }

  @Override public void unbind(T target) {
    target.aboutText = null;
  }
}
