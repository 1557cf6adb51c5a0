/*
 * Binds SubscribeFeedAdapter's holder. bind looks up the avatar, medal image, description and time
 * views by id into their fields, then puts a debounced click listener on the item layout that
 * calls onItemClick. unbind nulls the four fields; the item layout is never stored, so it needs no
 * clearing.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SubscribeFeedAdapter$ViewHolder$$ViewBinder<T extends SubscribeFeedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes bind fail with the quoted field description.
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    view = (View) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // The whole item layout is the click target, and quick repeated clicks collapse into one call.
    view = finder.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.medalImage = null;
    target.description = null;
    target.time = null;
  }
}
