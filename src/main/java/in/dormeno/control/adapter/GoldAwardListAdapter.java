/*
 * Feeds a RecyclerView that can have a header with the ranking of users who rewarded gold. Callers
 * fill it through clear and addAll on a UniqueList. getAdapterItemCount reports that list's size.
 * onBindViewHolder maps each adapter position back to a list index, skipping the header slot, then
 * fills in the avatar, gold amount, name, fan count and medal. Tapping a row hands that row's user
 * to listener, if one is set.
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
import in.dormeno.model.bean.GoldGift;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

/**
 * 金币打赏榜的Adapter
 */
public final class GoldAwardListAdapter extends BaseRecyclerAdapter {
  private Context context;
  private UniqueList<GoldGift> items;
  private Transformation avatarTransform;
  public UserClickListener listener;

  public GoldAwardListAdapter(Context context) {
    super();
    this.context = context;
    items = new UniqueList<>();
    avatarTransform = RoundedImageTransforms.avatarTransform();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Creating new View
    View v = LayoutInflater.from(parent.getContext()).
        inflate(R.layout.item_gold_merit, parent, false);
    ViewHolder vh = new ViewHolder(v);
    return vh;
  }

  /**
   * Both mutators synchronize on the list itself. Neither notifies the RecyclerView, so the caller
   * has to trigger the refresh after changing the data.
   */
  public void clear() {
    synchronized (items) {
      items.clear();
    }
  }

  public void addAll(Collection<GoldGift> items) {
    synchronized (this.items) {
      this.items.addAll(items);
    }
  }

  @Override
  public int getAdapterItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Skips positions that are not data rows. With a header, position 0 is the header and
    // positions 1..size map to items; without one, positions 0..size-1 do. For example, with a
    // header and 3 items, positions 1–3 bind items 0–2, while positions 0 and 4 return early.
    if (!(position < getItemCount()
        && ((this.customHeaderView != null && position <= this.items.size()) || (position < this.items.size()))
        && ((this.customHeaderView == null || position > 0)))) {
      return;
    }

    // 这个地方需要将位置信息进行修正
    ViewHolder itemHolder = (ViewHolder) holder;
    GoldGift item = this.items.get(this.customHeaderView == null ? position : position - 1);

    ((ViewHolder) holder).rank = item;
    // An empty avatar name loads the local loading drawable; otherwise ImageUrls builds the remote
    // URL. Either way the image is rounded by the avatar transform and center-cropped to the small
    // avatar size.
    RequestCreator avatarRequest = TextUtils.isEmpty(item.user.getAvatar()) ?
        Picasso.get().load(R.drawable.image_loading_1x1) :
        Picasso.get().load(ImageUrls.avatarUrl(item.user.getAvatar()));

    avatarRequest.placeholder(R.drawable.image_loading_1x1)
        .error(R.drawable.image_default_avatar)
        .transform(avatarTransform)
        .resizeDimen(R.dimen.small_avatar_width, R.dimen.small_avatar_height)
        .centerCrop()
        .into(itemHolder.avatarImage);
    itemHolder.coinText.setText(context.getString(R.string.activity_book_gold_rank_gold_count, String.valueOf(item.gold)));
    itemHolder.userNameText.setText(item.user.getUsername());
    itemHolder.friendCountText.setText(context.getString(R.string.activity_coin_rank_friend_count, String.valueOf(item.user.getFansCount())));

    // 加载头像上的装饰勋章
    ImageLoader.getInstance(context);
    ImageLoader.loadImage(item.user.getAdornMedal(), itemHolder.medalImage);
  }

  class ViewHolder extends UltimateRecyclerviewViewHolder {
    @Bind(R.id.name) TextView userNameText;
    @Bind(R.id.friend_count) TextView friendCountText;
    @Bind(R.id.coin_text) TextView coinText;
    @Bind(R.id.avatar) ImageView avatarImage;
    @Bind(R.id.rank_image) ImageView rankImage;
    @Bind(R.id.medal_image) ImageView medalImage;
    GoldGift rank;

    public ViewHolder(View convertView) {
      super(convertView);
      ButterKnife.bind(this, convertView);
    }

    @OnClick(R.id.friend_item_layout)
    public void onItemClick(View view) {
      if (listener != null) {
        // rank is reassigned on every bind, so a click reports the user of the row currently
        // shown, not the row this holder was first created for.
        listener.onUserClick(rank.user);
      }
    }
  }

  public interface UserClickListener {
    void onUserClick(User user);
  }
}
