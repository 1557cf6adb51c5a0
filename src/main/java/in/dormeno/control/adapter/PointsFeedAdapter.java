/*
 * Supplies list rows showing each UserPoints entry's user avatar, name, adorned medal and a tier
 * badge. getView reuses recycled rows through a tagged ViewHolder and stores the current
 * UserPoints in that holder. The holder's click handler passes the stored item to the public
 * listener. The badge depends only on list position, not on the points value.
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
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.view.manager.ImageLoader;

/**
 * 用户金币动态Adapter
 */
public final class PointsFeedAdapter extends BaseListAdapter<UserPoints> {

    /**
     * One rounded-avatar transform shared by all rows.
     */
    Transformation transformation = RoundedImageTransforms.avatarTransform();
    /**
     * 金币项动作监听器
     */
    public OnPointsClickListener listener;

    public PointsFeedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_points_feed, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Stored on the holder so the click handler, which is bound once per row, reports the item
        // the row currently shows.
        holder.item = getItem(position);

        User user = holder.item.user;
        RequestCreator creator;
        String userIcon = "";
        // A null user and a null or empty avatar both load the loading drawable, so the view's
        // previous image is always replaced.
        if (user != null)
            userIcon = user.getAvatar();
        if (TextUtils.isEmpty(userIcon)) {
            creator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            creator = Picasso.get().load(ImageUrls.avatarUrl(userIcon));
        }

        creator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_default_avatar)
                .transform(transformation)
                .into(holder.avatar);

        //用户名
        if (user != null) {
            holder.name.setText(user.getUsername());
            ImageLoader.getInstance(context).loadImage(user.getAdornMedal(), holder.medalImage);
        } else {
            // With no user, any pending Picasso request for the medal view is cancelled and its
            // image cleared, so a recycled row shows no stale medal.
            holder.name.setText("");
            Picasso.get().cancelRequest(holder.medalImage);
            holder.medalImage.setImageDrawable(null);
        }
        // Position 0 gets the SSR badge, 1 the SR badge and every later row the R badge. Each case
        // sets an image, so a recycled row never keeps its old badge.
        switch (position) {
            case 0:
                holder.rankImage.setImageResource(R.drawable.image_ssr);
                break;
            case 1:
                holder.rankImage.setImageResource(R.drawable.image_sr);
                break;
            default:
                holder.rankImage.setImageResource(R.drawable.image_r);
        }
        return convertView;
    }

    /**
     * Non-static so onItemClick can reach the adapter's listener.
     */
    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.medal_image)
        ImageView medalImage;
        @Bind(R.id.rank_image)
        ImageView rankImage;
        UserPoints item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_layout)
        public void onItemClick(View view) {
            // Nothing happens on click while no listener is set.
            if (listener != null) {
                listener.onPointsClick(item);
            }
        }
    }

    public interface OnPointsClickListener {
        void onPointsClick(UserPoints points);
    }
}
