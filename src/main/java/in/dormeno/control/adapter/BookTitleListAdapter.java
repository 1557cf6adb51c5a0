/*
 * Shows books as rows holding only a title, in a recycler list that may carry a header view.
 */
package in.dormeno.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.model.bean.Book;
import in.dormeno.model.data.UniqueList;

public final class BookTitleListAdapter extends BaseRecyclerAdapter {
  private UniqueList<Book> books;

  public BookTitleListAdapter() {
    super();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_titled_book, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public int getAdapterItemCount() {
    // An unset book list counts as zero items.
    return books == null ? 0 : books.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // With a header, positions 1 to size map to books at index position - 1, and position 0 is
    // left to the header; without one, positions 0 to size - 1 map directly. For a header and
    // three books, positions 1, 2 and 3 bind indices 0, 1 and 2. Any other position is skipped.
    if (books != null && position < getItemCount() && (customHeaderView != null ? position <= books.size() : position < books.size())
        && (customHeaderView != null ? position > 0 : true)) {
      Book child = books.get(customHeaderView != null ? position - 1 : position);
      ((ViewHolder) holder).title.setText(child.getTitle());
      ((ViewHolder) holder).book = child;
    }
  }

  class ViewHolder extends UltimateRecyclerviewViewHolder {

    @Bind(R.id.book_title) TextView title;
    Book book;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @OnClick(R.id.book_item_layout)
    public void onItemClick(View view) {
    }
  }
}
