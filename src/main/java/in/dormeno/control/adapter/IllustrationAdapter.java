/*
 * Shows a grid of illustration thumbnails sized to fill the screen width across the configured
 * number of columns. The square cell size is computed once in the constructor. It is used both as
 * Picasso's resize target and, through ImageLoadCallback, as the size forced on each image view
 * once its load ends. Tapping any cell posts an IllustrationEvent carrying the adapter's whole
 * list of URLs.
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
import in.dormeno.module.event.IllustrationEvent;

/**
 * 插图适配器
 */
public final class IllustrationAdapter extends BaseListAdapter<String> {

    //图片宽度
    private int imageWidth;
    //图片高度
    int imageHeight;

    public IllustrationAdapter(Context context) {
        super(context);
        // Cell width is the screen width minus both side margins and the gaps between columns,
        // divided by the column count and truncated to int. For example, a 1080 px screen, 30 px
        // margins, 3 columns and 15 px spacing give (1080 - 30 - 30 - 2*15) / 3 = 330.
        int column = this.context.getResources().getInteger(R.integer.illustration_grid_column);
        imageWidth = (int) ((CommonUtils.getScreenWidth(this.context) -
                this.context.getResources().getDimension(R.dimen.illustration_margin_left) -
                this.context.getResources().getDimension(R.dimen.illustration_margin_right) -
                (column - 1) * this.context.getResources().getDimension(R.dimen.illustration_spacing)) / column);
        // Cells are square.
        imageHeight = imageWidth * 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_illustration, parent, false);
            view.setTag(new ViewHolder(view));
        }
        String url = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.url = url;
        // The grid uses the thumbnail URL, and a failed load shows the same default cover as the
        // placeholder. centerCrop relies on the resize before it.
        Picasso.get().load(ImageUrls.thumbnailUrl(url)).placeholder(R.drawable.image_default_cover).error(R.drawable.image_default_cover).resize(imageWidth, imageHeight).centerCrop().into(holder.illustration, new ImageLoadCallback(holder.illustration));
        return view;
    }

    /**
     * As an inner class, it reads the adapter's sizes when the load completes.
     */
    final class ImageLoadCallback implements Callback {

        View illustrationView;

        public ImageLoadCallback(View illustration) {
            this.illustrationView = illustration;
        }
        /**
         * Success and failure size the view the same way, so a broken thumbnail still fills a full
         * cell.
         */
        @Override
        public final void onSuccess() {
            ViewSizer.setSize(illustrationView, IllustrationAdapter.this.imageWidth, IllustrationAdapter.this.imageHeight);
        }

        @Override
        public final void onError(Exception ex) {
            ViewSizer.setSize(illustrationView, IllustrationAdapter.this.imageWidth, IllustrationAdapter.this.imageHeight);
        }
    }

    public class ViewHolder {

        @Bind(R.id.illustration)
        public ImageView illustration;

        String url;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The event carries every URL in the adapter, not only the tapped one.
         */
        @OnClick(R.id.illustration)
        public void onIllustrationClick(View v) {
            EventBusHelper.getInstance().post(new IllustrationEvent(IllustrationAdapter.this.getItems()));
        }
    }
}
