/*
 * Shows award feed entries, each row with the entry user's rounded avatar, a medal image, a
 * description built from the user name and gold amount, and a relative time. getView fills reused
 * rows through the ViewHolder, and tapping a row passes its AccountInfo to the public listener. A
 * row with no user still renders, with a placeholder avatar and an empty description.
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
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.AccountInfo;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.ImageLoader;

public final class AwardFeedAdapter extends BaseListAdapter<AccountInfo> {

    public OnAwardItemClickListener listener;

    /**
     * One rounding transformation is shared by every avatar load in this adapter.
     */
    Transformation transformation = RoundedImageTransforms.avatarTransform();

    public AwardFeedAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_subscribe_feed, parent, false);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        AccountInfo item = getItem(position);
        holder.item = item;
        User user = item.user;
        // Starts empty so that a missing user takes the same branch as a user with no avatar.
        String url = "";
        if (user != null)
            url = user.getAvatar();
        // With no URL, the placeholder drawable itself is loaded and rounded. Loading into the
        // view also replaces whatever avatar the reused row showed before.
        if (TextUtils.isEmpty(url))
            Picasso.get().load(R.drawable.image_loading_1x1)
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_default_avatar)
                    .transform(transformation)
                    .into(holder.avatar);
        else
            Picasso.get().load(ImageUrls.avatarUrl(url))
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_default_avatar)
                    .transform(transformation)
                    .into(holder.avatar);
        if (user != null) {
            // Example: a user name and gold 50 fill the two arguments of the description string,
            // with the gold passed as the text 50.
            holder.description.setText(context.getString(
                    R.string.activity_book_award_feed_description,
                    user.getUsername(),
                    String.valueOf(item.gold)
            ));
            ImageLoader.getInstance(context);
            ImageLoader.loadImage(user.getAdornMedal(),holder.medalImage);
        } else {
            // Cleared so that a reused row does not keep the previous entry's description.
            holder.description.setText("");
        }
        holder.time.setText(DisplayFormatter.formatRelativeTime(item.createdTime));

        return view;
    }

    class ViewHolder {

        AccountInfo item;

        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.medal_image)
        ImageView medalImage;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_layout)
        public void onItemClick(View w) {
            if (listener != null)
                listener.onItemSelected(item);
        }
    }

    public interface OnAwardItemClickListener {
        void onItemSelected(AccountInfo info);
    }
}
