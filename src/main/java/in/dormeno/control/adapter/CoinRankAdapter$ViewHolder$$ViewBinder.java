/*
 * Binds a CoinRankAdapter.ViewHolder to an item_coin_rank row. bind finds six required views by id
 * and casts each into the matching holder field; no click listeners are set. unbind nulls all six
 * fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CoinRankAdapter$ViewHolder$$ViewBinder<T extends CoinRankAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // findRequiredView reports the quoted field name when the id is missing, so each of these
        // ids must exist in the row layout.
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
        // The gender image is set on every bind from the user's gender code.
        target.genderImage =
            (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gender_image, "field 'genderImage'"),
                R.id.gender_image, "field 'genderImage'");
    }

    @Override
    public void unbind(final T target) {
        target.userNameText = null;
        target.friendCountText = null;
        target.coinText = null;
        target.avatarImage = null;
        target.rankImage = null;
        target.genderImage = null;
    }
}
