/*
 * Shows conversations in a list, one row per MessageTalk from the base list adapter. getView
 * reuses convertView when one is given and keeps its ViewHolder in the view's tag. It then sets
 * the avatar, username, unread badge, last message text and time. Each of these is reset to a
 * default when its data is missing, so a reused row shows nothing stale.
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.MessageTalk;
import in.dormeno.model.bean.NewMessage;
import in.dormeno.model.bean.User;

public final class MessageTalkAdapter extends BaseListAdapter<MessageTalk> {

    /**
     * One rounded avatar transform shared by every row.
     */
    Transformation transformation = RoundedImageTransforms.avatarTransform();

    public MessageTalkAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and tagged with a new holder; a reused convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_talk, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        MessageTalk talk = getItem(position);

        // set talk avatar
        User fromUser = talk.getFromUser();
        RequestCreator creator;
        // A null user or an empty avatar name falls back to the default avatar drawable, which
        // also serves as the placeholder and error image.
        if (fromUser != null && !TextUtils.isEmpty(fromUser.getAvatar())) {
            creator = Picasso.get().load(ImageUrls.avatarUrl(fromUser.getAvatar()));
        } else {
            creator = Picasso.get().load(R.drawable.image_default_avatar);
        }
        creator.placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .resizeDimen(R.dimen.message_talk_avatar_width, R.dimen.message_talk_avatar_height)
                .transform(transformation)
                .into(viewHolder.avatar);
        // set talk user name
        if (fromUser != null) {
            viewHolder.username.setText(fromUser.getUsername());
        } else {
            // Cleared rather than left alone, because the row may be reused from another talk.
            viewHolder.username.setText("");
        }
        // set unread count
        viewHolder.unreadCount.setText(String.valueOf(talk.getUnread()));
        // The count text is always set, but the badge is hidden when the count is zero.
        viewHolder.unreadCount.setVisibility(talk.getUnread() == 0 ? View.GONE : View.VISIBLE);
        // set last message
        NewMessage message = talk.getLastMessage();
        if (message != null) {
            viewHolder.content.setText(message.getContent());
            viewHolder.time.setText(DisplayFormatter.formatPostDate(message.getCreatedTime()));
        } else {
            // With no last message, content and time are left blank.
            viewHolder.content.setText("");
            viewHolder.time.setText("");
        }
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.unread_count)
        TextView unreadCount;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
