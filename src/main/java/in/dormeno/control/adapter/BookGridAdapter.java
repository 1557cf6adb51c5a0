/*
 * Shows books as a grid of cover cards in a RecyclerView, optionally below a header view. The
 * constructor sizes every cover from the screen width and the column count. onBindViewHolder then
 * loads each cover through Picasso at that size and sets the title, a word count or "has new"
 * label, pay, discount or rank badges, and a VIP marker. Callers fill the shared books list with
 * clearBooks and addBooks, and mark books with addNewBookIds before items are rebound. A tap on a
 * card reaches clickListener with the bound Book.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.UniqueList;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class BookGridAdapter extends BaseRecyclerAdapter {

  /**
   * Receives the Book of a tapped card; while it is null, taps are ignored.
   */
  public OnBookClickListener clickListener;

  private int itemWidth;
  private int itemHeight;

  private int coverWidth;
  private int coverHeight;
  private Context context;
  /**
   * Ids of books whose label shows the "has new" text instead of a word count. It is only read
   * during binding, so changes appear once the items are rebound.
   */
  private Set<Integer> newBookIds;
  /**
   * Holds the books in display order. clearBooks and addBooks lock on this object, so replacing
   * the list through this public field would leave those blocks locking different objects.
   */
  public UniqueList<Book> books;

  private Transformation transformation;

  public BookGridAdapter(Context context) {
    this.context = context;
    this.books = new UniqueList<Book>();

    // Cover width splits the screen width, minus both outer margins and the gaps between columns,
    // evenly across the columns. For example, a 1080 px screen with 16 px margins, 12 px spacing
    // and 3 columns gives (1080 - 32 - 24) / 3 = 341 px after truncation.
    final int columnCount = this.context.getResources().getInteger(R.integer.book_grid_column);
    this.coverWidth = (int)(
        (CommonUtils.getScreenWidth(this.context)
            - 2 * this.context.getResources().getDimension(R.dimen.book_grid_horizontal_margin)
            - (columnCount - 1) * this.context.getResources()
            .getDimension(R.dimen.book_grid_horizontal_spacing)
        ) / columnCount);

    // covers use a 3:4 aspect ratio
    this.coverHeight = (int)(this.coverWidth * 1.3333334F);

    this.itemWidth = coverWidth;
    // Item height is the cover height plus the space above the title and the title line's height.
    // With a 341 px width that is about 454.7 px plus those two dimensions, truncated once at the
    // end.
    this.itemHeight = (int)(this.itemWidth * 1.3333334F
        + this.context.getResources().getDimension(R.dimen.grid_title_margin_top)
        + this.context.getResources().getDimension(R.dimen.grid_title_height));

    Logger.warn("BookGridAdapter", "book grid width:" + this.itemWidth + " height:" + this.itemHeight);

    // One transformation instance is shared by every cover request.
    this.transformation = RoundedImageTransforms.coverTransform();
    this.newBookIds = new HashSet<>();
  }

  public void clearBooks() {
    synchronized (this.books) {
      this.books.clear();
    }
  }

  public void addBooks(Collection<Book> books) {
    synchronized (this.books) {
      this.books.addAll(books);
    }
  }

  public void clearNewBookIds() {
    this.newBookIds.clear();
  }

  public void addNewBookIds(Collection<Integer> newBookIds) {
    // Null or empty input leaves the set unchanged, and duplicate ids collapse because it is a
    // set.
    if(newBookIds != null && newBookIds.size() > 0) {
      this.newBookIds.addAll(newBookIds);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_book_grid, parent, false);
    return new ViewHolder(view);
  }
  @Override
  public int getAdapterItemCount() {
    return this.books.size();
  }
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // These guards drop positions that have no book. Without a header the valid range is 0 to
    // books.size() - 1. With a header it is 1 to books.size(), so position 0, the header, also
    // returns early.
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
    // With a header and 5 books, positions 1 to 5 map to list indexes 0 to 4.
    tmpHolder.book = books.get(customHeaderView != null ? position - 1 : position);

    RequestCreator creator = null;
    // A cover string naming an existing file is loaded from disk. Otherwise a non-empty string
    // becomes a remote URL through ImageUrls.posterUrl, and an empty one loads the loading
    // drawable.
    if (TextUtils.isEmpty(tmpHolder.book.getCover()) ?
        false : new File(tmpHolder.book.getCover()).exists()) {
      creator = TextUtils.isEmpty(tmpHolder.book.getCover())
          ? Picasso.get().load(R.drawable.image_loading_1x1)
          : Picasso.get().load(new File(tmpHolder.book.getCover()));
    } else {
      creator = TextUtils.isEmpty(tmpHolder.book.getCover())
          ? Picasso.get().load(R.drawable.image_loading_1x1)
          : Picasso.get().load(ImageUrls.posterUrl(tmpHolder.book.getCover()));
    }

    // Resizing to the precomputed cover size and center-cropping keeps every card the same shape.
    // The callback then fixes the ImageView at that size whether the load succeeds or fails.
    creator
        .placeholder(R.drawable.image_loading_1x1)
        .error(R.drawable.image_error)
        .transform(this.transformation)
        .resize(this.coverWidth, this.coverHeight)
        .centerCrop()
        .into(tmpHolder.cover,
        new CoverLoadCallback(tmpHolder.coverLayout, tmpHolder.itemLayout, tmpHolder.cover));
    tmpHolder.title.setText(tmpHolder.book.getTitle());
    // Both branches use the same background; only the text differs, the "has new" string or the
    // formatted word count.
    if (this.newBookIds.contains(tmpHolder.book.getId())) {
      tmpHolder.wordCount.setText(this.context.getString(R.string.fragment_book_shelf_has_new));
      tmpHolder.wordCount.setBackgroundResource(R.drawable.icon_pink_label);
    } else {
      tmpHolder.wordCount.setText(DisplayFormatter.formatWordCount(tmpHolder.book.getCount()));
      tmpHolder.wordCount.setBackgroundResource(R.drawable.icon_pink_label);
    }

    // Every branch sets each badge's visibility explicitly, because a recycled holder keeps the
    // state of the book it showed last.
    if (tmpHolder.book.isNeedPay()) {
      // Discount 0 shows the free-limit badge, and 100 shows the pay icon with the word count. Any
      // other value shows the discount label formatted with 100 minus the discount, so 80 gives
      // 20.
      if (tmpHolder.book.getDiscount() == 0) {
        tmpHolder.titleImage.setVisibility(View.VISIBLE);
        tmpHolder.titleImage.setImageResource(R.drawable.icon_free_limit);
        tmpHolder.freeLimitText.setVisibility(View.VISIBLE);
        tmpHolder.discountText.setVisibility(View.GONE);
        tmpHolder.wordCount.setVisibility(View.GONE);
      } else if (tmpHolder.book.getDiscount() == 100) {
        tmpHolder.titleImage.setVisibility(View.VISIBLE);
        tmpHolder.titleImage.setImageResource(R.drawable.icon_pay);
        tmpHolder.freeLimitText.setVisibility(View.GONE);
        tmpHolder.discountText.setVisibility(View.GONE);
        tmpHolder.wordCount.setVisibility(View.VISIBLE);
      } else {
        tmpHolder.titleImage.setVisibility(View.VISIBLE);
        tmpHolder.titleImage.setImageResource(R.drawable.icon_pay);
        tmpHolder.freeLimitText.setVisibility(View.GONE);
        tmpHolder.discountText.setVisibility(View.VISIBLE);
        tmpHolder.discountText.setText(this.context.getString(R.string.activity_book_discount_label,
            100 - tmpHolder.book.getDiscount()));
        tmpHolder.wordCount.setVisibility(View.GONE);
      }
    } else {
      tmpHolder.freeLimitText.setVisibility(View.GONE);
      tmpHolder.discountText.setVisibility(View.GONE);
      tmpHolder.wordCount.setVisibility(View.VISIBLE);
      // For books that need no payment, rank 4 gets the gold icon and rank 3 the silver one; any
      // other rank hides the icon.
      if (tmpHolder.book.getRank() == 4) {
        tmpHolder.titleImage.setVisibility(View.VISIBLE);
        tmpHolder.titleImage.setImageResource(R.drawable.icon_rank_gold);
      } else if (tmpHolder.book.getRank() == 3) {
        tmpHolder.titleImage.setVisibility(View.VISIBLE);
        tmpHolder.titleImage.setImageResource(R.drawable.icon_rank_silver);
      } else {
        tmpHolder.titleImage.setVisibility(View.GONE);
      }
    }
    // Only the value 1 shows the VIP marker.
    tmpHolder.tvVipView.setVisibility(tmpHolder.book.getIsVip() == 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Holds one card's views and the Book last bound to it, so a click can report that book.
   */
  class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

    @Bind(R.id.cover_image)
    ImageView cover;
    @Bind(R.id.title_text)
    TextView title;
    @Bind(R.id.word_count_text)
    TextView wordCount;
    @Bind(R.id.cover_layout)
    ViewGroup coverLayout;
    @Bind(R.id.book_item_layout)
    View itemLayout;
    @Bind(R.id.title_image)
    ImageView titleImage;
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
      if (BookGridAdapter.this.clickListener != null) {
        BookGridAdapter.this.clickListener.onBookClick(this.book);
      }
    }
  }

  /**
   * Passed to Picasso for each cover. On success and on error alike it sets the cover view to the
   * adapter's computed cover size, so a failed load still takes the same space.
   */
  final class CoverLoadCallback implements Callback {
    View coverLayout;
    View itemLayout;
    View cover;

    public CoverLoadCallback(View coverLayout, View itemLayout, View cover) {
      this.coverLayout = coverLayout;
      this.itemLayout = itemLayout;
      this.cover = cover;
    }

    @Override
    public void onSuccess() {
      ViewSizer.setSize(this.cover, BookGridAdapter.this.coverWidth, BookGridAdapter.this.coverHeight);
    }

    @Override
    public void onError(Exception e) {
      ViewSizer.setSize(this.cover, BookGridAdapter.this.coverWidth, BookGridAdapter.this.coverHeight);
    }
  }

  /**
   * Receives the Book bound to the tapped card.
   */
  public interface OnBookClickListener {
    void onBookClick(Book book);
  }
}
