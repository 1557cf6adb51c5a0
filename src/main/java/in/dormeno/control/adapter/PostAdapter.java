/*
 * Binds a RecyclerView of posts, with an optional header in slot 0, to an in-memory list fed by
 * addPosts and emptied by clear. onBindViewHolder maps an adapter position to a post, masks its
 * title and content, and loads the avatar, tags, illustrations and medal into the row. setRichText
 * turns the combined title and content into styled text. Each ViewHolder remembers the post it
 * last showed, so its click handlers can report that post, or its user, to the public listener.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.util.IOUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.EmoticonMap;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.CountInfo;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.Pagination;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.PostTag;
import in.dormeno.model.bean.StatPair;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.widget.TouchyGridView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for a RecyclerView that shows a list of posts.
 */
public final class PostAdapter extends BaseRecyclerAdapter {
    private Context context;
    private UniqueList<Post> posts;
    /**
     * The listener is read at click time rather than captured, so it can be set or replaced after
     * rows already exist. When it is null, taps are ignored.
     */
    public OnPostActionListener listener;

    /**
     * A single rounded-avatar transformation is reused for every row's avatar request.
     */
    private Transformation transform;

    public PostAdapter(Context context) {
        this.context = context;
        posts = new UniqueList<>();
        transform = RoundedImageTransforms.avatarTransform();
    }

    /**
     * Takes the list's own lock while adding, the same lock clear uses. No change notification is
     * sent, so the caller must refresh the RecyclerView afterwards.
     */
    public void addPosts(Collection<Post> posts) {
        synchronized (this.posts) {
            this.posts.addAll(posts);
        }
    }

