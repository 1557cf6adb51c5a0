/*
 * Lists notifications in a RecyclerView, with an optional header row from the base adapter.
 * Messages enter through addMessages and leave through clearMessages, both locked on the list.
 * Neither method notifies the adapter, so the caller must do so after changing the list.
 * onBindViewHolder maps the position to a message, then either loads the sender's avatar and medal
 * or clears them when there is no sender. It shows or hides the title and subtitle depending on
 * whether they are empty. Clicks on the row or the avatar go to listener, carrying the message's
 * intent string or its sender.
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.Notification2;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

/**
 * Notification list with an optional header row. When customHeaderView is set, message n sits at adapter
 * position n + 1.
 */
public final class MessageAdapter extends BaseRecyclerAdapter {

    private Context context;
    private UniqueList<Notification2> messages;
    private Transformation transformation;

    /**
     * Optional; both click handlers do nothing while it is null.
     */
    public MessageActionListener listener;

    public MessageAdapter(Context context) {
        this.context = context;
        messages = new UniqueList<>();
        transformation = RoundedImageTransforms.avatarTransform();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new ViewHolder(itemView);
    }

    public void addMessages(Collection<Notification2> messages) {
        // Locks on the list itself, the same monitor clearMessages uses, so an add and a clear do
        // not interleave.
        synchronized (this.messages) {
            this.messages.addAll(messages);
        }
    }

    public void clearMessages() {
        synchronized (this.messages) {
            this.messages.clear();
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Message count, not including the header row.
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header and two messages, positions 1 and 2 bind messages 0 and 1. Position 0 (the
        // header) and position 3 are skipped.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= messages.size() : position < messages.size())
                && (customHeaderView == null || position > 0)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Notification2 message = messages.get(customHeaderView != null ? position - 1 : position);
            viewHolder.message = message;
            // A missing sender still needs its images reset below, because the reused holder may
            // still show an earlier row's avatar and medal.
            if (message.sender != null) {
                RequestCreator creator;
                // An empty avatar name loads the default avatar drawable through the same chain,
                // so the transform and the size still apply.
                if (TextUtils.isEmpty(message.sender.getAvatar())) {
                    creator = Picasso
                            .get()
                            .load(R.drawable.image_default_avatar);
                } else {
                    creator = Picasso.get()
                            .load(ImageUrls.avatarUrl(message.sender.getAvatar()));
                }
                creator.placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .transform(transformation)
                        .resizeDimen(R.dimen.post_avatar_width, R.dimen.post_avatar_height)
                        .centerCrop()
                        .into(viewHolder.avatarImage);
                // ImageLoader.getInstance is called with the context before the static loadImage;
                // its return value is not kept.
                ImageLoader.getInstance(context);
                ImageLoader.loadImage(message.sender.getAdornMedal(), viewHolder.medalImage);
            } else {
                // cancelRequest stops any pending Picasso load for each view before it is cleared.
                // Without it, a load started for an earlier row could land here after the reset.
                Picasso.get().cancelRequest(viewHolder.avatarImage);
                viewHolder.avatarImage.setImageDrawable(null);
                Picasso.get().cancelRequest(viewHolder.medalImage);
                viewHolder.medalImage.setImageDrawable(null);
            }
            viewHolder.description.setText(message.description);
            // Title and subtitle are shown only when their text is non-empty. They are hidden
            // otherwise, so a reused holder drops them.
            if (!TextUtils.isEmpty(message.title)) {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(message.title);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(message.subTitle)) {
                viewHolder.subtitleLayout.setVisibility(View.VISIBLE);
                viewHolder.subtitle.setText(message.subTitle);
            } else {
                viewHolder.subtitleLayout.setVisibility(View.GONE);
            }
            viewHolder.time.setText(DisplayFormatter.formatRelativeTime(message.createdTime));
        }
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.avatar)
        ImageView avatarImage;
        @Bind(R.id.medal_image)
        ImageView medalImage;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.subtitle_text)
        TextView subtitle;
        @Bind(R.id.subtitle_layout)
        View subtitleLayout;

        Notification2 message;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.message_layout)
        void onMessageClick(View v) {
            // Forwards the intent string of the message stored by the most recent bind.
            if (listener != null) {
                listener.onMessageClick(message.intent);
            }
        }

        @OnClick(R.id.avatar)
        void onAvatarClick(View v) {
            // Ignored for messages that have no sender.
            if (listener != null && message.sender != null) {
                listener.onUserClick(message.sender);
            }
        }
    }

    /**
     * Callbacks for the two clickable areas of a message row.
     */
    public interface MessageActionListener {
        void onMessageClick(String intent);

        void onUserClick(User user);
    }
}
