/*
 * Shows the books of one category, split by location tabs. handleIntent reads the Category extra
 * and shows its name as the title. loadBooks sends a GET for that category's books with limit,
 * offset and locate parameters, and passes the callback straight through.
 */
package in.dormeno.view.activity;

import android.content.Intent;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Category;

public class LocatedCategoryBookListActivity extends BaseLocateBookListActivity {

    private Category category;

    @Override
    protected final void handleIntent(Intent intent) {
        // A null intent falls back to the activity's starting intent.
        if(null == intent) {
            intent = getIntent();
        }

        // category must be set here, because every later loadBooks call builds its URL from its
        // id.
        category = (Category) intent.getSerializableExtra("category");

        title.setText(category.getName());
    }

    @Override
    protected final void loadBooks(int locate, int limit, int page, BookListHandler callback) {
        // Pages are 1-based: page 3 with limit 20 gives offset 40.
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getCategoryUrl() + "/" + category.getId() + "/book" +
                        "/?limit=" + limit +
                        "&offset=" + ((page -1) * limit) +
                        "&locate=" + locate,
                callback);
    }
}
