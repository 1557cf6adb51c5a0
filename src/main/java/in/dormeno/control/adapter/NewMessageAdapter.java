/*
 * Shows a conversation as a list that mixes two row kinds, message content and timestamps, chosen
 * per item by NewMessage.getViewType. getView sends each position to InitContentView or
 * getTimeView; each inflates its own layout and caches a holder in the row's tag. Content rows
 * load the partnerUser avatar and show a detail label when the message's expand JSON has a "links"
 * key. Tapping such a row passes that value to linkListener. partnerUser and linkListener are read
 * when rows are bound and clicked, so they are assigned from outside before then.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.NewMessage;
import in.dormeno.model.bean.User;

public final class NewMessageAdapter extends BaseListAdapter<NewMessage> {
    public User partnerUser;
    public User selfUser;
    /**
     * Receives the raw "links" value from a tapped content row. While it is null, taps do nothing.
     */
    public NewMessageAdapter.LinkClickListener linkListener;
    Transformation avatarTransform = RoundedImageTransforms.avatarTransform();


    public NewMessageAdapter(final Context context) {
        super(context);
    }

    /**
     * Must cover every value getItemViewType returns, here 0 and 1. The list keeps one reuse pool
     * per type and passes getView only views of the same type.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(final int position) {
        return getItem(position).getViewType();
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Type 0 builds a content row. Type 1, and any other value, builds a time row.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                convertView = InitContentView(position, convertView, parent);
                break;
            case 1:
                convertView = getTimeView(position, convertView, parent);
                break;
            default:
                convertView = getTimeView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    private View InitContentView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_content, parent, false);
            convertView.setTag(new NewMessageAdapter.ContentViewHolder(convertView));
        }
        final NewMessageAdapter.ContentViewHolder holder = (NewMessageAdapter.ContentViewHolder) convertView.getTag();

        NewMessage message = getItem(position);
        // The message is kept on the holder so the click handler reads the item currently shown,
        // since one holder is reused across positions.
        holder.message = message;
        holder.contentText.setText(message.getContent());

        // The avatar loads only when partnerUser is set. An empty avatar loads the loading
        // drawable, and a failed load shows the default avatar.
        if (partnerUser != null) {
            final String smallAvatar = partnerUser.getAvatar();
            (TextUtils.isEmpty(smallAvatar)
                    ? Picasso.get().load(R.drawable.image_loading_1x1)
                    : Picasso.get().load(ImageUrls.avatarUrl(smallAvatar)))
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_default_avatar)
                    .transform(avatarTransform)
                    .into(holder.avatar);
        }

        // Hidden first, so a reused row does not keep the label. It turns on only when expand is
        // non-empty and parses to an object with a "links" key.
        holder.checkDetailText.setVisibility(View.GONE);

        final String expandString = message.getExpand();
        if (!TextUtils.isEmpty(expandString)) {
            JSONObject jsonObject = JSON.parseObject(expandString);
            if (jsonObject.containsKey("links")) {
                holder.checkDetailText.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private View getTimeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_time, parent, false);
            convertView.setTag(new NewMessageAdapter.TimeViewHolder(convertView));
        }
        final NewMessageAdapter.TimeViewHolder holder = (NewMessageAdapter.TimeViewHolder) convertView.getTag();

        final NewMessage message = getItem(position);
        holder.message = message;
        // The created time is rendered through DisplayFormatter.formatPostDate.
        holder.timeText.setText(DisplayFormatter.formatPostDate(message.getCreatedTime()));
        return convertView;
    }

    class ContentViewHolder {
        @Bind(R.id.content)
        TextView contentText;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.detail)
        TextView checkDetailText;
        NewMessage message;

        public ContentViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Repeats the expand check from InitContentView on the bound message, then passes the
         * "links" value, read as a string, to linkListener. An empty expand, a missing key or a
         * null listener means the tap has no effect.
         */
        @OnClick(R.id.content_layout)
        public void onContentLayoutClick(final View view) {
            final String expandString = message.getExpand();
            if (!TextUtils.isEmpty(expandString)) {
                JSONObject jsonObject = JSON.parseObject(expandString);
                if (jsonObject.containsKey("links")) {
                    String linksString = jsonObject.getString("links");
                    if (linkListener != null) {
                        linkListener.onLinkClick(linksString);
                    }
                }
            }
        }
    }

    class TimeViewHolder {
        @Bind(R.id.time_text)
        TextView timeText;

        NewMessage message;

        public TimeViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the screen that opens links. linkValue is the "links" entry read as a string,
     * whatever JSON it holds.
     */
    public interface LinkClickListener {
        void onLinkClick(String linkValue);
    }

}
