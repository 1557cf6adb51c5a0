/*
 * Connects a PlayBeliefAdapter row holder to its row. bind casts the place, title and belief text
 * views into the holder and stores the divider as a plain View. unbind clears all four fields so
 * the holder stops referring to the row.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PlayBeliefAdapter$ViewHolder$$ViewBinder<T extends PlayBeliefAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place, "field 'placeText'");
    target.placeText = finder.castView(view, R.id.place, "field 'placeText'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.belief_text, "field 'beliefText'");
    target.beliefText = finder.castView(view, R.id.belief_text, "field 'beliefText'");
    // Assigned without castView because the divider field is declared as View.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.placeText = null;
    target.titleText = null;
    target.beliefText = null;
    target.divider = null;
  }
}
