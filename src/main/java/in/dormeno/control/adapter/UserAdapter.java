/*
 * Shows a scrolling list of users, one row per user with a rounded avatar, a medal image, name,
 * signature, and fans and follow counts. Callers fill it through clearUsers and addUsers, which
 * lock the list, and must refresh the view themselves afterwards. onBindViewHolder maps the row
 * position to a list index, skipping the header slot when a custom header view exists. A tap on a
 * row passes the user bound to that row to the public listener field, if a listener is set.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

public final class UserAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new ViewHolder(v);
    }

    private Context context;
    private UniqueList<User> users;
    /**
     * Built once in the constructor and reused for every avatar load, instead of creating a new
     * transformation on each bind.
     */
    Transformation avatarTransformation;

    public UserAdapter(Context context) {
        this.context = context;
        this.users = new UniqueList<>();
        this.avatarTransformation = RoundedImageTransforms.avatarTransform();
    }

    public void clearUsers() {
        synchronized (this.users) {
            this.users.clear();
        }
    }

    public void addUsers(Collection<User> users) {
        synchronized (this.users) {
            this.users.addAll(users);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions are shifted by one when a header view is present
        if (position >= getItemCount() || (customHeaderView != null ? position > users.size() : position >= users.size())) {
            return;
        }

        // With a header, position 0 is the header row and receives no user.
        if (customHeaderView != null && position <= 0) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;

        // Example: with a header, position 1 reads users index 0; without one it reads index 1.
        final User user = users.get(customHeaderView != null ? position - 1 : position);

        viewHolder.user = user;

        RequestCreator pCreator;
        // A user with no avatar still goes through the same request chain, loading the loading
        // image, so the placeholder, error image and rounding apply either way.
        if (TextUtils.isEmpty(user.getAvatar())) {
            pCreator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            pCreator = Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar()));
        }
        // The error drawable is the default avatar, so a failed download shows it instead of the
        // loading image.
        pCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_default_avatar)
                .transform(avatarTransformation)
                .into(viewHolder.avatar);
        viewHolder.username.setText(user.getUsername());
        viewHolder.signature.setText(user.getSignature());
        viewHolder.fansCount.setText(context.getString(R.string.activity_search_user_fans_count, String.valueOf(user.getFansCount())));
        viewHolder.followCount.setText(context.getString(R.string.activity_search_user_follow_count, String.valueOf(user.getFollowCount())));
        // Called before the static loadImage on every bind; its return value is discarded.
        ImageLoader.getInstance(context);
        ImageLoader.loadImage(user.getAdornMedal(), viewHolder.medalImage);
    }

    public

    interface OnUserSelectListener {
        void onUserSelected(User user);
    }

    /**
     * Public and null by default; onItemClick checks it before calling, so rows can be tapped with
     * no listener set.
     */
    public OnUserSelectListener listener;

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;

        @Bind(R.id.medal_image)
        ImageView medalImage;

        @Bind(R.id.username)
        TextView username;

        @Bind(R.id.signature)
        TextView signature;

        @Bind(R.id.fans_count)
        TextView fansCount;

        @Bind(R.id.follow_count)
        TextView followCount;


        /**
         * User bound to this holder, replaced on each bind and passed to the listener on a tap.
         */
        User user;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.user_layout)
        public void onItemClick(View view) {
            if (listener != null) {
                listener.onUserSelected(user);
            }
        }
    }
}
