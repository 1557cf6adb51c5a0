/*
 * Lists the users in a subscription feed, one row per UserTime, each with a rounded avatar, a
 * description built from the username, and the user's medal. getView reuses rows through the view
 * tag and rebinds their fields for each position. The bound UserTime stays in the holder so that a
 * row click can pass it to itemListener.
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserTime;
import in.dormeno.view.manager.ImageLoader;

public final class SubscribeFeedAdapter extends BaseListAdapter<UserTime> {

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    public FeedClickListener itemListener;

    Transformation transformation;

    public SubscribeFeedAdapter(Context context) {
        super(context);
        transformation = RoundedImageTransforms.avatarTransform();
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_subscribe_feed, arg2, false);

            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        final UserTime item = getItem(position);
        holder.feed = item;
        final User user = item.user;

        // An entry without a user keeps this empty URL, which selects the local loading drawable
        // below instead of a network request.
        String avatarUrl = "";
        if (user != null) {
            avatarUrl = user.getAvatar();
        }

        RequestCreator requestCreator = TextUtils.isEmpty(avatarUrl) ? Picasso.get()
            .load(R.drawable.image_loading_1x1)
            : Picasso.get().load(ImageUrls.avatarUrl(avatarUrl));

        // No resize is requested here, only the shared avatar transformation; a failed load shows
        // the default avatar.
        requestCreator
            .placeholder(R.drawable.image_loading_1x1)
            .error(R.drawable.image_default_avatar)
            .transform(transformation)
            .into(holder.avatar);

        if (user != null) {
            holder.description.setText(context.getString(R.string.activity_book_subscribe_feed_description, user.getUsername()));
            // The returned instance is discarded; the call only runs ahead of the static
            // loadImage.
            ImageLoader.getInstance(context);
            ImageLoader.loadImage(user.getAdornMedal(), holder.medalImage);
        } else {
            // Without a user the description is cleared, so a recycled row does not show an
            // earlier name.
            holder.description.setText("");
        }

        // The relative time is formatted, but the view is hidden right after, so it never shows.
        holder.time.setText(DisplayFormatter.formatRelativeTime(item.createdTime));
        holder.time.setVisibility(View.GONE);

        return view;
    }

    class ViewHolder {

        UserTime feed;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.medal_image)
        ImageView medalImage;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.time)
        TextView time;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        @OnClick(R.id.item_layout)
        public void onItemClick(View v) {
            if (itemListener != null) {
                itemListener.onFeedClick(feed);
            }
        }
    }

    public interface FeedClickListener {

        void onFeedClick(UserTime feed);
    }
}
