/*
 * Shows books in a RecyclerView with title, author and press text and a rounded cover. A delete
 * control's visibility is switched for all rows at once through setShowDelete. For each row the
 * book's download task is looked up in the database. When that task has a cover path, the local
 * file is used; otherwise the book's own cover value is used. Both loads share the placeholder,
 * error image, rounded transform and cover size.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.module.download.BookTask;

import java.io.File;
import java.util.List;

public final class SimpleBookListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Book> books;
    /**
     * Created once and reused by every cover request, so all rows get the same rounding.
     */
    private Transformation coverTransform;
    /**
     * Defaults to false, so delete controls stay hidden until setShowDelete(true) is called.
     */
    private boolean showDelete;

    public SimpleBookListAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
        this.coverTransform = RoundedImageTransforms.coverTransform();
    }

    public void setShowDelete(boolean showDelete) {
        // notifyDataSetChanged rebinds the rows, which is how the new flag reaches each delete
        // view.
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final Book book = books.get(position);
        vh.book = book;

        vh.titleText.setText(book.getTitle());
        vh.authorText.setText(context.getString(R.string.activity_download_list_author, book.getAuthor()));
        vh.pressText.setText(context.getString(R.string.activity_simple_book_list_press, book.getPress()));
        // A database lookup by book id runs on every bind. The code handles a null result, which
        // sends the row to the book's own cover.
        BookTask task = DbHelper.getInstance().findBookTask(book.getId());
        // With a task cover path, the local file is the source, though the book's own cover must
        // still be non-empty or the placeholder drawable is loaded. Without one, the book's cover
        // string is passed to Picasso, again with the placeholder drawable when it is empty.
        if (task != null && !TextUtils.isEmpty(task.getCover())) {
            (TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(new File(task.getCover())))
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(coverTransform)
                    .resizeDimen(R.dimen.download_finish_book_cover_width, R.dimen.download_finish_book_cover_height)
                    .centerCrop()
                    .into(vh.coverImage);
        } else {
            (TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(book.getCover()))
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(coverTransform)
                    .resizeDimen(R.dimen.download_finish_book_cover_width, R.dimen.download_finish_book_cover_height)
                    .centerCrop()
                    .into(vh.coverImage);
        }

        // Set on every bind, so recycled rows always follow the current flag.
        vh.delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // All rows share one layout, so viewType is ignored.
        final View itemView = inflater.inflate(R.layout.item_downloaded_book, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return books == null ? 0 : books.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cover_image)
        ImageView coverImage;

        @Bind(R.id.title_text)
        TextView titleText;

        @Bind(R.id.author_text)
        TextView authorText;

        @Bind(R.id.press_text)
        TextView pressText;

        @Bind(R.id.delete)
        View delete;

        Book book;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.book_item_layout)
        public void onItemClick(View view) {
        }

        @OnClick(R.id.delete)
        public void onDeleteClick(View view) {
        }
    }
}
