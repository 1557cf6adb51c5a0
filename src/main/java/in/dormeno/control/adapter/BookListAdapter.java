/*
 * Shows books as list rows, optionally below a header view. Each row has a cover, title, author,
 * update date, a count line, a word count, and pay, discount, finished and VIP markers. Callers
 * fill the books list with clearBooks and addBooks. onBindViewHolder maps each position to a book,
 * loads its cover through Picasso and sets every row view from that book. A tap on a row passes
 * the bound Book to listener.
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
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.UniqueList;

import java.text.SimpleDateFormat;
import java.util.Collection;

public final class BookListAdapter extends BaseRecyclerAdapter {

  /**
   * Receives the Book of a tapped row; while it is null, taps do nothing.
   */
  public OnBookListClickListener listener;

  private Context context;
  private UniqueList<Book> books;

  private Transformation transformation;

  /**
   * Built once from a string resource and reused for every row's update date. SimpleDateFormat is
   * not thread-safe, so it must only be used from the binding thread.
   */
  private SimpleDateFormat dateFormat;
  // 1: coin, 2: gold, 3: subscribers
  private int countType;

  public BookListAdapter(Context context) {
    this.context = context;
    this.books = new UniqueList<Book>();

    this.transformation = RoundedImageTransforms.coverTransform();

    this.dateFormat = new SimpleDateFormat(this.context.getString(R.string.common_update_date_format));
    // Starts at 2, so rows show the gold count; values other than 1, 2 or 3 also fall back to
    // gold.
    this.countType = 2;
  }

  public void clearBooks() {
    // Both mutators lock on the list object itself, so they exclude each other only while this
    // field keeps the same list.
    synchronized (this.books) {
      this.books.clear();
    }
  }

  public void addBooks(Collection<Book> books) {
    synchronized (this.books) {
      this.books.addAll(books);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_book_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public int getAdapterItemCount() {
    return this.books.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Same bounds as the grid. Without a header, indexes 0 to books.size() - 1 are bound. With
    // one, position 0 is the header and positions 1 to books.size() map to index position - 1.
    if(position >= getItemCount()) {
      return;
    }
    // with a header view, positions are shifted by one
    if(customHeaderView != null){
      if (position > books.size()) {
        return;
      }
    }else if (position >= books.size()){
      return;
    }
    if(customHeaderView != null && position <= 0){
      return;
    }

    ViewHolder tmpHolder = (ViewHolder) holder;
    // An empty cover string loads the loading drawable, and anything else goes through
    // ImageUrls.posterUrl; unlike the grid, no local file is checked. The result is resized to the
    // list cover dimensions and center-cropped.
    Book book = this.books.get(customHeaderView != null ? position - 1 : position);

    (TextUtils.isEmpty(book.getCover()) ?
            Picasso.get().load(R.drawable.image_loading_1x1)
            : Picasso.get().load(ImageUrls.posterUrl(book.getCover()))
    ).placeholder(R.drawable.image_loading_1x1)
        .error(R.drawable.image_error).transform(this.transformation)
        .resizeDimen(R.dimen.list_cover_width, R.dimen.list_cover_height).centerCrop()
        .into(tmpHolder.cover);
    tmpHolder.title.setText(book.getTitle());
    // countType picks the statistic that fills countText: 1 is the coin count, 2 the gold count
    // and 3 the follow count.
    switch (this.countType){
      case 1:
        tmpHolder.countText.setText(this.context.getString(R.string.activity_base_book_list_coin,
            String.valueOf(book.getCoin())));
        break;
      case 2:
        tmpHolder.countText.setText(this.context.getString(R.string.activity_base_book_list_gold,
            String.valueOf(book.getGold())));
        break;
      case 3:
        tmpHolder.countText.setText(this.context.getString(R.string.activity_base_book_list_subscribe,
            String.valueOf(book.getFollowCount())));
        break;
      default:
        tmpHolder.countText.setText(this.context.getString(R.string.activity_base_book_list_gold,
            String.valueOf(book.getGold())));
        break;
    }

    tmpHolder.author.setText(this.context.getString(R.string.activity_base_book_list_author,
        book.getAuthor()));
    tmpHolder.update.setText(this.context.getString(R.string.activity_base_book_list_update,
        this.dateFormat.format(book.getUpdatedTime())));
    ((ViewHolder) holder).book = book;
    // The book was stored on the holder just before this, so a click reports the row's current
    // book even after recycling.
    tmpHolder.endText.setVisibility(book.isEnd() ? View.VISIBLE : View.GONE);
    tmpHolder.wordCount.setText(DisplayFormatter.formatWordCount(book.getCount()));
    // Discount 0 shows the free-limit text, and 100 shows the word count. Any value in between
    // shows the discount label with 100 minus the discount, so 75 gives 25. Each branch resets all
    // three views because holders are recycled.
    if (book.isNeedPay()) {
      if (book.getDiscount() == 0) {
        tmpHolder.freeLimitText.setVisibility(View.VISIBLE);
        tmpHolder.discountText.setVisibility(View.GONE);
        tmpHolder.wordCount.setVisibility(View.GONE);
      } else if (book.getDiscount() == 100) {
        tmpHolder.freeLimitText.setVisibility(View.GONE);
        tmpHolder.discountText.setVisibility(View.GONE);
        tmpHolder.wordCount.setVisibility(View.VISIBLE);
      } else {
        tmpHolder.freeLimitText.setVisibility(View.GONE);
        tmpHolder.discountText.setVisibility(View.VISIBLE);
        tmpHolder.discountText.setText(this.context.getString(R.string.activity_book_discount_label,
            100 - book.getDiscount()));
        tmpHolder.wordCount.setVisibility(View.GONE);
      }
    } else {
      tmpHolder.freeLimitText.setVisibility(View.GONE);
      tmpHolder.discountText.setVisibility(View.GONE);
      tmpHolder.wordCount.setVisibility(View.VISIBLE);
    }
    // Only an isVip value of 1 shows the VIP marker.
    tmpHolder.tvVipView.setVisibility(book.getIsVip() == 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Keeps the row's views and its Book, so a click can report that book.
   */
  class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

    @Bind(R.id.cover_image)
    ImageView cover;
    @Bind(R.id.title_text)
    TextView title;
    @Bind(R.id.count_text)
    TextView countText;
    @Bind(R.id.author_text)
    TextView author;
    @Bind(R.id.update_text)
    TextView update;
    @Bind(R.id.end_text)
    TextView endText;
    @Bind(R.id.word_count_text)
    TextView wordCount;
    @Bind(R.id.free_limit_text)
    TextView freeLimitText;
    @Bind(R.id.discount_text)
    TextView discountText;
    @Bind(R.id.vip_image)
    TextView tvVipView;

    Book book;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.book_item_layout)
    public void onItemClick(View view) {
      if (BookListAdapter.this.listener != null) {
        BookListAdapter.this.listener.onBookClick(this.book);
      }
    }
  }

  public interface OnBookListClickListener {
    void onBookClick(Book book);
  }
}
