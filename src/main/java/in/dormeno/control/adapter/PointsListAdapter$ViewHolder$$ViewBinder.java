/*
 * Binds a PointsListAdapter.ViewHolder by finding its six views in the source and storing each in
 * the matching field; findRequiredView fails on any missing id. friend_item_layout is used twice:
 * it is stored as userLayout and given a debounced click listener that calls onItemClick. unbind
 * clears all seven view fields but leaves the click listener attached to the layout.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PointsListAdapter$ViewHolder$$ViewBinder<T extends PointsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.userNameText = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'userNameText'"), R.id.name, "field 'userNameText'");
    target.friendCountText = finder.castView((View) finder.findRequiredView(source, R.id.friend_count, "field 'friendCountText'"), R.id.friend_count, "field 'friendCountText'");
    target.coinText = finder.castView((View) finder.findRequiredView(source, R.id.coin_text, "field 'coinText'"), R.id.coin_text, "field 'coinText'");
    target.avatarImage = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'"), R.id.avatar, "field 'avatarImage'");
    target.rankImage = finder.castView((View) finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'"), R.id.rank_image, "field 'rankImage'");
    target.medalImage = finder.castView((View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"), R.id.medal_image, "field 'medalImage'");
    // The same view object serves as both the field and the click source, so hiding userLayout
    // also removes the click target, since a GONE view receives no clicks.
    view = (View) finder.findRequiredView(source, R.id.friend_item_layout, "field 'userLayout' and method 'onItemClick'");
    target.userLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userNameText = null;
    target.friendCountText = null;
    target.coinText = null;
    target.avatarImage = null;
    target.rankImage = null;
    target.medalImage = null;
    target.userLayout = null;
  }
}
