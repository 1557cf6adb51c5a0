/*
 * Shows a list of comments, one row per CommentResult. onBindViewHolder fills a row with the
 * commenter's avatar, medal, name, relative time and content, and also the quoted text when there
 * is any. Both text fields go through setRichText, which colors book titles, mentions and links
 * and replaces emoticon text with images read from assets. Tapping the row opens IntentActivity
 * with the post's url, and tapping the avatar opens OtherUserActivity with the commenter.
 * setComments replaces the list and addComments appends to it, and each then refreshes every row.
 */
package in.dormeno.view.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.util.IOUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.dormeno.app.R;
import in.dormeno.control.adapter.BaseRecyclerAdapter;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.EmoticonMap;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.CommentResult;
import in.dormeno.model.bean.CountInfo;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.Pagination;
import in.dormeno.model.bean.StatPair;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.OtherUserActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class CommentsAdapter extends BaseRecyclerAdapter {
    private Activity activity;
    /**
     * setComments replaces this by reference, so it may become the caller's own list, or null if
     * null is passed; getAdapterItemCount counts null as zero.
     */
    private List<CommentResult> comments = new ArrayList<>();

    public CommentsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated with no parent, so the root's layout params from XML are not
        // applied; setting MATCH_PARENT width and WRAP_CONTENT height here makes each row span the
        // list width.
        View view = View.inflate(activity, R.layout.item_comment, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(lp);
        return new CommentViewHolder(view);
    }


    @Override
    public final int getAdapterItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Returns early for positions outside the comments, then fills the row. When the comment has
     * no user, the avatar, medal, name, time and content views are left untouched, but the quoted
     * text and both click listeners are still set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // with a header view, position 0 belongs to the header
        if (position >= getItemCount()) {
            return;
        } else if (customHeaderView != null ? position > comments.size() : position >= comments.size()) {
            // Skips positions past the comment count; the bound includes comments.size() when a
            // header is set and excludes it otherwise.
            return;
        } else if (customHeaderView != null ? position <= 0 : false) {
            // With a header, position 0 is the header's slot, so no comment is bound there.
            return;
        }

        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        // user is final so the avatar click listener can capture the commenter as it was at bind
        // time.
        final User user = comments.get(position).sUser;
        if (user != null) {
            RequestCreator requestCreator;
            // A null or empty avatar string loads the bundled default avatar instead of building a
            // url.
            if (TextUtils.isEmpty(user.getAvatar())) {
                requestCreator = Picasso.get().load(R.drawable.image_default_avatar);
            } else {
                String avatarUrl = ImageUrls.avatarUrl(user.getAvatar());
                requestCreator = Picasso.get().load(avatarUrl);
            }
            // Placeholder and error both use the default avatar, so it shows while loading and
            // after a failed request; the image is resized to the post avatar dimensions before
            // the rounding transform.
            requestCreator.placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .resizeDimen(R.dimen.post_avatar_width, R.dimen.post_avatar_height)
                    .transform(RoundedImageTransforms.avatarTransform())
                    .into(holder.ivAvatar);
            // ImageLoader.getInstance is called with the activity ahead of the static loadImage
            // call, which puts the user's medal image into medalImage; the returned instance is
            // not kept.
            ImageLoader.getInstance(activity);
            ImageLoader.loadImage(user.getAdornMedal(), holder.medalImage);

            holder.tvCreatedTime.setText
                    (DisplayFormatter.formatRelativeTime(comments.get(position).createdTime));
            holder.tvUserName.setText(user.getUsername());

            setRichText(comments.get(position).sContent, holder.tvContent);
        }

        // Null or empty quoted text hides tvRefer with GONE so it takes no space in the row.
        if (TextUtils.isEmpty(comments.get(position).rContent)) {
            holder.tvRefer.setVisibility(View.GONE);

        } else {
            // Set explicitly because a recycled holder may still be hidden from an earlier row
            // with no quoted text.
            holder.tvRefer.setVisibility(View.VISIBLE);
            setRichText(comments.get(position).rContent, holder.tvRefer);
        }

        //根据url跳转
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                CommentResult commentResult = comments.get(position);
                // A null postUrl is passed as an empty string, so the "url" extra is set in both
                // cases.
                String postUrl = commentResult.postUrl == null ? "" : commentResult.postUrl;
                bundle.putString("url", postUrl);
                Navigator.openActivityWithExtras(activity, IntentActivity.class, bundle);
            }
        });

        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Navigator.openActivityWithExtras(activity, OtherUserActivity.class, bundle);
            }
        });

    }

    /**
     * Finds four kinds of ranges in s through CommonUtils and, when any exist, styles a
     * SpannableString; otherwise it sets s as plain text. Each range is a start and end offset
     * into s: first and second for book titles, emoticons and links, and pageNumber and pageCount
     * for mentions. Spans are applied in the order books, mentions, emoticons, links, all with
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private void setRichText(String s, TextView textView) {
        //查找书名线
        List<CountInfo> bookList = CommonUtils.findBookTitles(s);

        //查找表情符号
        List<IntPairInfo> emoticonList = CommonUtils.findEmoticons(s);

        //查找评论回复
        List<Pagination> mentions = CommonUtils.findMentions(s);

        //查找链接
        List<StatPair> links = CommonUtils.findLinks(s);

        // A SpannableString is built only when at least one range was found; text with no matches
        // goes straight to setText(s).
        if (bookList.size() != 0 || emoticonList.size() != 0 || mentions.size() != 0 || links.size() != 0) {
            SpannableString spannable = new SpannableString(s);
            //设置书名线颜色
            if (bookList.size() > 0) {
                for (CountInfo countInfo : bookList) {
                    int str = countInfo.first;
                    int end = countInfo.second;
                    // A new span object is made for each range because setting the same span
                    // instance again on a Spannable moves it rather than copying it.
                    spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.book_link)), str, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //设置回复文字颜色
            if (mentions.size() > 0) {
                for (Pagination pagination : mentions) {
                    int a = pagination.pageNumber;
                    int b = pagination.pageCount;
                    spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.dormeno_red_lv2)), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //设置表情图片
            if (emoticonList.size() > 0) {
                // inDensity marks the emoticon PNGs as drawn for xxhdpi (480 dpi), so they are
                // scaled to the screen's density; on a 240 dpi screen a 96-pixel image comes out
                // at 48 pixels.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDensity = DisplayMetrics.DENSITY_XXHIGH;

                for (IntPairInfo emoticonIntPairInfo : emoticonList) {
                    InputStream emoticonInputStream = null;
                    // The asset name is the code that EmoticonMap gives for the matched emoticon
                    // text, placed inside the emotion folder with a .png suffix.
                    String emoticonPath = "emotion/" + EmoticonMap.getCodeForText(emoticonIntPairInfo.name) + ".png";

                    // A failure for one emoticon, such as a missing asset or an image that does
                    // not decode, is printed and leaves that emoticon as plain text while the loop
                    // moves on to the next.
                    try {
                        emoticonInputStream = activity.getAssets().open(emoticonPath);
                        Drawable emoticonDrawable = Drawable.createFromResourceStream(activity.getResources(), null, emoticonInputStream, emoticonPath, opts);
                        // An ImageSpan's drawable needs bounds to have a size, so they are set to
                        // the scaled image's intrinsic width and height.
                        emoticonDrawable.setBounds(0, 0, emoticonDrawable.getIntrinsicWidth(), emoticonDrawable.getIntrinsicHeight());
                        spannable.setSpan(
                                new ImageSpan(emoticonDrawable, ImageSpan.ALIGN_BOTTOM),
                                emoticonIntPairInfo.first,
                                emoticonIntPairInfo.second,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the stream whether or not the span was set, including after an
                        // exception.
                        IOUtils.close(emoticonInputStream);
                    }
                }
            }


            //设置超链接颜色
            if (links.size() > 0) {
                for (StatPair statPair : links) {
                    int str = statPair.first;
                    int end = statPair.second;
                    spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.hyper_link)), str, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(spannable);

        } else {
            textView.setText(s);
        }


    }

    /**
     * Empties the current list, keeps the given list by reference rather than copying it, then
     * redraws all rows.
     */
    public void setComments(List<CommentResult> comments) {
        this.comments.clear();
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setComments is the caller's list, and redraws every
     * row rather than only the new range.
     */
    public void addComments(List<CommentResult> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    class CommentViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_refer)
        TextView tvRefer;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_created_time)
        TextView tvCreatedTime;
        @Bind(R.id.ll_layout)
        LinearLayout llLayout;
        @Bind(R.id.rl_user)
        RelativeLayout rlUser;
        @Bind(R.id.medal_image)
        ImageView medalImage;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
