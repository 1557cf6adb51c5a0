/*
 * Draws a ranking of coin rewards, each row showing the user's rounded, resized avatar, name, a
 * gender icon and the coin amount. getView binds reused rows through the ViewHolder. A row without
 * a user falls back to the default avatar and an empty name.
 */
package in.dormeno.control.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.CoinReward;

public final class BookChargeRankAdapter extends BaseListAdapter<CoinReward> {

    /**
     * Shared by all three avatar loads below, so each avatar is rounded the same way.
     */
    private Transformation transformation = RoundedImageTransforms.avatarTransform();

    protected BookChargeRankAdapter() {
        super(null);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book_charge_rank,
                    parent, false);
            view.setTag(new ViewHolder(view));
        }

        CoinReward item = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Stored on the holder so it matches the reward this row shows now, even after reuse.
        holder.item = item;
        if (item.user != null) {
            // Both an empty and a null avatar path load the default drawable, which is still
            // rounded, resized and cropped like a real avatar.
            if (TextUtils.isEmpty(item.user.getAvatar()))
                Picasso.get().load(R.drawable.image_default_avatar)
                        .placeholder(R.drawable.image_default_avatar)
                        .transform(transformation)
                        .error(R.drawable.image_default_avatar)
                        .resizeDimen(R.dimen.recommend_author_width,
                                R.dimen.recommend_author_height)
                        .centerCrop()
                        .into(holder.avatarImage);
            else
                Picasso.get().load(ImageUrls.avatarUrl(item.user.getAvatar()))
                        .placeholder(R.drawable.image_default_avatar)
                        .transform(transformation)
                        .error(R.drawable.image_default_avatar)
                        .resizeDimen(R.dimen.recommend_author_width,
                                R.dimen.recommend_author_height)
                        .centerCrop()
                        .into(holder.avatarImage);
            holder.userName.setText(item.user.getUsername());
            // Gender 1 picks the male icon, and every other value, including 0, gets the female
            // icon.
            holder.genderImage.setImageResource(item.user.getGender() == 1 ?
                    R.drawable.icon_male_large : R.drawable.icon_female_large);
        } else {
            // Loading here also replaces the avatar a reused row last showed, since the new
            // request targets the same view.
            Picasso.get().load(R.drawable.image_default_avatar)
                    .placeholder(R.drawable.image_default_avatar)
                    .transform(transformation)
                    .error(R.drawable.image_default_avatar)
                    .resizeDimen(R.dimen.recommend_author_width, R.dimen.recommend_author_height)
                    .centerCrop()
                    .into(holder.avatarImage);
            // Emptied so that a reused row drops the previous user's name.
            holder.userName.setText("");
        }
        // Example: coin 120 is passed as the text 120 into the coin string, which holds the rest
        // of the wording.
        holder.coinText.setText(context.getString(R.string.fragment_main_page_coin_text,
                String.valueOf(item.coin)));

        return view;
    }

    class ViewHolder {

        CoinReward item;

        @Bind(R.id.avatar)
        ImageView avatarImage;
        @Bind(R.id.coin_text)
        TextView coinText;
        @Bind(R.id.name_text)
        TextView userName;
        @Bind(R.id.gender_image)
        ImageView genderImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.user_layout)
        public void onUserClick(View v) {

        }
    }
}
