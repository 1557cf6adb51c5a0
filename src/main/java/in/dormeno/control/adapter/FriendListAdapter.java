/*
 * Shows a list of friends in a recycler view that may have a header row. Each row has an avatar, a
 * name, a count line, a medal and a follow or unfollow control. Friends are kept in a UniqueList,
 * which clearFriends and addFriends change while holding its lock, and getAdapterItemCount reports
 * its size to BaseRecyclerAdapter. Tapping a follow control flips the friend's follow flag
 * locally, redraws the list and then tells FriendActionListener, so the screen updates before any
 * outside handling runs.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

public final class FriendListAdapter extends BaseRecyclerAdapter {
    /**
     * When false, every row hides its whole follow area. It is read on each bind.
     */
    public boolean showSubscribe = true;
    /**
     * Optional. Row and follow taps still update local state but notify no one while it is null.
     */
    public FriendActionListener listener;

    private Context context;
    private UniqueList<Friend> friends;
    private Transformation transformation;

    public FriendListAdapter(Context context) {
        this.context = context;
        this.friends = new UniqueList<>();
        transformation = RoundedImageTransforms.avatarTransform();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new ViewHolder(view);
    }


    public final void clearFriends() {
        // Neither clearing nor adding notifies the adapter, so the caller must refresh the view
        // after changing the list.
        synchronized (friends) {
            friends.clear();
        }
    }

    public final void addFriends(Collection<Friend> friendList) {
        synchronized (friends) {
            friends.addAll(friendList);
        }
    }

    @Override
    public final int getAdapterItemCount() {
        return friends.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // when a header view is set it takes position 0, so friend indices shift by one
        if (position < getItemCount() && (customHeaderView != null ? position <= friends.size() : position < friends.size())) {
            if (customHeaderView == null || position > 0) {

                final ViewHolder holder = (ViewHolder) viewHolder;
                Friend friend = friends.get(customHeaderView != null ? position - 1 : position);
                holder.friend = friend;

                // An empty avatar key loads the bundled default avatar directly instead of
                // building an avatar URL.
                RequestCreator creator = TextUtils.isEmpty(friend.getUser().getAvatar()) ? Picasso.get().load(R.drawable.image_default_avatar) : Picasso.get().load(ImageUrls.avatarUrl(friend.getUser().getAvatar()));
                creator
                    .placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .transform(transformation)
                    .resizeDimen(R.dimen.mini_avatar_width, R.dimen.mini_avatar_height)
                    .centerCrop().into(holder.avatar);
                holder.name.setText(friend.getUser().getUsername());
                holder.description.setText(context.getString(R.string.activity_subscribe_description, friend.getUser().getCount()));

                // Exactly one of the two labels is visible, chosen by the friend's current follow
                // flag.
                holder.addSubscribeText.setVisibility(friend.isFollow() ? View.GONE : View.VISIBLE);
                holder.hasSubscribeText.setVisibility(friend.isFollow() ? View.VISIBLE : View.GONE);
                holder.subscribeLayout.setVisibility(showSubscribe ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance(context);
                ImageLoader.loadImage(friend.getUser().getAdornMedal(), holder.medalImage);
            }
        }
    }

    public interface FriendActionListener {

        void onFriendClick2(Friend friend);

        void onUnsubscribe(Friend friend);

        void onSubscribe(Friend friend);
    }

    /**
     * An inner class, so its click handlers can reach the adapter's listener and
     * notifyDataSetChanged. The friend field is replaced on each bind.
     */
    class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

        @Bind(R.id.medal_image)
        ImageView medalImage;
        @Bind(R.id.name)
        TextView name;


        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.has_subscribe_text)
        TextView hasSubscribeText;
        @Bind(R.id.add_subscribe_text)
        TextView addSubscribeText;
        @Bind(R.id.subscribe_text)
        View subscribeLayout;

        Friend friend;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick(R.id.friend_item_layout)
        public void onFriendClick(View view) {
            // Passes the friend currently bound to this row.
            if (listener != null) listener.onFriendClick2(friend);
        }

        @OnClick(R.id.has_subscribe_text)
        public void onHasSubscribeClick(View view) {
            // The flag is cleared before the redraw so that the rebind shows the follow label. The
            // listener then receives the already-updated friend.
            friend.setFollow(false);
            notifyDataSetChanged();
            if (listener != null) listener.onUnsubscribe(friend);
        }

        @OnClick(R.id.add_subscribe_text)
        public void onAddSubscribeClick(View view) {
            // Mirror of the unfollow path: the flag is set first, the list is redrawn, and then
            // the listener is told.
            friend.setFollow(true);
            notifyDataSetChanged();
            if (listener != null) listener.onSubscribe(friend);
        }
    }
}
