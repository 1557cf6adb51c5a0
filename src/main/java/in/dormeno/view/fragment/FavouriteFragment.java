/*
 * Shows the logged-in user's favourite lists and swaps between the list and a login prompt
 * according to login state. loadFavourites is the only load path and is called from loadData,
 * reload and onResume. When logged out it clears the adapter locally; otherwise it asks
 * ApiV4Helper for the user's owned works, and FavouriteLoadCallback fills the adapter. The
 * callback shows loading when the request starts, then empty or content from the adapter's count
 * when it finishes. Tapping a row opens FavouriteDetailActivity with that favourite's id.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.FavouriteAdapter;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.activity.FavouriteDetailActivity;
import in.dormeno.view.activity.LoginActivity;

import java.util.List;

/**
 * Subscribe tab with the logged-in user's favourite lists; a logged-out user sees the login prompt.
 */
public class FavouriteFragment extends BaseFragment {

    @Bind(R.id.request_login) View requestLoginView;
    @Bind(R.id.favourite_list) ListView favouriteListView;

    private FavouriteAdapter favouriteAdapter;
    /**
     * Login state at the last check; onResume reloads when it changes, and while logged in, so a
     * list made or filled on another screen shows on return.
     */
    private boolean loggedIn;

    /**
     * Factory that puts the tab title into the arguments under the key title.
     */
    public static FavouriteFragment newInstance(String title) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // The adapter is created only here, so onResume and the callbacks check it for null and
        // skip their work until setupViews has run.
        favouriteAdapter = new FavouriteAdapter(getContext());
        favouriteListView.setAdapter(favouriteAdapter);
    }

    @Override
    protected final void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        loggedIn = AccountPrefs.isLoggedIn();
        loadFavourites();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while logged in, and once after a login or logout; a user who
        // stays logged out causes no request. For example, coming back from LoginActivity after
        // logging in flips the state and loads the list.
        if (favouriteAdapter != null && (loggedIn || loggedIn != AccountPrefs.isLoggedIn())) {
            loggedIn = AccountPrefs.isLoggedIn();
            loadFavourites();
        }
    }

    @Override
    public void reload() {
        loadFavourites();
    }

    void loadFavourites() {
        // When logged out, the adapter is emptied with setItems(null), no request is made and the
        // loading state is left as it is.
        if (!AccountPrefs.isLoggedIn()) {
            favouriteAdapter.setItems(null);
            favouriteAdapter.notifyDataSetChanged();
            requestLoginView.setVisibility(View.VISIBLE);
            favouriteListView.setVisibility(View.GONE);
            return;
        }
        requestLoginView.setVisibility(View.GONE);
        favouriteListView.setVisibility(View.VISIBLE);
        // One large page, as UserFavouriteActivity asks for a user's favourites.
        ApiV4Helper.getInstance().fetchOwnedWorks(tag, AccountPrefs.getUserId(), 99999, new FavouriteLoadCallback());
    }

    @OnClick(R.id.request_login)
    public void onRequestLoginClick(View v) {
        Navigator.openFromFragment(this, LoginActivity.class);
    }

    @OnItemClick(R.id.favourite_list)
    public void onFavouriteClick(AdapterView<?> parent, View view, int position, long id) {
        Favourite item = favouriteAdapter.getItem(position);
        Bundle data = new Bundle();
        // Only the favourite id is passed to the detail screen.
        data.putInt("favourite_id", item.getId());
        Navigator.openFromFragmentWithExtras(this, FavouriteDetailActivity.class, data);
    }

    private final class FavouriteLoadCallback extends FavouriteResponseListListener {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(List<Favourite> list) {
            // The adapter is null until the views are set up, and a result arriving then is
            // dropped.
            if (favouriteAdapter == null) return;
            favouriteAdapter.setItems(list);
            favouriteAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String msg) {
            // A failure leaves the current items in the adapter.
            Logger.warn(className, "load favourite fail:" + code + " msg:" + msg);
        }

        @Override
        public void onFinish() {
            if (favouriteAdapter == null) return;
            // Empty or content is chosen from the adapter's count, so a reply with no favourites
            // shows the empty state.
            if (favouriteAdapter.getCount() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        }
    }
}
