/*
 * Shows a post's replies in a RecyclerView, optionally below a header view. onBindViewHolder fills
 * each row with the author's avatar and name, and with the reply text carrying clickable book
 * titles and mentions, inline emoticon images and coloured links. It also fills the time, floor
 * number, quoted floor, an illustration grid and a medal. User actions go to the single
 * OnReplyActionListener in listener: row and grid taps select the reply, avatar taps open the
 * user, and span taps report links and tags, while a long press copies the text. Replies enter
 * through addReplies, which fills both replies and repliesByOrder.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.util.IOUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.EmoticonMap;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Reply;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.CountInfo;
import in.dormeno.model.bean.StatPair;
import in.dormeno.model.bean.Pagination;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.widget.TouchyGridView;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReplyAdapter extends BaseRecyclerAdapter {
  /**
   * Replies in display order; a row position maps to an index in this list.
   */
  public UniqueList<Reply> replies;
  /**
   * The same replies keyed by their order value; a later reply with an equal order replaces the
   * earlier entry.
   */
  public Map<Integer, Reply> repliesByOrder;
  private Context context;
  /**
   * Receives user actions from rows and spans; each use checks it for null, so leaving it unset
   * quietly ignores those taps.
   */
  public OnReplyActionListener listener;

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
    return new ViewHolder(view);
  }

  public ReplyAdapter(Context context) {
    super();
    this.context = context;
    replies = new UniqueList<>();
    repliesByOrder = new HashMap<>();
  }

  public final void addReplies(Collection<Reply> newReplies) {
    // Both collections change inside one lock on replies.
    synchronized (replies) {
      replies.addAll(newReplies);
      for (Reply reply : newReplies) {
        repliesByOrder.put(reply.getOrder(), reply);
      }
    }
  }

  @Override public final int getAdapterItemCount() {
    return replies.size();
  }

  @Override public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // With a header set, position 0 is the header and replies start at 1
    if (position >= getItemCount() || (customHeaderView != null ? position > replies.size() : position >= replies.size())
        || (customHeaderView != null && position <= 0)) {
      return;
    }
    ViewHolder viewHolder = (ViewHolder) holder;

    // Example: with a header and three replies, positions 1 to 3 read indices 0 to 2 and position
    // 0 has already returned; without a header, position 3 returns and position 2 reads index 2.
    Reply reply = replies.get(customHeaderView != null ? position - 1 : position);
    if (reply.getUser() != null) {
      viewHolder.username.setText(reply.getUser().getUsername());
      // An empty avatar path loads the default avatar drawable; otherwise the path is turned into
      // a full URL, and a failed load also falls back to the default avatar.
      final RequestCreator creator = TextUtils.isEmpty(reply.getUser().getAvatar()) ? Picasso.get().load(R.drawable.image_default_avatar) : Picasso.get()
          .load(ImageUrls.avatarUrl(reply.getUser().getAvatar()));
      creator.placeholder(R.drawable.image_loading_1x1)
          .error(R.drawable.image_default_avatar)
          .resizeDimen(R.dimen.post_avatar_width, R.dimen.post_avatar_height)
          .centerCrop()
          .into(viewHolder.avatarImage);
    }

    String content = reply.getContent();
    TextView contentView = viewHolder.content;
    // Each finder returns character ranges into content, and these ranges place the spans below.
    List<CountInfo> bookTitles = CommonUtils.findBookTitles(content);
    List<IntPairInfo> emotions = CommonUtils.findEmoticons(content);
    List<Pagination> tags = CommonUtils.findMentions(content);
    List<StatPair> urls = CommonUtils.findLinks(content);
    // Links don't enter this test, so a reply whose only markup is a link is shown as plain text
    // with no link colour.
    if (bookTitles.size() == 0 && emotions.size() == 0 && tags.size() == 0) {
      contentView.setText(content);
    } else {
      SpannableString spannable;
      spannable = new SpannableString(content);
      if (bookTitles.size() > 0) {
        for (CountInfo bookTitle : bookTitles) {
          int start = bookTitle.first;
          int end = bookTitle.second;
          // The clickable span reports the title through listener, while the colour span draws it,
          // because LinkSpan only removes the underline and sets no colour.
          spannable.setSpan(new LinkSpan(bookTitle.name), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannable.setSpan(new ForegroundColorSpan(context.getResources()
              .getColor(R.color.book_link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
      }
      if (tags.size() > 0) {
        for (Pagination tag : tags) {
          // For mentions, pageNumber and pageCount serve as the start and end offsets.
          int start = tag.pageNumber;
          int end = tag.pageCount;
          spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dormeno_red_lv2)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannable.setSpan(new TagSpan(tag.title), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
      }
      if (emotions.size() > 0) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Marks the emoticon asset bitmaps as density 480 so they are scaled to the screen density
        // when decoded.
        opts.inDensity = 480;
        for (IntPairInfo emotion : emotions) {
          // Each emoticon's text is mapped to a code that names its image file under emotion/ in
          // the assets.
          String emotionName = EmoticonMap.getCodeForText(emotion.name);
          String fileName = "emotion/" + emotionName + ".png";
          InputStream imgStream = null;
          try {
            imgStream = context.getAssets().open(fileName);
            Drawable d = Drawable.createFromResourceStream(context.getResources(), null, imgStream, fileName, opts);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), emotion.first, emotion.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // Runs on both the success and the failure path, so an opened stream gets closed
            // either way.
            IOUtils.close(imgStream);
          }
        }
      }
      if (urls.size() > 0) {
        for (StatPair url : urls) {
          int start = url.first;
          int end = url.second;
          spannable.setSpan(new ForegroundColorSpan(context.getResources()
              .getColor(R.color.hyper_link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      contentView.setText(spannable);
    }
    viewHolder.time.setText(DisplayFormatter.formatRelativeTime(reply.getCreateTime()));
    viewHolder.floorIndex.setText(context.getString(R.string.activity_post_detail_floor_index, String.valueOf(reply.getOrder())));
    // The quote box shows only when the referenced floor lies within the loaded replies. With 5
    // replies, refer 5 passes (4 < 5) but refer 6 fails (5 >= 5), and -1 means there is no quote.
    if (reply.getRefer() == -1 || reply.getRefer() - 1 >= replies.size()) {
      viewHolder.referLayout.setVisibility(View.GONE);
    } else {
      viewHolder.referLayout.setVisibility(View.VISIBLE);
      viewHolder.referFloor.setText(context.getString(R.string.activity_post_detail_refer_hint, reply.getRefer()));
    }
    // Stored so the holder's click handlers act on the reply currently bound to this row.
    viewHolder.reply = reply;
    if (reply.getIllustration() == null || reply.getIllustration().size() == 0) {
      viewHolder.illustrationGrid.setVisibility(View.GONE);
    } else if (reply.getIllustration().size() > 0) {
      // Fewer than four images take one cell height; four or more take two cell heights plus one
      // spacing, e.g. 344 + 344 + 8 = 696.
      int height =
          reply.getIllustration().size() < 4 ? viewHolder.illustrationAdapter.itemHeight : viewHolder.illustrationAdapter.itemHeight * 2 + context.getResources()
              .getDimensionPixelSize(R.dimen.illustration_spacing);
      android.view.ViewGroup.LayoutParams params = viewHolder.illustrationGrid.getLayoutParams();
      params.height = height;
      viewHolder.illustrationGrid.setLayoutParams(params);
      viewHolder.illustrationGrid.setVisibility(View.VISIBLE);
      viewHolder.illustrationAdapter.setItems(reply.getIllustration());
      // Needed because the grid's adapter is reused across rows and its items were just replaced.
      viewHolder.illustrationAdapter.notifyDataSetChanged();
    }
    if (reply.getUser() != null) {
      ImageLoader.getInstance(context).loadImage(reply.getUser().getAdornMedal(), viewHolder.medalImage);
    } else {
      // Without a user, any pending Picasso load into the medal view is cancelled and the image is
      // cleared, so a recycled row doesn't keep the previous reply's medal.
      Picasso.get().cancelRequest(viewHolder.medalImage);
      viewHolder.medalImage.setImageDrawable(null);
    }
  }

  class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
    @Bind(R.id.avatar) ImageView avatarImage;
    @Bind(R.id.username_text) TextView username;
    @Bind(R.id.time_text) TextView time;
    @Bind(R.id.content_text) TextView content;
    @Bind(R.id.floor_index) TextView floorIndex;
    @Bind(R.id.refer_layout) View referLayout;
    @Bind(R.id.refer) TextView referFloor;
    @Bind(R.id.refer_name) TextView referName;
    @Bind(R.id.illustration_grid) TouchyGridView illustrationGrid;
    @Bind(R.id.medal_image) ImageView medalImage;
    ReplyIllustrationAdapter illustrationAdapter;
    Reply reply;

    public ViewHolder(View itemView) {
      super(itemView);
      // Binding has to come before the grid setup below, which reads illustrationGrid.
      ButterKnife.bind(this, itemView);
      illustrationAdapter = new ReplyIllustrationAdapter(context);
      illustrationGrid.setAdapter(illustrationAdapter);
      // Taps on the illustration grid select the reply just as a tap on the row does.
      illustrationGrid.listener = new TouchyGridView.OnTapListener() {
        @Override public final void onTap() {
          if (listener != null) {
            listener.onReplySelected(reply);
          }
        }
      };
    }

    @OnClick(R.id.reply_layout) public void onReplyClick(View v) {
      if (listener != null) {
        listener.onReplySelected(reply);
      }
    }

    @OnClick(R.id.avatar_layout) public void onAvatarClick(View v) {
      if (listener != null) {
        // An avatar tap on a reply without a user does nothing.
        if (reply.getUser() != null) {
          listener.onUserClick(reply.getUser());
        }
      }
    }

    @OnLongClick(R.id.reply_layout) public boolean onLongClick(View v) {
      CommonUtils.copyToClipboard(reply.getContent(), context);
      ToastUtils.showCenteredToastResource(context, R.string.activity_post_detail_has_copy);
      // Returning true consumes the long press, so no click follows it.
      return true;
    }
  }

  /**
   * Used for book titles: the stored url holds the title's name, which is handed to onLinkClick
   * when tapped.
   */
  final class LinkSpan extends ClickableSpan {
    String url;

    public LinkSpan(String url) {
      this.url = url;
    }

    @Override public final void onClick(View widget) {
      if (listener != null) {
        listener.onLinkClick(url);
      }
    }

    /**
     * Drops the underline; the colour comes from the separate ForegroundColorSpan set over the
     * same range.
     */
    @Override public final void updateDrawState(TextPaint ds) {
      ds.setUnderlineText(false);
    }
  }


  /**
   * Used for mentions: the stored tag holds the mention's title, which is handed to onTagClick
   * when tapped.
   */
  final class TagSpan extends ClickableSpan {
    String tag;

    public TagSpan(String tag) {
      this.tag = tag;
    }

    @Override public final void onClick(View widget) {
      if (listener != null) {
        listener.onTagClick(tag);
      }
    }

    @Override public final void updateDrawState(TextPaint ds) {
      ds.setUnderlineText(false);
    }
  }

  public interface OnReplyActionListener {
    void onUserClick(User user);

    void onReplySelected(Reply reply);

    void onLinkClick(String link);

    void onTagClick(String tag);
  }
}