    public void clear() {
        synchronized (posts) {
            posts.clear();
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count covers posts only. Any header slot is not counted here.
        return posts == null ? 0 : posts.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every row uses the same layout, so there is a single view type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // when a header view is set, position 0 belongs to it and posts start at 1
        if(position < getItemCount() && (customHeaderView != null ? position <= posts.size() : position < posts.size()) && (customHeaderView == null || position > 0 )
                 ) {
            // Example: with a header and 3 posts, positions 1 to 3 pass the check and read indices
            // 0 to 2. Position 0 is skipped because it is the header.
            ViewHolder h = (ViewHolder) holder;
            Post post = posts.get( customHeaderView != null ? position - 1 : position);
            // The masked text is written back into the Post object itself. Later binds of the same
            // post therefore mask text that was already masked.
            post.setTitle(DisplayFormatter.maskSensitiveWords(post.getTitle()));
            post.setContent(DisplayFormatter.maskSensitiveWords(post.getContent()));
            if (post.getUser() != null) {
                RequestCreator avatarRequestCreator;
                // An empty avatar name falls back to the bundled default image. The same image
                // also serves as the placeholder and the error image, so the slot never shows a
                // stale picture.
                if (TextUtils.isEmpty(post.getUser().getAvatar())) {
                	avatarRequestCreator = Picasso.get().load(R.drawable.image_default_avatar);
                } else {
                	avatarRequestCreator = Picasso.get().load(ImageUrls.avatarUrl(post.getUser().getAvatar()));
                }
	            avatarRequestCreator.placeholder(R.drawable.image_default_avatar)
	                    .error(R.drawable.image_default_avatar)
	                    .resizeDimen(R.dimen.post_avatar_width, R.dimen.post_avatar_height)
	                    .transform(transform).into(h.avatarImage);
                h.username.setText(post.getUser().getUsername());
            } else {
                // For a post without a user, the row may be a recycled one that showed someone
                // else's avatar. So the default avatar is loaded, the name is cleared, and any
                // pending medal load is cancelled before the medal image is removed.
                Picasso.get().load(R.drawable.image_default_avatar)
                        .resizeDimen(R.dimen.post_avatar_width, R.dimen.post_avatar_height)
                        .transform(transform).into(h.avatarImage);
                h.username.setText(null);
                Picasso.get().cancelRequest(h.medalImage);
                h.medalImage.setImageDrawable(null);
            }
            // When a title exists, the content view shows the trimmed title and the content joined
            // by a newline, with rich styling. The separate title view gets the raw title as well.
            if (!TextUtils.isEmpty(post.getTitle())) {
                setRichText(post.getTitle().trim() + "\n" + post.getContent(), h.content);
            } else {
                setRichText(post.getContent(), h.content);
            }
            h.title.setText(post.getTitle());
            h.time.setText(DisplayFormatter.formatRelativeTime(post.getCreateTime()));
            h.discussCount.setText(DisplayFormatter.formatCappedCount(post.getCount(), 3));
            h.isTop.setVisibility(post.isTop() ? View.VISIBLE : View.GONE);

            // The holder keeps the bound post so the click, item-click and tap handlers report the
            // post currently shown, not one captured at creation.
            h.post = post;

            // Only tags of type 1 are shown. A fresh list is built on every bind, so a post with
            // no tags, or only other types, leaves the grid empty instead of showing the previous
            // row's tags.
            List<PostTag> tags = new ArrayList<>();
            if (post.getTags() != null && post.getTags().size() > 0)
                for (PostTag tag : post.getTags()) {
                    if (tag.getType() == 1)
                        tags.add(tag);
                }
            h.tagAdapter.setItems(tags);
            h.tagAdapter.notifyDataSetChanged();

            // The grid's height is set by image count. With 1 to 3 images it is one row of
            // imageHeight. With 4 or more it is two rows plus one spacing; for example, 100 + 100
            // + 8 = 208 px when imageHeight is 100 and the spacing is 8.
            if (post.getIllustration() == null || post.getIllustration().size() == 0) {
                h.illustrationGrid.setVisibility(View.GONE);
            } else {
                if (post.getIllustration().size() > 0) {
                    int height;
                    if (post.getIllustration().size() < 4) {
                        height = h.illustrationAdapter.imageHeight;
                    } else {
                        height = h.illustrationAdapter.imageHeight * 2 + context.getResources().getDimensionPixelSize(R.dimen.illustration_spacing);
                    }
                    ViewGroup.LayoutParams params = h.illustrationGrid.getLayoutParams();
                    params.height = height;
                    h.illustrationGrid.setLayoutParams(params);
                    h.illustrationGrid.setVisibility(View.VISIBLE);

                    h.illustrationAdapter.setItems(post.getIllustration());
                    h.illustrationAdapter.notifyDataSetChanged();
                }
            }
            // The medal is loaded only when a user exists. The no-user branch above has already
            // cleared it.
            if(post.getUser() != null) {
                ImageLoader.getInstance(context);
                ImageLoader.loadImage(post.getUser().getAdornMedal(), h.medalImage);
            }
        }
    }


	/**
	 * Scans the text for four kinds of ranges: book titles, emoticons, mentions and links. If none
	 * are found, plain text is set and no span object is built. Otherwise every range is styled on
	 * one SpannableString, which is set at the end.
	 */
	private void setRichText(String content, TextView richTextView) {
        List<CountInfo> bookTitles = CommonUtils.findBookTitles(content);
        List<IntPairInfo> emoticons = CommonUtils.findEmoticons(content);
        List<Pagination> mentions = CommonUtils.findMentions(content);
        List<StatPair> links = CommonUtils.findLinks(content);

        if (bookTitles.size() == 0 && emoticons.size() == 0 && mentions.size() == 0 && links.size() == 0) {
            richTextView.setText(content);
            return;
        }

        SpannableString richContent = new SpannableString(content);
        if (bookTitles.size() > 0) {
            for (CountInfo bookTitle : bookTitles) {
                int start = bookTitle.first;
                int end = bookTitle.second;
                richContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.book_link)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (mentions.size() > 0) {
            for (Pagination mention : mentions) {
                // Mention ranges are stored in a Pagination, whose pageNumber is used as the start
                // offset and pageCount as the end offset.
                int start = mention.pageNumber;
                int end = mention.pageCount;
                richContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dormeno_red_lv2)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (emoticons.size() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Marking the emoticon bitmaps as xxhdpi lets the resources scale them down to the
            // screen's density instead of drawing them at full pixel size.
            options.inDensity = DisplayMetrics.DENSITY_XXHIGH;
            for (IntPairInfo emoticon : emoticons) {
                // The emoticon text is mapped to a code, which names a PNG under the emotion asset
                // folder.
                String assetFile = "emotion/" + EmoticonMap.getCodeForText(emoticon.name) + ".png";
                InputStream is = null;
                try {
                    is = context.getAssets().open(assetFile);
                    Drawable d = Drawable.createFromResourceStream(context.getResources(), null, is, assetFile, options);
                    // An ImageSpan draws its drawable within the drawable's bounds. Setting the
                    // bounds to the intrinsic size gives the drawable a visible size.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    richContent.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), emoticon.first, emoticon.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.close(is);
                }
            }
        }
        if (links.size() > 0) {
            for (StatPair link : links) {
                int start = link.first;
                int end = link.second;
                richContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hyper_link)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        richTextView.setText(richContent);
    }
    /**
     * The holder is a non-static inner class because its constructor and handlers read the
     * adapter's context and listener.
     */
    class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @Bind(R.id.item_post)
        View itemPost;
        @Bind(R.id.avatar)
        ImageView avatarImage;
        @Bind(R.id.username_text)
        TextView username;
        @Bind(R.id.discuss_count_text)
        TextView discussCount;
        @Bind(R.id.time_text)
        TextView time;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.content_text)
        TextView content;
        @Bind(R.id.is_top)
        ImageView isTop;
        @Bind(R.id.tag_grid)
        GridView tagGrid;
        @Bind(R.id.illustration_grid)
        TouchyGridView illustrationGrid;
        @Bind(R.id.medal_image)
        ImageView medalImage;

        PostTagAdapter tagAdapter;
        IllustrationAdapter illustrationAdapter;

        Post post;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: tagGrid and illustrationGrid are null until ButterKnife
            // fills them, and the adapters are attached to them just after.
            ButterKnife.bind(this, itemView);
            tagAdapter=new PostTagAdapter(context);
            tagGrid.setAdapter(tagAdapter);

            illustrationAdapter=new IllustrationAdapter(context);
            illustrationGrid.setAdapter(illustrationAdapter);
            // A tap on the grid's empty area, reported by its own tap listener, is sent as an
            // illustration touch for the current post.
            illustrationGrid.listener=new TouchyGridView.OnTapListener() {
                @Override
                public void onTap() {
                    if (listener != null) {
                        listener.onIllustrationTouch(post);
                    }
                }
            };
        }


        @OnClick(R.id.item_post)
        void onPostClick(View v) {
            if (listener != null) {
                listener.onPostClick(post);
            }
        }

        /**
         * A tap on an individual illustration is reported the same way as a tap on the whole post.
         */
        @OnItemClick(R.id.illustration_grid)
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onPostClick(post);
            }
        }

        /**
         * When the post has no user, post.getUser() is null and the listener receives null.
         */
        @OnClick(R.id.avatar_layout)
        void onAvatarClick(View v) {
            if (listener != null) {
                listener.onUserClick(post.getUser());
            }
        }
    }

    /**
     * Callbacks for the three kinds of row interaction: opening a post, opening its author, and
     * touching the illustration area.
     */
    public interface OnPostActionListener {
        void onPostClick(Post post);
        void onUserClick(User user);
        void onIllustrationTouch(Post post);
    }
}
