/*
 * Shows a channel screen with two grids of plays, one filled from a rally-rank request and one
 * from a latest-plays request. setupStatusBar wires the adapters, texts and pull-to-refresh, then
 * loadData clears both loaded flags and starts both requests. Each callback stores its list, or
 * null on failure, and in onFinish sets its flag under lock and calls renderIfReady, which does
 * nothing until both flags are set. It then shows an empty state, or fills each non-empty section
 * and hides the empty one. Tapping a grid item opens the detail screen for the play at that
 * position.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.PlayRallyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Play;

import java.util.List;

public class PlayChannelActivity extends BaseActivity {

    @Bind(R.id.rally_grid)      GridView                   rallyGird;
    @Bind(R.id.latest_update_grid)  GridView                   latestUpdateGird;
    @Bind(R.id.new_work_grid)       GridView                   newWorkGird;
    @Bind(R.id.title)               TextView                   title;
    @Bind(R.id.rally_text)          TextView                   rallyText;
    @Bind(R.id.new_work_text)       TextView                   newWorkText;
    @Bind(R.id.rally_layout)        View                       rallyLayout;
    @Bind(R.id.latest_update_layout)View                       latestUpdateLayout;
    @Bind(R.id.new_work_layout)     View                       newWorkLayout;
    @Bind(R.id.swipe_container)     SwipeRefreshLayout         swipeRefreshLayout;

    /**
     * Read from the launching intent, taking 10 when the extra is absent.
     */
    private int                   channel;
    /**
     * True only between a swipe-to-refresh and the next render that follows both requests
     * finishing, so the spinner is stopped just once.
     */
    private boolean               refreshPending;

    /**
     * Created once and reused for every load, so each refresh reports to the same callback
     * objects.
     */
    PlayListHandler  rallyCallback, latestCallback;
    PlayRallyAdapter rallyAdapter, latestAdapter;
    /**
     * Replaced wholesale by the callbacks; null after a failed request.
     */
    List<Play>           rallyPlays, latestPlays;
    /**
     * Written and read under lock; both must be true before anything is rendered.
     */
    boolean              rallyLoaded, latestLoaded;

    private Object lock = new Object();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
    }

    @Override protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Adapters are built with the application context.
        channel = getIntent().getIntExtra("channel", 10);
        rallyCallback = new RallyCallback();
        rallyAdapter = new PlayRallyAdapter(getApplicationContext());
        rallyGird.setAdapter(rallyAdapter);
        latestCallback = new LatestCallback();
        latestAdapter = new PlayRallyAdapter(getApplicationContext());
        latestUpdateGird.setAdapter(latestAdapter);

        title.setText(R.string.activity_play_channel_title);
        rallyText.setText(R.string.activity_play_channel_rally);
        newWorkText.setText(R.string.activity_play_channel_new);

        // Cleared so the first load, which no swipe started, leaves the spinner alone.
        refreshPending = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        loadData();
    }

    /**
     * Reads both flags under the same lock the callbacks write them with, so the pair is checked
     * together.
     */
    private boolean isAllLoaded() {
        synchronized (lock) {
            return rallyLoaded && latestLoaded;
        }
    }

    // Fills both sections only after both requests have finished.
    final void renderIfReady() {
        // Example: if the rally request finishes first, only rallyLoaded is true and this returns
        // without change; when the latest request finishes, both are true and rendering happens.
        if (isAllLoaded()) {
            Logger.warn(className, "on all load finish");
            // A failed request leaves its list null, so it counts the same as an empty result
            // here.
            if ((rallyPlays == null || rallyPlays.size() == 0) &&
                (latestPlays == null || latestPlays.size() == 0)) {
                showEmpty();
            } else {
                if (rallyPlays != null && rallyPlays.size() != 0) {
                    rallyLayout.setVisibility(View.VISIBLE);
                    rallyAdapter.clearItems();
                    rallyAdapter.setItems(rallyPlays);
                    rallyAdapter.notifyDataSetChanged();
                } else {
                    rallyLayout.setVisibility(View.GONE);
                }

                if (latestPlays != null && latestPlays.size() != 0) {
                    latestUpdateLayout.setVisibility(View.VISIBLE);
                    latestAdapter.clearItems();
                    latestAdapter.setItems(latestPlays);
                    latestAdapter.notifyDataSetChanged();
                } else {
                    latestUpdateLayout.setVisibility(View.GONE);
                }
                showContent();
            }
            // Checked on the empty path too, so the spinner stops whether or not any plays came
            // back.
            if (refreshPending) {
                refreshPending = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Flags are reset before the requests start, so a result from an earlier load is not counted
     * toward this one.
     */
    private void loadData() {
        synchronized (lock) {
            rallyLoaded  = false;
            latestLoaded = false;
        }
        // Both requests pass ownerKey, 6 and 1; each reports to its own callback.
        ApiHelper.getInstance().fetchGameAwardRallyRank(ownerKey, 6, 1, rallyCallback);
        ApiHelper.getInstance().fetchPlayLatest(ownerKey, 6, 1, latestCallback);
    }

    @OnClick(R.id.go_rally_layout)
    public void onGoRallyLayoutClick(View view) {
        Navigator.openActivity(this, PlayGoldRallyActivity.class);
    }

    @OnClick(R.id.go_latest_update_layout)
    public void onGoLatestUpdateLayoutClick(View view) {
        Navigator.openActivity(this, PlayLatestUpdateActivity.class);
    }

    @OnItemClick(R.id.rally_grid)
    public void onRallyClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rallyPlays directly, which lines up because the rally adapter was
        // filled from that same list.
        openPlayDetail(rallyPlays.get(position));
    }

    @OnItemClick(R.id.latest_update_grid)
    public void onLatestUpdateClick(AdapterView<?> parent, View view, int position, long id) {
        openPlayDetail(latestPlays.get(position));
    }

    private void openPlayDetail(Play play) {
        Bundle extras = new Bundle();
        // Only the play's id is handed to the detail screen, under the key "play_id".
        extras.putSerializable("play_id", play.getId());
        Navigator.openActivityWithExtras(this, PlayDetailActivity.class, extras);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // Set before loadData so that the render which follows both requests finishing turns
            // the spinner off.
            refreshPending = true;
            loadData();
        }
    }


    /**
     * Receives the rally request's events: its start shows the loading state, and its finish may
     * trigger the shared render.
     */
    private final class RallyCallback extends PlayListHandler {

        @Override public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onPlays(List<Play> plays) {
            // Only stored here; display waits for renderIfReady once both requests have finished.
            rallyPlays = plays;
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            // A failure clears the list, so this section is hidden or treated as empty at render
            // time.
            rallyPlays = null;
        }

        @Override
        public final void onFinish() {
            // The flag is set under lock, then renderIfReady runs outside it and checks both flags
            // again.
            synchronized (lock) {
                rallyLoaded = true;
            }
            renderIfReady();
        }
    }

    /**
     * Mirrors RallyCallback for the latest-plays request but does not override onRequestStart.
     */
    private final class LatestCallback extends PlayListHandler {
        @Override
        public final void onPlays(List<Play> plays) {
            latestPlays = plays;
        }
        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            latestPlays = null;
        }
        @Override
        public final void onFinish() {
            synchronized (lock) {
                latestLoaded = true;
            }
            renderIfReady();
        }
    }

}
