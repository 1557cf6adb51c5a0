/*
 * Base binder for DirectoryAdapter holders: it finds the required title text view in the row and
 * stores it, and unbind clears it again. The volume and chapter binders extend it and call it
 * first.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DirectoryAdapter$ViewHolder$$ViewBinder<T extends DirectoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override public void unbind(T target) {
        target.title = null;
    }
}
