/*
 * Book list screen that reuses the base filter list, hides its filter label, picks a title from
 * preferType and fetches each page from the new-book rally endpoint.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

public class NewBookRallyActivity extends BaseFilterBookListActivity {

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
		filterText.setVisibility(View.GONE);
		// Only values 10 and 11 set a title here; any other value leaves whatever the base class
		// set.
		switch (preferType) {
		case 10:
			title.setText(R.string.activity_new_book_rally_origin_title);
			break;
		case 11:
			title.setText(R.string.activity_new_book_rally_girl_title);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void loadPage(int type, int page, int size, BookListHandler handler) {
		ApiHelper.getInstance().fetchNewBookRally(ownerKey, type, page, size, handler);
	}

}
