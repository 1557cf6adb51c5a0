/*
 * Shows a grid of Book covers with titles, taken from the public books list that callers assign
 * directly. The constructor derives one cover size from the screen width, the column count and the
 * grid spacing. getView reuses a tagged ViewHolder, loads the cover through Picasso at that size,
 * and sets the title.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;

import java.util.List;

public final class RelativeBookAdapter extends BaseAdapter {

    /**
     * This list may be null, in which case getCount reports 0 and getItem returns null. Assigning
     * it does not by itself notify the adapter.
     */
    public List<Book> books;
    private Transformation transformation;
    private Context context;
    private int coverWidth;
    private int coverHeight;

    public RelativeBookAdapter(Context context){
        this.context = context;
        int gridColumn = this.context.getResources().getInteger(R.integer.relative_column);
        float spaceWidth = CommonUtils.getScreenWidth(this.context) - 2* this.context.getResources().getDimension(R.dimen.relative_grid_horizontal_margin) -
                (gridColumn-1) * this.context.getResources().getDimension(R.dimen.relative_grid_horizontal_spacing );
        int itemWidth = (int)(spaceWidth/gridColumn);
        coverWidth = itemWidth;
        // Dividing by 0.75 makes covers 4/3 as tall as they are wide: a width of 300 gives a
        // height of 400. The width is truncated first, then the height.
        coverHeight = (int)((float)itemWidth/0.75f);
        Logger.warn("RelativeBookAdapter","relative book item width:"+itemWidth+" height:"+this.coverHeight);
        transformation = RoundedImageTransforms.coverTransform();

    }

    @Override
    public final int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override public final Object getItem(int i) {
        return books == null ? null : books.get(i);
    }

    @Override public final long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_relative, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // Reads books directly instead of through getItem. The list only asks for positions below
        // getCount, which is 0 while books is null.
        Book book = books.get(position);
        // Keeps the shown book on the holder, so code holding the view's tag can find which book
        // the row displays.
        holder.book = book;

        RequestCreator requestCreator = null;
        if (TextUtils.isEmpty(book.getCover())) {
            requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            String imgUrl = ImageUrls.coverUrl(book.getCover());
            requestCreator = Picasso.get().load(imgUrl);
        }
        // Picasso requires resize before centerCrop, so the image is cropped to exactly the
        // computed cover size. No callback is attached because nothing here resizes the layout
        // afterwards.
        requestCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .resize(coverWidth,coverHeight)
                .centerCrop()
                .into(holder.coverImage);

        holder.bookTitle.setText(book.getTitle());
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.cover_image) ImageView coverImage;
        @Bind(R.id.title_text) TextView bookTitle;
        Book book;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
