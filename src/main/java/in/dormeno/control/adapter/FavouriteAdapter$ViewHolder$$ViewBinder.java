/*
 * Binds the six views of a favourite-list row into a FavouriteAdapter.ViewHolder by id: the count,
 * three cover images, the title and the intro. unbind sets them all back to null. Each lookup is
 * required, so a layout that lacks any of these ids fails at bind time with a message naming the
 * field.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class FavouriteAdapter$ViewHolder$$ViewBinder<T extends FavouriteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is first found by id and then cast to the field's declared type. The quoted
        // text names the field in the error if either step fails.
        view = finder.findRequiredView(source, in.dormeno.app.R.id.count, "field 'count'");
        target.count = finder.castView(view, in.dormeno.app.R.id.count, "field 'count'");
        view = finder.findRequiredView(source, in.dormeno.app.R.id.cover0, "field 'cover0'");
        target.cover0 = finder.castView(view, in.dormeno.app.R.id.cover0, "field 'cover0'");
        view = finder.findRequiredView(source, in.dormeno.app.R.id.cover1, "field 'cover1'");
        target.cover1 = finder.castView(view, in.dormeno.app.R.id.cover1, "field 'cover1'");
        view = finder.findRequiredView(source, in.dormeno.app.R.id.cover2, "field 'cover2'");
        target.cover2 = finder.castView(view, in.dormeno.app.R.id.cover2, "field 'cover2'");
        view = finder.findRequiredView(source, in.dormeno.app.R.id.title, "field 'title'");
        target.title = finder.castView(view, in.dormeno.app.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, in.dormeno.app.R.id.intro, "field 'intro'");
        target.intro = finder.castView(view, in.dormeno.app.R.id.intro, "field 'intro'"); }

    /**
     * Clears every bound reference so that a holder kept beyond its row's lifetime doesn't keep
     * the views alive.
     */
    @Override public void unbind(T target) {
        target.count = null;
        target.cover0 = null;
        target.cover1 = null;
        target.cover2 = null;
        target.title = null;
        target.intro = null;
         }
}
