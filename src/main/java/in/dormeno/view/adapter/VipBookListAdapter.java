/*
 * Shows a list of VIP books in a recycler view on top of BaseRecyclerAdapter, whose
 * customHeaderView and getItemCount it consults while binding. onCreateViewHolder inflates a
 * full-width book row. onBindViewHolder fills it with author, intro, title, word count or VIP
 * badge, and a rounded, center-cropped cover loaded by Picasso, then makes a tap open BookActivity
 * with that book. setBooks replaces the list and addBooks appends to it; each redraws the whole
 * list.
 */
package in.dormeno.view.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.adapter.BaseRecyclerAdapter;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;
import in.dormeno.view.activity.BookActivity;

import java.util.ArrayList;
import java.util.List;

public final class VipBookListAdapter extends BaseRecyclerAdapter {
	private Activity activity;
	/**
	 * Starts empty; setBooks swaps in the caller's own list object, so later addBooks calls append
	 * to that same object.
	 */
	private List<Book> books = new ArrayList<>();

	public VipBookListAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflating with no parent drops the XML root's layout params, so full-width, wrap-height
		// params are set here instead.
		final View view = View.inflate(activity, R.layout.item_vip_book, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return new VipBookViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Get element from your dataset at this position and replace the
		// contents of the view with that element
		if (position >= getItemCount()) {
			// Positions at or beyond getItemCount have no row to fill.
			return;
		}

		// With a header the row count is one more than the books, e.g. 5 books give count 6;
		// position 6 and beyond, and position 0 while a header is set, are left unbound.
		final int count = (customHeaderView == null) ? books.size() : books.size() + 1;
		if (position >= count || customHeaderView != null && position <= 0) {
			return;
		}

		final VipBookViewHolder viewHolder = (VipBookViewHolder) holder;
		final Book book = books.get(position);

		viewHolder.authorText.setText(activity.getString(R.string.activity_base_book_list_author, book.getAuthor()));
		viewHolder.introText.setText(activity.getString(R.string.activity_base_book_list_intro, book.getIntro()));
		viewHolder.titleText.setText(book.getTitle());
		viewHolder.wordCountText.setText(DisplayFormatter.formatWordCount(book.getCount()));
		// isVip 0 shows the word count and 1 shows the VIP badge; any other value hides both.
		viewHolder.wordCountText.setVisibility(book.getIsVip() == 0 ? View.VISIBLE : View.GONE);
		viewHolder.tvVipView.setVisibility(book.getIsVip() == 1 ? View.VISIBLE : View.GONE);

		(TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
		                                    : Picasso.get().load(ImageUrls.posterUrl(book.getCover())))
				.placeholder(R.drawable.image_loading_1x1)
				.error(R.drawable.image_error)
				.transform(RoundedImageTransforms.coverTransform())
				.resizeDimen(R.dimen.vip_list_cover_width, R.dimen.vip_list_cover_height)
				.centerCrop()
				.into(viewHolder.coverImage);

		// The listener is replaced on every bind and captures that bind's book, so a recycled row
		// opens the book it was last bound to.
		viewHolder.bookItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Bundle bundle = new Bundle();
				// The whole book object travels to BookActivity as a serialized extra under the
				// key book.
				bundle.putSerializable("book", book);
				Navigator.openActivityWithExtras(activity, BookActivity.class, bundle);
			}
		});
	}

	/**
	 * Reports only the books; the header row is handled separately in onBindViewHolder.
	 */
	@Override public int getAdapterItemCount() {
		return books.size();
	}

	public void setBooks(List<Book> books) {
		// The old list object is emptied before the new one takes its place, so any other holder
		// of the old list sees it empty.
		this.books.clear();
		this.books = books;
		notifyDataSetChanged();
	}

	public void addBooks(List<Book> items) {
		// Appends to whichever list setBooks last installed, then redraws every row rather than
		// only the new ones.
		books.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * ButterKnife fills these fields from the annotated ids when the holder is built.
	 */
	class VipBookViewHolder extends UltimateRecyclerviewViewHolder {
		@Bind(R.id.cover_image)           ImageView    coverImage;
		@Bind(R.id.word_count_text)       TextView     wordCountText;
		@Bind(R.id.vip_image)             TextView      tvVipView;
		@Bind(R.id.rank_image)            ImageView    rankImage;
		@Bind(R.id.title_text)            TextView     titleText;
		@Bind(R.id.author_text)           TextView     authorText;
		@Bind(R.id.intro_text)            TextView     introText;
		@Bind(R.id.book_item_layout)      RelativeLayout bookItemLayout;

		public VipBookViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
