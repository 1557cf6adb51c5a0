/*
 * Connects a UserAdapter view holder to its row layout. bind looks up the avatar, medal, username,
 * signature, fans-count and follow-count views by id and stores them on the holder. It then puts a
 * click listener on the user_layout view that forwards to the holder's onItemClick. unbind sets
 * the six view fields to null but leaves that click listener on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class UserAdapter$ViewHolder$$ViewBinder<T extends UserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.signature, "field 'signature'");
    target.signature = finder.castView(view, R.id.signature, "field 'signature'");
    view = finder.findRequiredView(source, R.id.fans_count, "field 'fansCount'");
    target.fansCount = finder.castView(view, R.id.fans_count, "field 'fansCount'");
    view = finder.findRequiredView(source, R.id.follow_count, "field 'followCount'");
    target.followCount = finder.castView(view, R.id.follow_count, "field 'followCount'");
    view = finder.findRequiredView(source, R.id.user_layout, "method 'onItemClick'");
    // DebouncingOnClickListener ignores clicks that follow an accepted one too closely, so rapid
    // repeated taps do not each reach onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onItemClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.medalImage = null;
    target.username = null;
    target.signature = null;
    target.fansCount = null;
    target.followCount = null;
  }
}
