/*
 * Fills a play row holder by looking up seven required views by id, casting each to its field's
 * type and storing it, then wiring the row's item_layout click to the holder's onItemClick. unbind
 * clears the seven view fields but leaves the click listener in place on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayCombatAdapter$ViewHolder$$ViewBinder<T extends PlayCombatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.author_text, "field 'author'");
    target.author = finder.castView(view, R.id.author_text, "field 'author'");
    view = finder.findRequiredView(source, R.id.combat_text, "field 'combat'");
    target.combat = finder.castView(view, R.id.combat_text, "field 'combat'");
    view = finder.findRequiredView(source, R.id.belief_text, "field 'belief'");
    target.belief = finder.castView(view, R.id.belief_text, "field 'belief'");
    view = finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'");
    target.screenCount = finder.castView(view, R.id.screen_count, "field 'screenCount'");
    view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
    target.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
    // This view is looked up only to carry a listener, so it is not stored in any field of the
    // target.
    view = finder.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous accepted one has
    // been handled, so a fast double tap calls onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.author = null;
    target.combat = null;
    target.belief = null;
    target.screenCount = null;
    target.rankImage = null;
  }
}
