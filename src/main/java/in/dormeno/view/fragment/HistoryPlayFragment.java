/*
 * Shows the plays held by ReadingHistoryStore in a grid and opens a play's detail screen on tap.
 * setupViews builds the adapter, the grid and its spacing. onResume reloads only when the store's
 * lastSyncTime has moved past the value recorded at the last load, and reload forces a load. A
 * load reads the store's shared play list, switches between the empty and content states, and
 * records the sync time it saw.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.PlayGridAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Play;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

public class HistoryPlayFragment extends BaseFragment {

    public static HistoryPlayFragment newInstance(String title) {
        HistoryPlayFragment fragment = new HistoryPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.ultimate_recycler_view)
    RecyclerView recyclerView;
    private PlayGridAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_play, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        adapter = new PlayGridAdapter(getContext());
        // The column count comes from a resource, and the same value feeds the spacing decoration
        // below, so the grid and the spacing agree on it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.play_grid_column)));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.play_grid_column),
                getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.category_grid_vertical_spacing)));
        // Taps from the adapter arrive at PlayClickHandler, which opens the detail screen for the
        // tapped play.
        adapter.listener = new PlayClickHandler();
    }

    /**
     * Holds the store's sync time at the last load and starts at 0. Example: with lastVersion 0
     * and lastSyncTime 5, onResume loads and sets lastVersion to 5; a later resume with
     * lastSyncTime still 5 skips the load.
     */
    private long lastVersion;

    @Override
    public void onResume() {
        super.onResume();
        if (lastVersion < ReadingHistoryStore.getInstance().lastSyncTime) {
            loadPlays();
        }
    }

    private void loadPlays() {
        Logger.warn(className, "load history plays");
        List<Play> plays = ReadingHistoryStore.getInstance().plays;
        // A null or empty history shows the empty state and leaves the adapter's items as they
        // are.
        if (plays == null || plays.size() == 0) {
            showEmpty();
        } else {
            showContent();
            // Items are cleared before adding, so the grid holds only the store's current list
            // rather than old entries plus new ones.
            adapter.clearPlays();
            adapter.addPlays(plays);
            adapter.notifyDataSetChanged();
        }
        // This is recorded even when the list was empty, so onResume does not load again until the
        // store's sync time changes.
        lastVersion = ReadingHistoryStore.getInstance().lastSyncTime;
    }

    @Override
    public final void reload() {
        loadPlays();
    }

    final class PlayClickHandler implements PlayGridAdapter.OnPlayClickListener {

        @Override
        public final void onPlayClick(Play play) {
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", play.getId());
            Navigator.openFromFragmentWithExtras(HistoryPlayFragment.this, PlayDetailActivity.class, bundle);
        }
    }
}
