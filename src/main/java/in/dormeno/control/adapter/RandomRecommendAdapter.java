/*
 * Shows recommended books in a list, each with a rounded, cropped cover, a title and a formatted
 * word count. Cover and item sizes are fixed when the adapter is built. getView starts the cover
 * load and hands the row's two containers to a CoverLoadCallback. That callback sets the
 * containers to those sizes once Picasso finishes, whether the load succeeded or failed.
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
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Book;

public final class RandomRecommendAdapter extends BaseListAdapter<Book> {
    private Transformation coverTransform;

    private int coverWidth;
    private int coverHeight;
    private int itemHeight;

    /**
     * coverWidth and coverHeight are passed to Picasso's resize, so they are pixel sizes.
     * itemHeight is applied together with coverWidth to the whole item container.
     */
    public RandomRecommendAdapter(Context context, int coverWidth, int coverHeight, int itemHeight) {
        super(context);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.itemHeight = itemHeight;
        this.coverTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_random_recommend, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        Book book = getItem(position);



        RequestCreator coverCreator;
        // A book without a cover loads the loading image itself, so the row still goes through the
        // same resize and callback path.
        if(TextUtils.isEmpty(book.getCover())) {
            coverCreator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else{
            coverCreator = Picasso.get().load(ImageUrls.coverUrl(book.getCover()));
        }

        // Picasso applies resize and centerCrop before custom transformations, so the rounded
        // transform works on an image already cropped to coverWidth by coverHeight.
        coverCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(coverTransform)
                .resize(coverWidth, coverHeight)
                .centerCrop()
                .into(holder.cover, new CoverLoadCallback(holder.coverLayout, holder.itemLayout));

        holder.title.setText(book.getTitle());
        holder.wordCount.setText(DisplayFormatter.formatWordCount(book.getCount()));

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.word_count_text)
        TextView wordCount;
        @Bind(R.id.cover_layout)
        View coverLayout;

        @Bind(R.id.item_layout)
        View itemLayout;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A non-static inner class, so it can read the adapter's size fields. A new instance is
     * created on every getView, bound to that row's containers.
     */
    final class CoverLoadCallback implements Callback {
        View coverLayout;
        View itemLayout;

        public CoverLoadCallback(View coverLayout, View itemLayout) {
            this.coverLayout = coverLayout;
            this.itemLayout = itemLayout;
        }

        @Override
        public void onSuccess() {
            // The cover container gets the cover size, and the item container gets the cover width
            // with the full item height.
            ViewSizer.setSize(coverLayout, coverWidth, coverHeight);
            ViewSizer.setSize(itemLayout, coverWidth, itemHeight);
        }

        @Override
        public void onError(Exception e) {
            // On error the same sizes are applied as on success, so a failed cover still leaves
            // the row at its fixed size.
            ViewSizer.setSize(coverLayout, coverWidth, coverHeight);
            ViewSizer.setSize(itemLayout, coverWidth, itemHeight);
        }
    }
}
