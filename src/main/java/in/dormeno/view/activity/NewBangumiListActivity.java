/*
 * Lists the books of one category under a fixed title, with no location filtering. parseIntent
 * stores the Category extra, and loadPage requests that category's books with limit and offset.
 */
package in.dormeno.view.activity;

import android.content.Intent;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Category;

public class NewBangumiListActivity extends BaseBookListActivity {

    Category category;

    @Override
    protected final void loadPage(int limit, int page, BookListHandler callback) {
        // The offset is (page - 1) * limit, so page 1 with limit 20 starts at 0 and page 2 starts
        // at 20.
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getCategoryUrl() + "/" + category.getId() + "/book" +
                        "/?limit=" + limit +
                        "&offset=" + ((page -1) * limit),
                callback);
    }

    @Override
    protected final void parseIntent(Intent intent) {
        title.setText(R.string.activity_new_bangumi_label);

        // A null intent falls back to getIntent().
        if(null == intent) {
            intent = getIntent();
        }
        category = (Category) intent.getSerializableExtra("category");
    }
}
