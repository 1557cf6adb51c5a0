/*
 * Shows a ranked list of books in a RecyclerView, one row per book, with an optional header row
 * supplied through the base adapter. onBindViewHolder maps an adapter position to a book index and
 * loads the cover through Picasso. It then fills in title, coin, gold, author, update date and the
 * end marker, plus a first, second or third badge for the top positions.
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
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.UniqueList;

import java.text.SimpleDateFormat;

/**
 * Adapter for a ranked book list with an optional header row. When customHeaderView is set, every book
 * sits one adapter position later than its index in books.
 */
public final class ListRankAdapter extends BaseRecyclerAdapter {

    private Context context;
    private UniqueList<Book> books;
    /**
     * Rounded cover transform shared by every row's image request.
     */
    private Transformation transformation;
    /**
     * Built once from a pattern held in a string resource and reused for each row's update date.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Gate for the top-three badge; while it is false, every row hides rankImage.
     */
    private boolean showRankImage=false;

    /**
     * Lists the caller's books, so books the caller adds later show once it notifies the adapter.
     */
    public ListRankAdapter(Context context, UniqueList<Book> books) {
        this.context = context;
        this.books = books;
        this.transformation = RoundedImageTransforms.coverTransform();
        this.dateFormat = new SimpleDateFormat(context.getString(R.string.common_update_date_format));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because RecyclerView adds the row itself; passing
        // parent lets the layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rank, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts books only, so the header row is not included here.
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions that are not books. With a header and three books, position 0 is the
        // header and fails position > 0; positions 1 to 3 pass and map to indices 0 to 2; position
        // 4 fails position <= size. Without a header, positions 0 to 2 pass directly. Every
        // position must also be below getItemCount().
        if (position < getItemCount() && (customHeaderView != null ? position <= books.size() : position < books.size()) && (customHeaderView == null || position > 0)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Book book = books.get(customHeaderView != null ? position - 1 : position);

            RequestCreator creator;
            // A null or empty cover loads the loading image itself, so the request chain below
            // still applies to it. Otherwise the cover name is turned into a poster URL.
            if (TextUtils.isEmpty(book.getCover())) {
                creator = Picasso.get()
                        .load(R.drawable.image_loading_1x1);
            } else {
                creator = Picasso.get()
                        .load(ImageUrls.posterUrl(book.getCover()));
            }

            // The placeholder shows while the image loads, and image_error shows on failure.
            // Picasso's centerCrop needs the resize set just before it, and into() replaces any
            // earlier request on this reused ImageView.
            creator.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(transformation)
                    .resizeDimen(R.dimen.list_cover_width, R.dimen.list_cover_height)
                    .centerCrop()
                    .into(viewHolder.cover);
            viewHolder.title.setText(book.getTitle());
            // Coin and gold are converted to strings and passed as format arguments to their label
            // resources.
            viewHolder.coin.setText(context.getString(R.string.activity_base_book_list_coin, String.valueOf(book.getCoin())));
            viewHolder.gold.setText(context.getString(R.string.activity_base_book_list_gold, String.valueOf(book.getGold())));
            viewHolder.author.setText(context.getString(R.string.activity_base_book_list_author, book.getAuthor()));
            viewHolder.update.setText(context.getString(R.string.activity_base_book_list_update, dateFormat.format(book.getUpdatedTime())));
            // Keeps the bound book on the holder so holder code can reach it.
            viewHolder.book = book;

            // The badge is chosen by adapter position, not book index: positions 0, 1 and 2 get
            // the first, second and third icons. Every other position hides the badge, so a reused
            // holder does not keep an earlier one.
            switch (position) {
                case 0:
                    viewHolder.rankImage.setVisibility(this.showRankImage?View.VISIBLE:View.GONE);
                    viewHolder.rankImage.setImageResource(R.drawable.icon_rank_first);
                    break;
                case 1:
                    viewHolder.rankImage.setVisibility(this.showRankImage?View.VISIBLE:View.GONE);
                    viewHolder.rankImage.setImageResource(R.drawable.icon_rank_second);
                    break;
                case 2:
                    viewHolder.rankImage.setVisibility(this.showRankImage?View.VISIBLE:View.GONE);
                    viewHolder.rankImage.setImageResource(R.drawable.icon_rank_third);
                    break;
                default:
                    viewHolder.rankImage.setVisibility(View.GONE);
                    break;
            }

            // Set in both directions on every bind, because holders are reused across books.
            viewHolder.endText.setVisibility(book.isEnd() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row holder; its constructor binds the annotated views from itemView through ButterKnife.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.coin_text)
        TextView coin;
        @Bind(R.id.gold_text)
        TextView gold;
        @Bind(R.id.author_text)
        TextView author;
        @Bind(R.id.update_text)
        TextView update;

        Book book;
        @Bind(R.id.end_text)
        TextView endText;
        @Bind(R.id.rank_image)
        ImageView rankImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.book_item_layout)
        public void onItemClick(View v) {
        }
    }
}
