/*
 * Shows a filterable book list for one category. It makes the preferred-filter layout visible and
 * fetches each page of category books using the inherited owner key, category id and sort type.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

public class CategoryBookListActivity extends BaseFilterBookListActivity {
	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
		preferFilterLayout.setVisibility(View.VISIBLE);
	}

	@Override
    protected final void loadPage(int maxBookId, int limit, int channel, BookListHandler handler) {
        ApiHelper.getInstance().fetchCategoryBooks(ownerKey, maxBookId, limit, categoryId, sortType, channel, handler);
    }
}
