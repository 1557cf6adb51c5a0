/*
 * Fills each row of a ranked book list. It inflates or reuses a row, loads the cover through
 * Picasso at a fixed size, writes the title and formatted word count, and marks the first four
 * positions with rank icons. The cover and row sizes come from the constructor and are shared with
 * CoverLoadCallback. That callback applies them to the row's layouts once each cover load ends,
 * whether it succeeds or fails.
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

public final class HotNewBookAdapter extends BaseListAdapter<Book> {

    //封面宽度
    private int coverWidth;
    //封面高度
    private int coverHeight;
    //item宽度
    private int itemWidth;
    //item高度
    private int itemHeight;
    //封面转换
    private Transformation imageTransform;

    /**
     * The cover sizes serve twice: as the Picasso resize target and as the size later forced on
     * the cover layout. The item sizes are only forced on the whole row.
     */
    public HotNewBookAdapter(Context context, int coverWidth, int coverHeight, int itemWidth, int itemHeight) {
        super(context);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // A single transformation instance is shared by every row's cover load.
        this.imageTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A null convertView means no row is available for reuse. The new row keeps its holder as
        // its tag, so later calls skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hot_new_book, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        Book book = getItem(position);
        RequestCreator creator;
        // A book with no cover path loads the loading drawable itself as the image instead of
        // building a URL.
        if (TextUtils.isEmpty(book.getCover())) {
            creator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            creator = Picasso.get().load(ImageUrls.coverUrl(book.getCover()));
        }
        // centerCrop relies on the resize before it. Passing a callback to into lets the row's
        // layouts be sized after the load ends. Calling into on a recycled ImageView replaces any
        // load still pending for that view.
        creator.placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).transform(imageTransform).resize(coverWidth, coverHeight).centerCrop().into(holder.cover, new CoverLoadCallback(holder.coverLayout, holder.itemLayout));
        holder.title.setText(book.getTitle());
        holder.wordCount.setText(DisplayFormatter.formatWordCount(book.getCount()));
        // Made visible first because a recycled row may still be INVISIBLE from a position past
        // the fourth.
        holder.rankImage.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.rankImage.setImageResource(R.drawable.icon_rank_first);
                break;
            case 1:
                holder.rankImage.setImageResource(R.drawable.icon_rank_second);
                break;
            case 2:
                holder.rankImage.setImageResource(R.drawable.icon_rank_third);
                break;
            case 3:
                holder.rankImage.setImageResource(R.drawable.icon_rank_fourth);
                break;
            // Positions from 4 up keep the icon's space but hide it, so the row layout does not
            // shift. For example, position 5 gets INVISIBLE, not GONE.
            default:
                holder.rankImage.setVisibility(View.INVISIBLE);
                break;
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.word_count_text)
        TextView wordCount;
        @Bind(R.id.rank_image)
        ImageView rankImage;
        @Bind(R.id.cover_layout)
        View coverLayout;
        @Bind(R.id.item_layout)
        View itemLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * As an inner class, it reads the adapter's size fields when a load finishes, not copies taken
     * when the request was made.
     */
    final class CoverLoadCallback implements Callback {
        View coverLayout;
        View itemLayout;

        public CoverLoadCallback(View coverLayout, View itemLayout) {
            this.coverLayout = coverLayout;
            this.itemLayout = itemLayout;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(coverLayout, HotNewBookAdapter.this.coverWidth, HotNewBookAdapter.this.coverHeight);
            ViewSizer.setSize(itemLayout, HotNewBookAdapter.this.itemWidth, HotNewBookAdapter.this.itemHeight);

        }

        @Override
        public final void onError(Exception ex) {
            ViewSizer.setSize(coverLayout, HotNewBookAdapter.this.coverWidth, HotNewBookAdapter.this.coverHeight);
            ViewSizer.setSize(itemLayout, HotNewBookAdapter.this.itemWidth, HotNewBookAdapter.this.itemHeight);

        }
    }
}
