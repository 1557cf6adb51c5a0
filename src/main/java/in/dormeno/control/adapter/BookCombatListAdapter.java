/*
 * Fills a ListView with combat-ranked books and reuses the RecyclerView adapter's row layout.
 * getView inflates a row only when none is recycled, keeps its ViewHolder in the view's tag and
 * rebinds every field on each call, so a recycled row shows only the current book. Taps go to the
 * ListView's own item click rather than to the row.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;

/**
 * ListView twin of BookCombatAdapter: one row per book with its cover, title, author, combat,
 * belief and word count. Rows carry no rank medal.
 */
public final class BookCombatListAdapter extends BaseListAdapter<Book> {
    /**
     * Created once in the constructor and shared by all cover loads.
     */
    private Transformation coverTransform;

    public BookCombatListAdapter(Context context) {
        super(context);
        coverTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_combat, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This adapter has a single row type and no ad slots, so every item is read as a book.
        Book book = getItem(position);
        (TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
                : Picasso.get().load(ImageUrls.coverUrl(book.getCover())))
                .placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(coverTransform)
                .resizeDimen(R.dimen.list_cover_width, R.dimen.list_cover_height)
                .centerCrop()
                .into(holder.cover);
        holder.title.setText(book.getTitle());
        holder.author.setText(context.getString(R.string.activity_base_book_list_author, book.getAuthor()));
        holder.combat.setText(context.getString(R.string.activity_base_book_list_combat, DisplayFormatter.formatLargeNumber(book.getCombat())));
        holder.belief.setText(context.getString(R.string.activity_base_book_list_belief, DisplayFormatter.formatLargeNumber(book.getBelief())));
        holder.count.setText(DisplayFormatter.formatWordCount(book.getCount()));
        // The shared layout has a rank medal; it is hidden on every bind because this list shows
        // none.
        holder.rankImage.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Stored as the row's tag, so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image) ImageView cover;
        @Bind(R.id.title_text) TextView title;
        @Bind(R.id.author_text) TextView author;
        @Bind(R.id.combat_text) TextView combat;
        @Bind(R.id.belief_text) TextView belief;
        @Bind(R.id.screen_count) TextView count;
        @Bind(R.id.rank_image) ImageView rankImage;
        /**
         * Bound only so it can be disabled below; in BookCombatAdapter this view is the click
         * target.
         */
        @Bind(R.id.item_layout) View itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The list's item click handles taps, so the row's own click target must not take
            // them or the focus.
            itemLayout.setClickable(false);
            itemLayout.setFocusable(false);
        }
    }
}
