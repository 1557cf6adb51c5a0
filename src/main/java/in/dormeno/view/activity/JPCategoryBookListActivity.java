/*
 * Book list for a single category: it hides the filter label after the base status bar setup and
 * loads each page through ApiHelper.fetchCategoryBooks.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.ApiHelper;

public class JPCategoryBookListActivity extends BaseFilterBookListActivity {
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        filterText.setVisibility(View.GONE);
    }

    @Override
    protected final void loadPage(int page, int perpage, int categoryId, BookListHandler handler) {
        // The inherited categoryId field is passed first and the loadPage parameter categoryId
        // last, with sortType between them.
        ApiHelper.getInstance().fetchCategoryBooks(ownerKey, page, perpage, this.categoryId, sortType, categoryId, handler);
    }
}
