/*
 * Shows device images as a grid of square cells in which the user can tick up to six. The
 * constructor works out the cell size from the screen width. getView loads each image's MediaStore
 * thumbnail with Picasso at that size and sets the checkbox from selectedItems. Tapping a cell
 * toggles that Media in selectedItems, notifies listener, then refreshes the whole list so every
 * checkbox matches the set. ThumbCallback sizes the cell layout once loading finishes, whether it
 * succeeded or failed.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.dormeno.app.R;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Media;

import java.util.HashSet;
import java.util.Set;

/**
 * 选择相册图片的适配器
 */
public final class GalleryAdapter extends BaseListAdapter<Media> {
  private int columnWidth;
  private int columnHeight;

  /**
   * 已经选中的媒体文件, 支持多选
   */
  public Set<Media> selectedItems = new HashSet<Media>();
  public SelectionListener listener;

  public GalleryAdapter(Context context) {
    super(context);

    // 根据列数、边距和间隔计算每个格子的宽度
    int columnCount = this.context.getResources().getInteger(R.integer.gallery_column);
    // Cell width is (screen width − two outer margins − the gaps between columns) / columns,
    // truncated to an int. For example, a 1080px screen with 3 columns, an 8px margin and 4px
    // spacing gives (1080 − 16 − 8) / 3 = 352.
    columnWidth = (int) ((CommonUtils.getScreenWidth(this.context) -
        2 * this.context.getResources().getDimension(R.dimen.gallery_margin) -
        (columnCount - 1) * this.context.getResources().getDimension(R.dimen.gallery_spacing))
        / columnCount);
    // Height equals width, so the cells are square.
    columnHeight = (int) (columnWidth * 1f);
    Logger.warn("GalleryAdapter", "hot recommend item width:" + columnWidth + " height:" + columnHeight);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if(convertView == null){
      convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
      convertView.setTag(new ViewHolder(convertView));
    }

    ViewHolder holder = (ViewHolder) convertView.getTag();
    Media info = getItem(position);
    holder.media = info;
    // The thumbnail is addressed by media id under the external images content URI. The path is
    // only checked for emptiness, and an empty path loads the loading drawable instead.
    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(info.getMediaId()));

    RequestCreator requestCreator = TextUtils.isEmpty(info.getPath()) ?
        Picasso.get().load(R.drawable.image_loading_1x1) :
        Picasso.get().load(uri);

    requestCreator.placeholder(R.drawable.image_loading_1x1)
        .error(R.drawable.image_error)
        .resize(columnWidth, columnWidth)
        .centerCrop()
        .into(holder.imageThumb, new ThumbCallback(holder.imageLayout, info));
    // The checkbox is recomputed from selectedItems on every bind because convert views are reused
    // for other items. Membership relies on Media's equals and hashCode.
    holder.imageCheckbox.setChecked(selectedItems.contains(info));
    return convertView;
  }

  final class ThumbCallback implements Callback {
    Media media;
    View layout;

    public ThumbCallback(View layout, Media media) {
      this.media = media;
      this.layout = layout;
    }

    @Override
    public void onSuccess() {
      ViewSizer.setSize(layout, columnWidth, columnHeight);
    }

    @Override
    public void onError(Exception e) {
      ViewSizer.setSize(layout, columnWidth, columnHeight);
      Logger.warn("GalleryAdapter", "on error:" + media.toString());
    }
  }

  class ViewHolder {
    @Bind(R.id.image_thumb) ImageView imageThumb;
    @Bind(R.id.image_layout) View imageLayout;
    @Bind(R.id.image_checkbox) CheckBox imageCheckbox;
    Media media;

    public ViewHolder(View convertView) {
      ButterKnife.bind(this, convertView);
    }

    @OnClick(R.id.image_layout)
    public void onImageClick(View view) {
      // 判断是否已经在选取列表中, 然后动态加入和删除
      if (selectedItems.contains(media)) {
        selectedItems.remove(media);
        if (listener != null) {
          listener.onItemRemoved();
        }
      } else {
        // Adding is capped at six selections: a tap beyond that changes nothing and fires no
        // callback. The select time is stamped only when an item is added.
        if (!selectedItems.contains(media) && selectedItems.size() < 6) {
          selectedItems.add(media);
          media.setSelectTime(System.currentTimeMillis());
          if (listener != null) {
            listener.onItemAdded();
          }
        }
      }
      // 用来更新勾选图标, 显示最新的状态
      notifyDataSetChanged();
    }
  }

  public interface SelectionListener {
    void onItemAdded();
    void onItemRemoved();
  }
}
