/*
 * Shows books related to one book in the filterable list from BaseFilterBookListActivity, fetching
 * each page from ApiHelper.requestRelativeBook.
 */
package in.dormeno.view.activity;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.bean.Book;

public class RelativeBookListActivity extends BaseFilterBookListActivity {

	Book book;

	@Override
	protected final void setupFilters() {
		super.setupFilters();
		title.setText(R.string.activity_relative_label);
		// book is assigned only here, so loadPage needs setupFilters to have run first and the
		// intent to carry a Book under "book".
		book = (Book) getIntent().getSerializableExtra("book");
	}

	@Override
	protected final void loadPage(int page, int size, int category, BookListHandler callback) {
		// The category argument is ignored. Only the book id, page and size reach the request.
		ApiHelper.getInstance().requestRelativeBook(ownerKey, book.getId(), page, size, callback);
	}
}
