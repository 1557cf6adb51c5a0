/*
 * Binds a gold award ranking row onto GoldAwardListAdapter.ViewHolder. bind finds the name, friend
 * count, coin, avatar, rank and medal views by id in the source and casts each into its holder
 * field. It then sends clicks on the row layout through a debouncing listener to onItemClick.
 * unbind nulls the six fields; the row layout is never stored, so only its listener remains
 * attached to the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class GoldAwardListAdapter$ViewHolder$$ViewBinder<T extends GoldAwardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.name, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.friend_count, "field 'friendCountText'");
    target.friendCountText = finder.castView(view, R.id.friend_count, "field 'friendCountText'");
    view = finder.findRequiredView(source, R.id.coin_text, "field 'coinText'");
    target.coinText = finder.castView(view, R.id.coin_text, "field 'coinText'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
    target.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    // The row layout is looked up only to attach the click listener. findRequiredView fails the
    // bind if the inflated row lacks this id, as with every lookup here.
    view = finder.findRequiredView(source, R.id.friend_item_layout, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onItemClick(view);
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
  }
}
