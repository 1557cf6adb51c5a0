/*
 * Supplies BaseBookListActivity's two hooks for another user's works: parseIntent reads the User
 * and puts its username in the title, and loadPage fetches the user's work URL one page at a time.
 * While user is null, loadPage sends no request, so this method never calls the callback.
 */
package in.dormeno.view.activity;

import android.content.Intent;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.bean.User;

/**
 * Lists another user's works, paged from the user's work URL. The user comes in the "user" extra.
 */
public class OtherUserWorkActivity extends BaseBookListActivity {

    User user;

    @Override
    protected final void parseIntent(final Intent intent) {
        // A null intent falls back to the one that started the activity.
        final Intent param = intent == null ? getIntent() : intent;
        user = (User) param.getSerializableExtra("user");
        if (user != null) {
            title.setText(user.getUsername());
        }
    }

    @Override
    protected final void loadPage(int limit, int page, final BookListHandler callback) {
        if (user != null) {
            ApiHelper.getInstance().fetchPagedList(ownerKey, user.getWorkUrl(), limit, page, callback);
        }
    }
}
