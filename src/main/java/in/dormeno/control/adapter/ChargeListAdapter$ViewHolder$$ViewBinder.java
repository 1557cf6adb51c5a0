/*
 * Attaches a ChargeListAdapter.ViewHolder to its row. bind finds six views by id, casts them into
 * the holder's fields, and stores the friend_item_layout view, whose clicks reach onItemClick
 * through a debouncing listener. unbind clears all seven view fields but does not remove the click
 * listener.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ChargeListAdapter$ViewHolder$$ViewBinder<T extends ChargeListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // Every lookup is required, so the item_charge_rank layout must contain each of these ids;
        // a missing one makes binding fail with the quoted field name.
        target.userNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'userNameText'"),
            R.id.name, "field 'userNameText'");
        target.friendCountText =
            (TextView) finder.castView((View) finder.findRequiredView(source, R.id.friend_count, "field 'friendCountText'"),
                R.id.friend_count, "field 'friendCountText'");
        target.coinText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coin_text, "field 'coinText'"),
            R.id.coin_text, "field 'coinText'");
        target.avatarImage =
            (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'"), R.id.avatar,
                "field 'avatarImage'");
        target.rankImage =
            (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'"),
                R.id.rank_image, "field 'rankImage'");
        // The medal view is the target that ChargeListAdapter passes to ImageLoader for the user's
        // adorn medal.
        target.medalImage =
            (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"),
                R.id.medal_image, "field 'medalImage'");
        (target.userLayout = (View) finder.findRequiredView(source, R.id.friend_item_layout,
            "field 'userLayout' and method 'onItemClick'")).setOnClickListener(new DebouncingOnClickListener() {

            // The layout is both a stored field and the click source, so one lookup serves both
            // roles.
            @Override
            public final void doClick(final View view) {
                target.onItemClick(view);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        target.userNameText = null;
        target.friendCountText = null;
        target.coinText = null;
        target.avatarImage = null;
        target.rankImage = null;
        target.medalImage = null;
        target.userLayout = null;
    }
}
