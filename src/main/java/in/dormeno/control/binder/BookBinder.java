/*
 * Draws explore feed items of type 1, which carry a book. The item count comes from scanning the
 * shared list for that type. Each row is inflated from the book layout, and ButterKnife fills the
 * holder's view fields. On bind, the item's data text is parsed into a book, Picasso loads the
 * cover and the poster's avatar, and the medal, texts and post time are set. Taps on the book or
 * the user area go to the listener from the base class when one is set.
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

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.BookBrief;
import in.dormeno.model.bean.MessageItem;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.ImageLoader;

import java.util.List;

/**
 * <p/>
 * Binder for explore items that carry a book
 */
public final class BookBinder extends BaseExploreBinder {

    /**
     * One rounding transformation per binder, reused for every avatar it loads.
     */
    Transformation avatarTransform = RoundedImageTransforms.avatarTransform();

    /**
     * Rows of type 1 (books) in the shared feed list.
     */
    @Override
    public final int getItemCount() {
        // Walks the whole list on each call, so the cost grows with the feed; e.g. types [1, 3, 1,
        // 2] give 2.
        int count = 0;
        for (MessageItem item : items) {
            if (item.type == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_explore_book, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the item by position in the shared list and leaves all view work to the holder.
     */
    @Override
    public final void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    public BookBinder(UltimateDifferentViewTypeAdapter adapter,
               List<MessageItem> itemList,
               Context context) {
        super(adapter, itemList, context);
    }

    public class ViewHolder extends BaseExploreHolder {

        @Bind(R.id.avatar) ImageView avatar;
        @Bind(R.id.user_name) TextView username;
        @Bind(R.id.description) TextView description;
        @Bind(R.id.cover) ImageView cover;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.subtitle) TextView subtitle;
        @Bind(R.id.time) TextView time;
        @Bind(R.id.medal_image) ImageView medalImage;

        MessageItem item;
        User user;
        BookBrief book;

        ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated ViewBinder, which fills the @Bind fields and attaches the click
            // listeners.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.explore_book)
        public void onBookClick(View view) {
            // The listener is null until setListener is called; clicks before that do nothing.
            if (listener != null) {
                // Hands over the item's intent rather than the parsed book.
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
            // The data text is parsed again on every bind; cover, title and subTitle below are
            // read from the result.
            this.book = JSON.parseObject(messageItem.data, BookBrief.class);

            // book cover
            RequestCreator coverCreator =
                    TextUtils.isEmpty(book.cover)
                            ?
                            Picasso.get().load(R.drawable.image_loading_1x1)
                            :
                            Picasso.get().load(ImageUrls.coverUrl(book.cover));

            // An empty cover loads the loading drawable itself, so such rows keep that image.
            // Picasso needs a resize before centerCrop, and resizing to the feed cover dimens
            // keeps decoded bitmaps at row size.
            coverCreator
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .resizeDimen(R.dimen.feed_book_cover_width,
                            R.dimen.feed_book_cover_height)
                    .centerCrop()
                    .into(cover);

            // Holders are recycled, so without a user the name is cleared explicitly rather than
            // left from an earlier row.
            if (user != null) {
                RequestCreator creator;

                // An empty avatar loads the default avatar, the same image used as placeholder and
                // on error.
                if (TextUtils.isEmpty(user.getAvatar())) {
                    creator = Picasso.get().load(R.drawable.image_default_avatar);
                } else {
                    creator = Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar()));
                }

                creator
                        .placeholder(R.drawable.image_default_avatar)
                        .error(R.drawable.image_default_avatar)
                        .transform(avatarTransform)
                        .resizeDimen(R.dimen.mini_avatar_width, R.dimen.mini_avatar_width)
                        .centerCrop()
                        .into(avatar);

                username.setText(user.getUsername());

                // The returned instance is discarded; the static loadImage call then draws the
                // user's medal.
                ImageLoader.getInstance(context);
                ImageLoader.loadImage(user.getAdornMedal(), medalImage);
            } else {
                username.setText("");
            }

            description.setText(messageItem.description);

            title.setText(book.title);
            subtitle.setText(book.subTitle);

            time.setText(DisplayFormatter.formatPostDate(messageItem.createdTime));
        }
    }
}
