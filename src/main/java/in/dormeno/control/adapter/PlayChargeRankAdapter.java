/*
 * Fills the rows of a coin-reward ranking list with each reward's user avatar, user name, medal
 * image and coin amount. getView inflates item_book_charge_rank only when no recycled row is
 * offered and keeps a ViewHolder in the row's tag. On every call it rebinds that holder to the
 * CoinReward at the position. Avatars load through Picasso, with the default avatar as placeholder
 * and error image, resized to the recommend_author dimensions and center-cropped. Medals load
 * through ImageLoader.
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
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.model.bean.CoinReward;
import in.dormeno.view.manager.ImageLoader;

/**
 * {@link BaseListAdapter} 书籍打赏排行数据适配器
 */
@SuppressWarnings("FieldCanBeLocal")
public final class PlayChargeRankAdapter extends BaseListAdapter<CoinReward> {

    private Transformation transformation;

    protected PlayChargeRankAdapter() {
        super(null);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen once per row view, not once per position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_charge_rank, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final CoinReward item = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The holder is reused across positions, so the reward it points to is replaced on every
        // bind.
        holder.item = item;

        if (item.user != null) {
            RequestCreator builder;
            // A null or empty avatar name loads the bundled default drawable instead of building
            // an avatar URL from it.
            if (TextUtils.isEmpty(item.user.getAvatar())) {
                builder = Picasso.get().load(R.drawable.image_default_avatar);
            } else {
                builder = Picasso.get().load(ImageUrls.avatarUrl(item.user.getAvatar()));
            }
            builder.placeholder(R.drawable.image_default_avatar)
                    .transform(transformation).error(R.drawable.image_default_avatar)
                    .resizeDimen(R.dimen.recommend_author_width, R.dimen.recommend_author_height).centerCrop()
                    .into(holder.avatarImage);

            holder.userName.setText(item.user.getUsername());

            ImageLoader.getInstance(context);
            ImageLoader.loadImage(item.user.getAdornMedal(), holder.medalImage);
        } else {
            // A reward with no user still gets a fresh avatar request. Otherwise a recycled row
            // would keep showing the previous user's picture.
            Picasso.get().load(R.drawable.image_default_avatar)
                    .placeholder(R.drawable.image_default_avatar)
                    .transform(transformation).error(R.drawable.image_default_avatar)
                    .resizeDimen(R.dimen.recommend_author_width, R.dimen.recommend_author_height).centerCrop()
                    .into(holder.avatarImage);

            // The name is cleared for the same reason: a recycled row would otherwise show the
            // previous user's name.
            holder.userName.setText("");
        }

        // The coin count is turned into text and substituted into the string resource's format.
        // For example, a coin value of 120 fills the placeholder with "120".
        holder.coinText.setText(context.getString(R.string.fragment_main_page_coin_text, String.valueOf(item.coin)));

        return convertView;
    }

    class ViewHolder {

        CoinReward item;

        @Bind(R.id.avatar)
        ImageView avatarImage;

        @Bind(R.id.coin_text)
        TextView coinText;

        @Bind(R.id.name_text)
        TextView userName;

        @Bind(R.id.medal_image)
        ImageView medalImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.user_layout)
        public void onUserClick(View view) {

        }

    }
}
