/*
 * Book list of recent updates: after the base filter setup it hides the filter label and sets the
 * title, and each page comes from ApiHelper.fetchLatestBooks for the given category.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.ApiHelper;

/**
 * 最近更新的作品列表页
 */
public class LatestUpdateActivity extends BaseFilterBookListActivity {
    @Override
    protected final void setupFilters() {
        super.setupFilters();
        filterText.setVisibility(View.GONE);
        title.setText(R.string.category_latest_update);
    }

    @Override
    protected final void loadPage(int page, int perpage, int categoryId, BookListHandler handler) {
        ApiHelper.getInstance().fetchLatestBooks(ownerKey, page, perpage, categoryId, handler);
    }
}
