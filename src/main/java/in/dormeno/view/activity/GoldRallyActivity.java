/*
 * A book list screen for the gold rally rankings. It hides the filter text, takes its title from
 * preferType, and loads each page through ApiHelper.fetchDayRank with the preferType, sortType and
 * page size that BaseFilterBookListActivity passes in.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

public class GoldRallyActivity extends BaseFilterBookListActivity {

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        filterText.setVisibility(View.GONE);
        // Types 10 and 12 share the origin title and type 11 takes the girl title; any other value
        // leaves the title unchanged.
        switch (preferType) {
            case 10:
                title.setText(R.string.activity_gold_rally_origin_title);
                break;
            case 11:
                title.setText(R.string.activity_gold_rally_girl_title);
                break;
            case 12:
                title.setText(R.string.activity_gold_rally_origin_title);
                break;
        }
    }

    @Override
    protected final void loadPage(int preferType, int sortType, int pageSize,
                                  BookListHandler listener) {
        ApiHelper.getInstance()
                .fetchDayRank(this.ownerKey, preferType, sortType, pageSize, listener);
    }

}
