/*
 * Shows the daily task list in a RecyclerView under a toolbar with an up arrow and a menu.
 * setupStatusBar does all the view setup and starts the first fetch. loadTasks asks ApiHelper for
 * the list and switches the screen between loading, empty and content states, handing non-empty
 * results to DailyTaskAdapter. reload runs the base reload and then fetches again. The options
 * menu either closes the screen or opens IntentActivity with a page address.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ItemListListener;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.DailyTask;
import in.dormeno.view.adapter.DailyTaskAdapter;

import java.util.List;

public class DailyTaskActivity extends BaseActivity {
    @Bind(R.id.rv_task)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private LinearLayoutManager layoutManager;

    private DailyTaskAdapter taskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_task);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        new com.activity.inject.ActivityInjector(this).inject();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and in that case the up-arrow and title setup is
        // skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        taskAdapter = new DailyTaskAdapter(this);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setAdapter(taskAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls on its own. The fixed-size flag means
        // adapter content changes do not re-measure the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);

        // The fetch starts only after the adapter is attached, because onSuccess writes into
        // taskAdapter.
        loadTasks();

        // When the show_animation extra is true, the same intent, extras included, is redirected
        // to AnimationActivity. It is launched with no transition, so it opens directly over this
        // screen.
        if (getIntent().getBooleanExtra("show_animation", false)) {
            startActivity(getIntent().setClass(getApplicationContext(), AnimationActivity.class));
            overridePendingTransition(0, 0);
        }
    }

    private void loadTasks() {
        ApiHelper.getInstance().fetchTaskList(className, 0, new ItemListListener() {

            @Override
            public final void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            // Any failure shows the empty state rather than an error, and the code and message are
            // discarded.
            @Override
            public final void onFailure(int code, String msg) {
                showEmpty();
            }

            @Override
            public final void onSuccess(List<DailyTask> tasks) {
                // An empty list shows the empty state and leaves whatever tasks the adapter
                // already held untouched.
                if (tasks.size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                    taskAdapter.setTasks(tasks);
                }
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_more:
                Bundle args = new Bundle();
                // The action_more item passes a fixed page address under the url key to
                // IntentActivity.
                args.putString("url", "https://www.novels.example/info/#/task");
                Navigator.openActivityWithExtras(this, IntentActivity.class, args);
                break;
        }
        return false;
    }

    /**
     * Back closes the screen directly, the same as the home arrow.
     */
    @Override public void onBackPressed() {
        finish();
    }

    @Override public final void reload() {
        super.reload();
        loadTasks();
    }
}
