/*
 * Draws explore feed items of type 3, which carry a chapter's text. The count comes from scanning
 * the shared list for that type. Each bind parses the item's data into the content object, loads
 * the poster's avatar and medal, and fills name, description, content, end notes and post time.
 * When no content object results, the content area is hidden. For a logged-in user, an analytics
 * event with the username and version name is also sent. Taps on the content or the user area go
 * to the base class's listener when one is set.
 */
package in.dormeno.control.binder;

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
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.ChapterContent;
import in.dormeno.model.bean.MessageItem;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Binder for explore items that carry content text
 */
public final class ContentBinder extends BaseExploreBinder {

    /**
     * One rounding transformation per binder, shared by all its avatar loads.
     */
    Transformation avatarTransform = RoundedImageTransforms.avatarTransform();

    /**
     * Rows of type 3 (content) in the shared feed list.
     */
    @Override
    public final int getItemCount() {
        // Example: types [3, 1, 3, 3] give 3; the whole list is scanned on each call.
        int count = 0;
        for (MessageItem item : items) {
            if (item.type == 3) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // attachToRoot is false; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_explore_content, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fetches the item by position from the shared list; the holder does the rest.
     */
    @Override
    public final void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    public ContentBinder(UltimateDifferentViewTypeAdapter adapter,
                  List<MessageItem> itemList,
                  Context context) {
        super(adapter, itemList, context);
    }

    public class ViewHolder extends BaseExploreHolder {

        @Bind(R.id.avatar) ImageView avatar;
        @Bind(R.id.user_name) TextView username;
        @Bind(R.id.description) TextView description;
        @Bind(R.id.content) TextView content;
        @Bind(R.id.time) TextView time;
        @Bind(R.id.end_notes) TextView endNotes;
        @Bind(R.id.medal_image) ImageView medalImage;
        /**
         * The whole content area: it is both the click target and the view hidden when there is no
         * content.
         */
        @Bind(R.id.explore_content) View contentView;

        MessageItem item;
        User user;
        ChapterContent contentInfo;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields and wires both click handlers through the generated
            // ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.explore_content)
        public void onContentClick(View view) {
            // Clicks before setListener find a null listener and are ignored.
            if (listener != null) {
                listener.onTextSelected(item.intent);
            }
        }

        @OnClick(R.id.user_layout)
        public void onUserClick(View view) {
            if (listener != null) {
                listener.onUserSelected(user);
            }
        }

        final void bind(MessageItem messageItem) {
            this.item = messageItem;
            this.user = messageItem.user;
            // When the data text yields no object, contentInfo is null and the else branch below
            // hides the area.
            this.contentInfo = JSON.parseObject(messageItem.data, ChapterContent.class);

            // Without a user, only the name is cleared, so a recycled holder shows no earlier
            // row's name.
            if (user != null) {
                RequestCreator creator;

                if (TextUtils.isEmpty(user.getAvatar())) {
                    creator = Picasso.get().load(R.drawable.image_default_avatar);
                } else {
                    creator = Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar()));
                }

                // Rounded, resized to the mini avatar size and center-cropped, with the default
                // avatar shown while loading and on failure.
                creator
                        .placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .transform(avatarTransform)
                        .resizeDimen(R.dimen.mini_avatar_width, R.dimen.mini_avatar_width)
                        .centerCrop()
                        .into(avatar);

                username.setText(user.getUsername());

                // The instance returned here is not kept; the static call after it loads the
                // medal.
                ImageLoader.getInstance(context);
                ImageLoader.loadImage(user.getAdornMedal(), medalImage);
            } else {
                username.setText("");
            }

            description.setText(messageItem.description);

            // The area is made visible again because a recycled holder may have been hidden by the
            // else branch.
            if (contentInfo != null) {
                contentView.setVisibility(View.VISIBLE);
                content.setText(contentInfo.content);
                endNotes.setText(contentInfo.endNotes);
            } else {
                // report the missing content data to analytics
                if (AccountPrefs.isLoggedIn()) {
                    // Only logged-in users are reported; the event carries the username and the
                    // app version name.
                    String name = AccountPrefs.getUsername();
                    Map<String, String> params = new HashMap<>();
                    // String.valueOf turns a null username into the text "null", so the parameter
                    // always holds a string.
                    params.put("username", String.valueOf(name));
                    params.put("version_name", CommonUtils.getVersionName());
                    MobclickAgent.onEvent(context, "content_data_empty", params);
                }
                // The texts are cleared as well as the area hidden, so a reused holder keeps
                // nothing from an earlier row.
                contentView.setVisibility(View.GONE);
                content.setText("");
                endNotes.setText("");
            }

            // The post time is set in both branches, after the content choice.
            time.setText(DisplayFormatter.formatPostDate(messageItem.createdTime));
        }
    }
}
