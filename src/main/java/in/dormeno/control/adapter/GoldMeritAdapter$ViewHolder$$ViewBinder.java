/*
 * Binds a book reward ranking row onto GoldMeritAdapter.ViewHolder. bind looks up the avatar, gold
 * text, name and medal views by id in the source and casts each into its holder field. It routes
 * clicks on the user layout through a debouncing listener to onUserClick. unbind nulls the four
 * fields; the user layout is used only for its listener and is never stored.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class GoldMeritAdapter$ViewHolder$$ViewBinder<T extends GoldMeritAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.coin_text, "field 'coinText'");
    target.coinText = finder.castView(view, R.id.coin_text, "field 'coinText'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'userName'");
    target.userName = finder.castView(view, R.id.name_text, "field 'userName'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    // findRequiredView fails the whole bind if the row layout has no view with this id.
    view = finder.findRequiredView(source, R.id.user_layout, "method 'onUserClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onUserClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatarImage = null;
    target.coinText = null;
    target.userName = null;
    target.medalImage = null;
  }
}
