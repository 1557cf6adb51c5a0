/*
 * Connects each field of a NewSubmissionAdapter row holder to its view in the inflated row. bind
 * looks up eight views by id and casts each into the matching holder field. unbind clears the same
 * eight fields. The holder's constructor calls ButterKnife.bind, which reaches this bind, so the
 * fields are set before getView reads them.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class NewSubmissionAdapter$ViewHolder$$ViewBinder<T extends NewSubmissionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the row. The
    // quoted string names the field in that failure message. castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.belief, "field 'beliefText'");
    target.beliefText = finder.castView(view, R.id.belief, "field 'beliefText'");
    view = finder.findRequiredView(source, R.id.combat, "field 'combatText'");
    target.combatText = finder.castView(view, R.id.combat, "field 'combatText'");
    view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribeText'");
    target.subscribeText = finder.castView(view, R.id.subscribe, "field 'subscribeText'");
    view = finder.findRequiredView(source, R.id.views, "field 'viewsText'");
    target.viewsText = finder.castView(view, R.id.views, "field 'viewsText'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusImage'");
    target.statusImage = finder.castView(view, R.id.status, "field 'statusImage'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer holds references to the row's views.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.wordCount = null;
    target.beliefText = null;
    target.combatText = null;
    target.subscribeText = null;
    target.viewsText = null;
    target.statusImage = null;
  }
}
