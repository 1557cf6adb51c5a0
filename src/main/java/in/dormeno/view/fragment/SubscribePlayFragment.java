/*
 * Shows the logged-in user's subscribed plays in a grid, or a login prompt when signed out.
 * setupViews builds the grid and adapter and, if logged in, fetches the list straight from the
 * "gameshelf_url" value in AccountPrefs. PlayLoadCallback clears the adapter when the request
 * starts, then fills it or shows the empty panel. onResume reloads after a fresh login or while
 * ReadingHistoryStore reports syncing. Tapping a play opens its detail screen by id.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayGridAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Play;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

public class SubscribePlayFragment extends BaseFragment {
    

    /*views*/
    @Bind(R.id.ultimate_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.subscribe_count) TextView countText;
    @Bind(R.id.empty_subscribe) View emptySubscribeView;
    @Bind(R.id.request_login) View requestLoginView;
    @Bind(R.id.common_list) View commonListView;

    /*data*/
    private PlayListHandler loadCallback;
    private PlayGridAdapter playAdapter;
    private int pageSize = 210;
    private int page = 1;
    /**
     * Login state at setup or at the last reload, so onResume can spot a login that happened while
     * another screen was open.
     */
    private boolean loggedIn;

    /**
     * The title is stored under "title" in the arguments; nothing in this class reads it back.
     */
    public static SubscribePlayFragment newInstance(String title) {
        SubscribePlayFragment fragment = new SubscribePlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_play, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        loadCallback = new PlayLoadCallback();
        playAdapter = new PlayGridAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.book_grid_column)));
        recyclerView.setAdapter(playAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getInteger(R.integer.book_grid_column),
                getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.category_grid_vertical_spacing)));
        playAdapter.listener = new PlayClickListener();
        loggedIn = AccountPrefs.isLoggedIn();
        if (AccountPrefs.isLoggedIn()) {
            showContent();
            loadPlays();
        } else {
            // The base showContent is called, not this class's override, so the list stays hidden
            // and only the login prompt is shown.
            super.showContent();
            emptySubscribeView.setVisibility(View.GONE);
            requestLoginView.setVisibility(View.VISIBLE);
            commonListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void showEmpty() {
        // Shows this fragment's own empty panel on top of the base content state, hiding the login
        // prompt and the list.
        super.showContent();
        emptySubscribeView.setVisibility(View.VISIBLE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.GONE);
    }

    @Override
    protected final void showContent() {
        super.showContent();
        emptySubscribeView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.request_login)
    public void onRequestLoginClick(View view) {
        Navigator.openFromFragment(this, LoginActivity.class);
    }

    private void loadPlays() {
        page = 1;
        // The URL is read from the "gameshelf_url" preference on every call, so a value saved
        // after login is picked up without restarting the fragment.
        ApiHelper.getInstance().requestGet(tag,
                "" + AccountPrefs.getPrefs().getString("gameshelf_url", ""), loadCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the user logged in since the last check, or when the history store is
        // syncing.
        if ((!loggedIn && AccountPrefs.isLoggedIn()) || ReadingHistoryStore.getInstance().syncing) {
            loggedIn = AccountPrefs.isLoggedIn();
            showContent();
            loadPlays();
            ReadingHistoryStore.getInstance().loaded = false;
        }
    }

    /**
     * Handles the play list reply. The adapter is cleared at request start so stale plays are not
     * shown during loading.
     */
    final class PlayLoadCallback extends PlayListHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
            playAdapter.clearPlays();
        }

        @Override
        public final void onFailure(int code, String msg) {
            showEmpty();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            // count comes from the handler: 0 hides the label, otherwise it is formatted together
            // with the fixed "200".
            if (count == 0) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText(getString(R.string.activity_subscribe_count, String.valueOf(count),
                        "200"));
            }
            if (plays != null && plays.size() != 0) {
                showContent();
                // Cleared again before adding, so the reply replaces the grid's contents instead
                // of appending to them.
                playAdapter.clearPlays();
                playAdapter.addPlays(plays);
                playAdapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }
    }

    /**
     * Passes only the play's id under "play_id", and starts the detail screen from this fragment.
     */
    final class PlayClickListener implements PlayGridAdapter.OnPlayClickListener {
        @Override
        public final void onPlayClick(Play play) {
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", play.getId());
            Navigator.openFromFragmentWithExtras(
                    SubscribePlayFragment.this, PlayDetailActivity.class, bundle);
        }
    }
}
