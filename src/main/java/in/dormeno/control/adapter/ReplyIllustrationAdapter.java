/*
 * Supplies the image cells for a reply's illustration grid. The constructor derives a square cell
 * size from the screen width, margins, spacing and column count. getView loads each URL's mini
 * thumbnail into a recycled cell at that size, and ImageLoadCallback pins the view to the same
 * size once loading ends. Tapping any cell posts the whole URL list on the event bus, and
 * ReplyAdapter reads itemHeight to size the grid.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.module.image.PathList;

public final class ReplyIllustrationAdapter extends BaseListAdapter<String> {

  private int itemWidth;
  int itemHeight;

  public ReplyIllustrationAdapter(Context context) {
    super(context);
    int maxItemColumn = this.context.getResources().getInteger(R.integer.illustration_grid_column);
    // The width left after both margins and the gaps between columns is split evenly. For example,
    // a 1080 px screen with 16 px margins on each side, 3 columns and 8 px spacing gives (1080 -
    // 16 - 16 - 2*8) / 3 = 344.
    itemWidth = (int) ((CommonUtils.getScreenWidth(this.context) - this.context.getResources().getDimension(R.dimen.reply_illustration_margin_left) - this.context.getResources().getDimension(R.dimen.reply_illustration_margin_right) - (maxItemColumn - 1) * this.context.getResources().getDimension(R.dimen.illustration_spacing)) / maxItemColumn);
    // Height equals width, so every cell is square.
    itemHeight = itemWidth * 1;
  }

  @Override public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_illustration, parent, false);
      // The holder travels in the view's tag, so a reused convertView skips the ButterKnife
      // lookup.
      convertView.setTag(new ViewHolder(convertView));
    }
    String url = getItem(position);
    ViewHolder holder = (ViewHolder) convertView.getTag();
    holder.url = url;
    Picasso.get()
        .load(ImageUrls.miniThumbUrl(url))
        .placeholder(R.drawable.image_default_cover)
        .error(R.drawable.image_default_cover)
        .resize(itemWidth, itemHeight)
        .centerCrop()
        .into(holder.illustration, new ImageLoadCallback(holder.illustration));
    return convertView;
  }

  final class ImageLoadCallback implements Callback {
    View imageView;

    public ImageLoadCallback(View imageView) {
      this.imageView = imageView;
    }

    /**
     * Success and error both fix the view to the cell size, so a failed load takes the same space
     * as a loaded one.
     */
    @Override public void onSuccess() {
      ViewSizer.setSize(imageView, itemWidth, itemHeight);
    }

    @Override public void onError(Exception e) {
      ViewSizer.setSize(imageView, itemWidth, itemHeight);
    }
  }

  public class ViewHolder {
    @Bind(R.id.illustration) public ImageView illustration;
    String url;

    public ViewHolder(View v) {
      ButterKnife.bind(this, v);
    }

    @OnClick(R.id.illustration) public void onImageClick(View v) {
      // Posts every item of this adapter wrapped in a PathList, not only the tapped image.
      EventBusHelper.getInstance().post(new PathList(getItems()));
    }
  }
}
