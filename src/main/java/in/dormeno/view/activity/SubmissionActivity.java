/*
 * Lists the user's submitted books in a three-column grid with pull-to-refresh. setupStatusBar
 * builds the adapter, the refresh listener and the load callback. loadAudits runs on every
 * onResume and reload, and also on refresh. The callback puts an extra status-5 entry at the top
 * of the list, feeds the adapter and switches between the loading, content and empty views. Item
 * clicks either show a toast or open the editor.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.AuditsListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.SubmissionAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Audits;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.List;

public class SubmissionActivity extends BaseActivity {

    /**
     * Set only by pull-to-refresh. It hides the full-screen loading view for that load and tells
     * the success and failure paths to stop the swipe indicator.
     */
    private boolean refreshing;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.submission_recycler)
    RecyclerView submissionRecycler;
    SubmissionAdapter adapter;

    /**
     * One shared callback serves every load, so its refreshing checks apply to whichever load is
     * running.
     */
    private AuditsListHandler auditsCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submission);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Built before any load can start, because onResume and the refresh listener both pass it
        // to loadAudits.
        auditsCallback = new AuditsLoadCallback();
        // 刷新
        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        // 列表构建
        adapter = new SubmissionAdapter(this);
        submissionRecycler.setAdapter(adapter);
        submissionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        submissionRecycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.book_grid_column),
                getResources().getDimensionPixelSize(R.dimen.audits_grid_horizontal_spacing), getResources().getDimensionPixelSize(R.dimen.audits_grid_vertical_spacing)));
        adapter.listener = new AdapterActionListener();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made in EditBookActivity or
        // SelectChannelActivity.
        loadAudits();
    }

    @Override
    public final void reload() {
        super.reload();
        loadAudits();
    }

    private void loadAudits() {
        //请求稿件列表
        HashMap params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // 用 limit 一次取回全部，不分页
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getPrefs().getString("my_book_audits", ApiUrls.getRootUrl() + "/submit_book/")+ "?limit=99999", params, auditsCallback);
    }


    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }


    @OnClick(R.id.create)
    public void onCreateClick(View view) {
        Navigator.openActivityNoAnim(this, SelectChannelActivity.class);
    }

    @OnClick(R.id.description)
    public void onDescriptionClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", "http://www.novel-reader.example/akari.html?akari=notice");
        Navigator.openActivityWithExtras(this, WebActivity.class, bundle);
    }

    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refreshing = true;
            loadAudits();
        }
    }


    private final class AuditsLoadCallback extends AuditsListHandler {

        @Override
        public void onRequestStart() {
            // A pull-to-refresh load keeps the list visible under the swipe indicator instead of
            // the full-screen loading view.
            if (!refreshing) {
                showLoading();
            }
        }

        @Override
        public void onLoaded(List<Audits> list) {
            // The entry named addBook, status 5, goes to index 0. A null list reaches the adapter
            // unchanged and gets no such entry.
            if (list != null) {
                Audits addBook = new Audits();
                addBook.setStatus(5);
                list.add(0, addBook);
            }
            adapter.audits = list;
            adapter.notifyDataSetChanged();
            showContent();
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            Logger.warn(className, "load postToVolume fail:" + i);
            // A failure shows the empty view even if a list was shown before.
            showEmpty();
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    private final class AdapterActionListener implements SubmissionAdapter.SubmissionListener {

        @Override
        public void onAuditClick(Audits audits) {
            // Status 1 only shows a centered toast; any other status opens EditBookActivity with
            // the item as the "audits" extra.
            if (audits.getStatus() == 1) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_my_submission_in_audits);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("audits", audits);
                Navigator.openActivityWithExtras(SubmissionActivity.this, EditBookActivity.class, bundle);
            }
        }

        @Override
        public void onAddBookClick() {
            Navigator.openActivityNoAnim(SubmissionActivity.this, SelectChannelActivity.class);
        }
    }

}
