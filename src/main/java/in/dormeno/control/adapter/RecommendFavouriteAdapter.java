/*
 * Shows recommendations as square cover tiles with a title, in equal columns across the screen.
 * The constructor derives the tile sizes once from the screen width and dimension resources.
 * getView rebinds recycled rows and loads each cover with Picasso at those sizes. A SizeCallback
 * then applies the sizes to the cover and item views once the load ends, whether it succeeded or
 * failed.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Recommend;

public final class RecommendFavouriteAdapter extends BaseListAdapter<Recommend> {
    /**
     * Pixel sizes computed once in the constructor and read by getView and SizeCallback;
     * coverWidth always equals columnWidth.
     */
    private int columnWidth;
    private int coverHeight;
    private int coverWidth;
    private int itemHeight;
    Transformation transformation;

    /**
     * Holds one row's views. Both outcomes set the same sizes, so a tile whose image fails still
     * keeps the grid aligned.
     */
    final class SizeCallback implements Callback {
        View cover;
        View itemLayout;

        public SizeCallback(View cover, View itemLayout) {
            this.cover = cover;
            this.itemLayout = itemLayout;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(this.cover, RecommendFavouriteAdapter.this.columnWidth, RecommendFavouriteAdapter.this.coverHeight);
            ViewSizer.setSize(this.itemLayout, RecommendFavouriteAdapter.this.coverWidth, RecommendFavouriteAdapter.this.itemHeight);
        }

        @Override
        public final void onError(Exception e) {
            ViewSizer.setSize(this.cover, RecommendFavouriteAdapter.this.columnWidth, RecommendFavouriteAdapter.this.coverHeight);
            ViewSizer.setSize(this.itemLayout, RecommendFavouriteAdapter.this.coverWidth, RecommendFavouriteAdapter.this.itemHeight);
        }
    }

    class ViewHolder {
        Recommend recommend;
        @Bind(R.id.cover)
        ImageView cover;
        @Bind(R.id.item_layout)
        View itemLayout;
        @Bind(R.id.title)
        TextView title;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public RecommendFavouriteAdapter(Context context) {
        super(context);
        // Example: screen 1080 px, margin 16, spacing 10, 3 columns gives (1080 - 32 - 20) / 3 =
        // 342.67, truncated to 342.
        int columnCount = context.getResources().getInteger(R.integer.recommend_favourite_column);
        // screen width minus both side margins and the gaps between columns, split evenly over the columns
        this.columnWidth = (int) ((CommonUtils.getScreenWidth(context) - (context.getResources().getDimension(R.dimen.recommend_favourite_margin) * 2.0f) - ((columnCount - 1) * context.getResources().getDimension(R.dimen.recommend_favourite_spacing))) / columnCount);
        // Cover height equals the column width, so the cover is square.
        this.coverHeight = (int) (columnWidth * 1.0f);
        this.coverWidth = columnWidth;
        // The item is the square cover plus top margin twice plus the title height, summed as
        // floats and then truncated; for example 342 + 2 × 8 + 40 = 398.
        this.itemHeight = (int) ((this.coverWidth * 1.0f) + (context.getResources().getDimension(R.dimen.recommend_favourite_margin_top) * 2.0f) + context.getResources().getDimension(R.dimen.recommend_favourite_title_height));
        Logger.warn("RectangleRecommendAdapter", "favourite recommend item width:" + this.coverWidth + " height:" + this.itemHeight);
        this.transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Recommend recommend;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_recommend_favourite, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        recommend = getItem(position);
        viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.recommend = recommend;
        (TextUtils.isEmpty(recommend.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(ImageUrls.coverUrl(recommend.getCover()))).placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).transform(this.transformation).resize(this.columnWidth, this.coverHeight).centerCrop().into(viewHolder.cover, new SizeCallback(viewHolder.cover, viewHolder.itemLayout));
        viewHolder.title.setText(recommend.getTitle());
        return convertView;
    }
}
