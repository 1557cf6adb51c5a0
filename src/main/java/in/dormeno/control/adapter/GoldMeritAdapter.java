/*
 * Lists a book's gold reward ranking in a list adapter, one row per GoldGift. getView reuses or
 * inflates a row and keeps its bound ViewHolder in the view tag. It fills the avatar, name and
 * medal from the gift's user when there is one, and the default avatar and a blank name when there
 * is not. The gold amount is shown in both cases. Row taps reach onUserClick, which does nothing.
 */
package in.dormeno.control.adapter;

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
import in.dormeno.model.bean.GoldGift;
import in.dormeno.view.manager.ImageLoader;

/**
 * 书籍打赏排行的Adapter
 */
public final class GoldMeritAdapter extends BaseListAdapter<GoldGift> {
  private Transformation avatarTransform = RoundedImageTransforms.avatarTransform();

  /**
   * 注意: 在这里user是有可能为空的
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if(convertView == null){
      convertView = LayoutInflater.from(context).inflate(R.layout.item_book_charge_rank, parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }

    GoldGift item = getItem(position);
    ViewHolder holder = (ViewHolder) convertView.getTag();
    holder.rank = item;
    // Both branches set the avatar and name because the user can be absent; a recycled row would
    // otherwise keep the previous user's avatar and name.
    if (item.user != null) {
      RequestCreator avatarRequest = TextUtils.isEmpty(item.user.getAvatar()) ?
          Picasso.get().load(R.drawable.image_default_avatar) :
          Picasso.get().load(ImageUrls.avatarUrl(item.user.getAvatar()));

      avatarRequest.placeholder(R.drawable.image_default_avatar)
          .transform(avatarTransform)
          .error(R.drawable.image_default_avatar)
          .resizeDimen(R.dimen.recommend_author_width, R.dimen.recommend_author_height)
          .centerCrop()
          .into(holder.avatarImage);
      holder.userName.setText(item.user.getUsername());

      // 加载头像上的装饰勋章
      ImageLoader.getInstance(context);
      ImageLoader.loadImage(item.user.getAdornMedal(), holder.medalImage);

    } else {
      // Uses the same placeholder, transform and size as the user branch, so rows without a user
      // line up with the others.
      Picasso.get().load(R.drawable.image_default_avatar).placeholder(R.drawable.image_default_avatar)
          .transform(avatarTransform)
          .error(R.drawable.image_default_avatar)
          .resizeDimen(R.dimen.recommend_author_width, R.dimen.recommend_author_height)
          .centerCrop()
          .into(holder.avatarImage);
      holder.userName.setText("");
    }

    holder.coinText.setText(context.getString(R.string.activity_book_gold_merit_count, String.valueOf(item.gold)));
    return convertView;
  }

  /**
   * Protected, so only this package and subclasses can create it. The super constructor receives
   * null in place of a context.
   */
  protected GoldMeritAdapter() {
    super(null);
  }

  class ViewHolder {
    @Bind(R.id.avatar) ImageView avatarImage;
    @Bind(R.id.coin_text) TextView coinText;
    @Bind(R.id.name_text) TextView userName;
    @Bind(R.id.medal_image) ImageView medalImage;
    GoldGift rank;

    public ViewHolder(View convertView) {
      ButterKnife.bind(this, convertView);
    }

    @OnClick(R.id.user_layout)
    public void onUserClick(View view) {
      // 点击用户时不做处理
    }
  }
}
