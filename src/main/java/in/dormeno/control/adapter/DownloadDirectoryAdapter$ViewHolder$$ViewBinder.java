/*
 * Binds and clears the title text view that volume and chapter rows share. The volume and chapter
 * binders extend this class and call it first.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DownloadDirectoryAdapter$ViewHolder$$ViewBinder<T extends DownloadDirectoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
