/*
 * Shows one user's favourites in a list and opens a detail screen for the one tapped. Setup runs
 * in setupStatusBar, not onCreate. It reads the user from the "user" intent extra and attaches an
 * empty adapter. It then asks ApiV4Helper for that user's items in a single large page. The
 * callback shows the loading state, fills the adapter when the result is non-empty, and restores
 * the content view when the request finishes.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.adapter.FavouriteAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.User;

import java.util.List;

/**
 * 收藏夹列表
 */
public class UserFavouriteActivity extends BaseActivity {

    @Bind(R.id.favourite_list) public ListView favouriteListView;

    /**
     * Set only from the intent extra; later code uses its id without checking for null.
     */
    private User                     currentUser;
    private FavouriteAdapter favouriteAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_favourite);
    }

    @Override
    protected final void setupStatusBar(final Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        currentUser = (User) getIntent().getSerializableExtra("user");
        // The adapter must be attached before the fetch starts, because the callback writes into
        // this same instance.
        favouriteAdapter = new FavouriteAdapter(getApplicationContext());
        favouriteListView.setAdapter(favouriteAdapter);

        // With a page size of 99999, one request is expected to return the whole list; no further
        // pages are ever requested.
        final int maxPerPage = 99999;
        // ownerKey is not declared here, so it comes from BaseActivity. A missing "user" extra
        // makes getId() throw a NullPointerException at this point.
        ApiV4Helper.getInstance().fetchOwnedWorks(ownerKey, currentUser.getId(), maxPerPage, new FavouriteLoadCallback());
    }

    @OnClick(R.id.back) public void onBackClick(final View sender) {
        this.finish();
    }

    @OnItemClick(R.id.favourite_list) public void onFavouriteListClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // The position indexes straight into the adapter, which works because the list has no
        // header views added here.
        Favourite item = favouriteAdapter.getItem(i);
        Bundle data = new Bundle();
        data.putInt("favourite_id", item.getId());
        // The detail screen receives only the favourite's id under "favourite_id", not the object
        // itself.
        Navigator.openActivityWithExtras(this, FavouriteDetailActivity.class, data);
    }

    private final class FavouriteLoadCallback extends FavouriteResponseListListener {
        @Override public final void onStart() {
            showLoading();
        }

        @Override public final void onSuccess(final List<Favourite> responseModel) {
            // A null or empty result leaves the adapter unchanged, so a first load with no
            // favourites shows an empty list.
            if (responseModel != null && responseModel.size() > 0) {
                favouriteAdapter.setItems(responseModel);
                favouriteAdapter.notifyDataSetChanged();
            }
        }

        @Override public final void onFailure(final int code, final String msg) {
            // A failure is only logged, under the inherited className tag; the user sees no error
            // message here.
            Logger.warn(className, "load favourite fail:" + code + " msg:" + msg);
        }

        @Override public final void onFinish() {
            showContent();
        }
    }
}
