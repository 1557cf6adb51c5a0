/*
 * Shows local books as a grid whose covers all use the same drawable, and supports a selection
 * mode. The constructor sizes the cover from the screen width and the grid column count.
 * onBindViewHolder loads the cover at that size and sets the title text; when selectionMode is on,
 * it also shows a checkbox that reflects selectedBooks. A click on a cell either toggles the book
 * in selectedBooks and redraws, or forwards the book to listener. books, selectionMode,
 * selectedBooks and listener are public and are read on every bind or click.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.LocalBook;
import in.dormeno.model.data.UniqueList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LocalBookAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts as an empty UniqueList. Callers may replace it, which is why getItemCount checks for
     * null.
     */
    public List<LocalBook> books;
    private Transformation transformation;

    private int coverWidth, coverHeight;
    private int itemWidth, itemHeight;

    public boolean selectionMode;
    /**
     * Holds the selected books; membership depends on LocalBook's equals and hashCode, as with any
     * HashSet.
     */
    public Set<LocalBook> selectedBooks;

    public BookClickListener listener;

    public LocalBookAdapter(Context context) {
        this.context = context;
        books = new UniqueList<>();
        transformation = RoundedImageTransforms.coverTransform();
        selectedBooks = new HashSet<>();

        // Cover width spreads the screen width, minus both outer margins and the gaps between
        // columns, evenly over the columns. Example: a 1080 px screen, 16 px margins, 10 px
        // spacing and 3 columns give (1080 - 32 - 20) / 3 = 342.67, truncated to 342. At the 3:4
        // ratio the cover is then 456 px tall.
        int column = this.context.getResources().getInteger(R.integer.book_grid_column);
        coverWidth = (int) ((CommonUtils.getScreenWidth(this.context)
                - 2 * this.context.getResources().getDimension(R.dimen.local_book_horizontal_margin)
                - (column - 1) * this.context.getResources().getDimension(R.dimen.local_book_horizontal_spacing)) / column);
        coverHeight = (int) (coverWidth * (4f / 3));

        itemWidth = coverWidth;
        // Item height is the 3:4 cover height plus the title's top margin and height; in the
        // example above, that is 456 plus those two dimensions.
        itemHeight = (int) (itemWidth * (4f / 3)
                + this.context.getResources().getDimension(R.dimen.local_book_title_margin_top)
                + this.context.getResources().getDimension(R.dimen.local_book_title_height));
        Logger.warn("LocalBookAdapter", "local book width:" + itemWidth + " height:" + itemHeight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_book, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LocalBook book = books.get(position);
        viewHolder.book = book;

        // Every book gets the same bundled cover drawable, resized to the computed cover size.
        // Picasso's centerCrop needs that resize.
        Picasso.get()
                .load(R.drawable.image_local_book_cover)
                .placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .resize(coverWidth, coverHeight)
                .centerCrop()
                .into(viewHolder.cover, new CoverLoadCallback(viewHolder.coverLayout, viewHolder.itemLayout));
        viewHolder.title.setText(book.getName());
        viewHolder.primaryTitleText.setText(book.getName());
        // deleteLayout visibility is set both ways on each bind because holders are reused. The
        // checkbox is refreshed only while it is visible.
        if (selectionMode) {
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            viewHolder.bookCheckbox.setChecked(selectedBooks.contains(book));
        } else {
            viewHolder.deleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    /**
     * Picasso callback for one cell's cover load, keeping that cell's cover and item layouts.
     */
    final class CoverLoadCallback implements Callback {

        View coverLayout;
        View itemLayout;

        public CoverLoadCallback(View coverLayout,
                View itemLayout) {
            this.coverLayout = coverLayout;
            this.itemLayout = itemLayout;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Exception e) {

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.primary_title_text)
        TextView primaryTitleText;
        @Bind(R.id.book_item_layout)
        View itemLayout;
        @Bind(R.id.cover_layout)
        ViewGroup coverLayout;
        @Bind(R.id.book_checkbox)
        CheckBox bookCheckbox;
        @Bind(R.id.delete_layout)
        View deleteLayout;

        LocalBook book;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.book_item_layout)
        public void onItemClick(View v) {
            // ViewHolder is an inner class, so this reads the adapter's own state. In selection
            // mode a click toggles the book in selectedBooks, and notifyDataSetChanged redraws
            // every cell so each checkbox matches the set. Otherwise the book goes to listener, if
            // one is set.
            if (selectionMode) {
                if (selectedBooks.contains(book)) {
                    selectedBooks.remove(book);
                } else {
                    selectedBooks.add(book);
                }
                notifyDataSetChanged();
            } else if (listener != null) {
                listener.onBookClick(book);
            }
        }
    }

    /**
     * Receives the book of a clicked cell while selectionMode is off.
     */
    public interface BookClickListener {
        void onBookClick(LocalBook book);
    }
}
