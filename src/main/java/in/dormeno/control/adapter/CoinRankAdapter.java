/*
 * Fills a ListView-style list of users ranked by coin, reusing row views through a holder stored
 * as the view's tag. Each row shows the avatar through Picasso, the coin count, name, fan count
 * and a gender icon. The first three positions also get a rank badge, and every other position
 * hides it. Items and context come from BaseListAdapter.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;

public final class CoinRankAdapter extends BaseListAdapter<User> {

    /**
     * Built once per adapter and applied to every avatar request.
     */
    private Transformation avatarTransform = RoundedImageTransforms.coverTransform();

    public CoinRankAdapter(Context context) {
        super(context);
    }

    /**
     * Static holder created once per inflated row and kept as the view's tag, so recycled rows
     * skip the view lookups.
     */
    static class ViewHolder {
        @Bind(R.id.name)
        TextView  userNameText;
        @Bind(R.id.friend_count)
        TextView  friendCountText;
        @Bind(R.id.coin_text)
        TextView  coinText;
        @Bind(R.id.avatar)
        ImageView avatarImage;
        @Bind(R.id.rank_image)
        ImageView rankImage;
        @Bind(R.id.gender_image)
        ImageView genderImage;

        User      user;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and tagged; a recycled convertView already carries its
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_coin_rank, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        // The item at this position is used without a null check, so the list must hold a user for
        // every position.
        User user = this.getItem(position);

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.user = user;

        Picasso picasso = Picasso.get();
        // An empty avatar string loads the placeholder drawable in place of a URL, so the view
        // still gets a transformed, resized image.
        RequestCreator request =
            TextUtils.isEmpty(user.getAvatar()) ? picasso.load(R.drawable.image_loading_1x1) : picasso.load(ImageUrls
                .avatarUrl(user.getAvatar()));

        request.placeholder(R.drawable.image_loading_1x1)
            .error(R.drawable.image_default_avatar)
            .transform(this.avatarTransform)
            .resizeDimen(R.dimen.small_avatar_width, R.dimen.small_avatar_height)
            .centerCrop()
            .into(holder.avatarImage);

        holder.coinText.setText(this.context.getString(R.string.fragment_main_page_coin_text, String.valueOf(user.getCoin())));
        holder.userNameText.setText(user.getUsername());
        holder.friendCountText
            .setText(this.context.getString(R.string.activity_coin_rank_friend_count, String.valueOf(user.getFansCount())));

        // Gender code 1 shows the male icon, and every other value, including 0 or unknown codes,
        // shows the female icon.
        holder.genderImage.setImageResource(user.getGender() == 1 ? R.drawable.icon_male_large : R.drawable.icon_female_large);

        // The badge depends only on list position, so the list must already be sorted by rank.
        // Positions 0, 1 and 2 get first, second and third badges.
        switch (position) {
            case 0:
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageResource(R.drawable.icon_rank_first_small);
                break;
            case 1:
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageResource(R.drawable.icon_rank_second_small);
                break;
            case 2:
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageResource(R.drawable.icon_rank_third_small);
                break;
            // A recycled row may still show a badge from a top-three position, so it is hidden
            // explicitly.
            default:
                holder.rankImage.setVisibility(View.GONE);
        }

        return convertView;
    }

}
