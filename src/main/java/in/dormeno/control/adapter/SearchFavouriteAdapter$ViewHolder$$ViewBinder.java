/*
 * Wires a SearchFavouriteAdapter row holder to its layout. bind looks up eleven views by id in the
 * given source, casts each one to the type of the matching holder field and stores it there. It
 * then attaches a click listener to the favourite_layout view that forwards taps to the holder's
 * onItemClick. unbind clears those eleven fields so the holder stops referencing the views. bind
 * must run before any holder field is read, and the holder's constructor arranges this through
 * ButterKnife.bind.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SearchFavouriteAdapter$ViewHolder$$ViewBinder<T extends SearchFavouriteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and castView fails if the
    // view is not of the field's type, so a layout mismatch surfaces here at bind time rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.cover0, "field 'cover0'");
    target.cover0 = finder.castView(view, R.id.cover0, "field 'cover0'");
    view = finder.findRequiredView(source, R.id.cover1, "field 'cover1'");
    target.cover1 = finder.castView(view, R.id.cover1, "field 'cover1'");
    view = finder.findRequiredView(source, R.id.cover2, "field 'cover2'");
    target.cover2 = finder.castView(view, R.id.cover2, "field 'cover2'");
    view = finder.findRequiredView(source, R.id.cover3, "field 'cover3'");
    target.cover3 = finder.castView(view, R.id.cover3, "field 'cover3'");
    view = finder.findRequiredView(source, R.id.cover4, "field 'cover4'");
    target.cover4 = finder.castView(view, R.id.cover4, "field 'cover4'");
    view = finder.findRequiredView(source, R.id.cover5, "field 'cover5'");
    target.cover5 = finder.castView(view, R.id.cover5, "field 'cover5'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.belief, "field 'belief'");
    target.belief = finder.castView(view, R.id.belief, "field 'belief'");
    view = finder.findRequiredView(source, R.id.combat, "field 'combat'");
    target.combat = finder.castView(view, R.id.combat, "field 'combat'");
    view = finder.findRequiredView(source, R.id.favourite_layout, "method 'onItemClick'");
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // fast double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.count = null;
    target.cover0 = null;
    target.cover1 = null;
    target.cover2 = null;
    target.cover3 = null;
    target.cover4 = null;
    target.cover5 = null;
    target.title = null;
    target.author = null;
    target.belief = null;
    target.combat = null;
  }
}
