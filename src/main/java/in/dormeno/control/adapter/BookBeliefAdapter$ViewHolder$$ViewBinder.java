/*
 * Binds a BookBeliefAdapter row by storing its place, title, belief count and divider views on the
 * ViewHolder. The row has no click handlers, and unbind sets all four fields back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BookBeliefAdapter$ViewHolder$$ViewBinder<T extends BookBeliefAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place, "field 'placeText'");
    target.placeText = finder.castView(view, R.id.place, "field 'placeText'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.belief_text, "field 'beliefText'");
    target.beliefText = finder.castView(view, R.id.belief_text, "field 'beliefText'");
    // The divider is kept as a plain View because the adapter only changes its visibility.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override
  public void unbind(T target) {
    target.placeText = null;
    target.titleText = null;
    target.beliefText = null;
    target.divider = null;
  }
}
