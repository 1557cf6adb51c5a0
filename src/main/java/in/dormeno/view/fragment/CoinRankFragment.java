/*
 * Shows a list of users ranked by coin, loaded with a single GET for up to 20 users. setupViews
 * attaches the adapter and creates the callback, then loads. The callback shows the loading view
 * on start, fills the adapter and shows content for a non-empty result, and otherwise shows the
 * empty view. Tapping a row opens that user's profile screen with the User object.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.UserListCallback;
import in.dormeno.control.adapter.CoinRankAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.User;
import in.dormeno.view.activity.OtherUserActivity;

import java.util.List;

public class CoinRankFragment extends BaseFragment {

    @Bind(R.id.rank_grid)
    ListView rankGrid;

    UserListCallback coinRankCallback;
    List<User> users;
    CoinRankAdapter coinRankAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_coin_rank, null);
        return contentView;
    }

    @Override
    protected final void setupViews(@Nullable Bundle savedState) {
        super.setupViews(savedState);

        coinRankAdapter = new CoinRankAdapter(getContext());
        rankGrid.setAdapter(coinRankAdapter);
        coinRankCallback = new CoinRankCallback();

        loadCoinRank();
    }

    private void loadCoinRank() {
        // The base URL comes from the preference key "recommend_author", falling back to the root
        // URL plus "/user/coin_rank/". "?limit=20" is appended directly, so the stored value must
        // not already carry a query string.
        ApiHelper.getInstance().requestGet(tag,
                ApiUrls.getPrefs().getString("recommend_author", ApiUrls.getRootUrl() + "/user/coin_rank/")
                        + "?limit=20", coinRankCallback);
    }

    @Override
    public final void reload() {
        // The rows are emptied and the adapter notified before the request goes out, so old rows
        // are not shown while the new list loads.
        coinRankAdapter.clearItems();
        coinRankAdapter.notifyDataSetChanged();
        loadCoinRank();
    }

    @OnItemClick(R.id.rank_grid)
    public void onCoinRankClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // position indexes users, which onUsers sets to the same list it gives the adapter.
        extras.putSerializable("user", users.get(position));
        Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, extras);
    }

    private final class CoinRankCallback extends UserListCallback {

        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onUsers(List<User> userList) {
            // Null and empty results both show the empty view and leave users and the adapter as
            // they were.
            if (userList != null && userList.size() != 0) {
                users = userList;
                coinRankAdapter.setItems(users);
                coinRankAdapter.notifyDataSetChanged();
                showContent();
            } else {
                showEmpty();
            }
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            showEmpty();
        }
    }
}
