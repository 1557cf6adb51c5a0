/*
 * Binds a PointsFeedAdapter.ViewHolder by looking up the avatar, medal, name and rank views in the
 * source and storing them in the holder's fields. It also forwards debounced clicks on item_layout
 * to onItemClick. item_layout is looked up only to attach its click listener, so no field receives
 * it and unbind clears just the four view fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PointsFeedAdapter$ViewHolder$$ViewBinder<T extends PointsFeedAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.medalImage = finder.castView((View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"), R.id.medal_image, "field 'medalImage'");
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.rankImage = finder.castView((View) finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'"), R.id.rank_image, "field 'rankImage'");
    view = (View) finder.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.medalImage = null;
    target.name = null;
    target.rankImage = null;
  }
}
