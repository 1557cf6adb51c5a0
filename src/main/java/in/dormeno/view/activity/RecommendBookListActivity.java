/*
 * Fills the shared book-list screen from one Recommend object passed in the intent, and skips the
 * list altogether when that recommendation holds exactly one book.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

import java.util.List;

public class RecommendBookListActivity extends BaseBookListActivity {
    Recommend recommend;

    @Override
    protected final void parseIntent(Intent intent) {
        // Reads from the supplied intent, falling back to the activity's own intent when it is
        // null.
        recommend = (Recommend) (intent == null ? getIntent() : intent).getSerializableExtra("recommend");
        title.setText(R.string.activity_main_recommend);
    }

    @Override
    protected final void loadPage(int page, int pageSize, BookListHandler callback) {
        // Page and page size are ignored: the whole recommended list is handed over in one call.
        callback.onLoaded(recommend.getRecommendBooks());
    }

    @Override
    protected final boolean filterBooks(List<Book> books) {
        boolean flag = false;
        // Exactly one book opens BookActivity for it and finishes this screen, returning true;
        // null, empty or longer lists return false.
        if (books != null && books.size() == 1) {
            Bundle args = new Bundle();
            args.putSerializable("book", books.get(0));
            Navigator.openActivityWithExtras(this, BookActivity.class, args);
            finish();
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
}
