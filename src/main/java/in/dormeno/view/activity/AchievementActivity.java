/*
 * Lists achieved and unachieved tasks in two RecyclerViews, both fed from one task list request.
 * setupStatusBar sets up the toolbar and both lists and then calls loadAchievements; reload sends
 * the same request again. The request callbacks switch the page between loading, empty and content
 * states. On success, each adapter gets its half of the response.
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

import com.activity.inject.ActivityInjector;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.DataObjectListener;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.TaskStatusData;
import in.dormeno.view.adapter.DailyTaskAdapter;

/**
 * 成就页
 */
public class AchievementActivity extends BaseActivity {
    @Bind(R.id.rv_achievement)
    RecyclerView rvAchievement;
    @Bind(R.id.rv_unachievement)
    RecyclerView rvUnachievement;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    // 已达成成就列表
    private DailyTaskAdapter achievedAdapter;
    private LinearLayoutManager achievedLayoutManager;
    // 未达成成就列表
    private DailyTaskAdapter unachievedAdapter;
    private LinearLayoutManager unachievedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        new ActivityInjector(this).inject();
        // The toolbar becomes the action bar, so its up arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        // toolbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            ab.setDisplayShowTitleEnabled(false);
        }
        // rvAchievement
        achievedAdapter = new DailyTaskAdapter(this);
        achievedLayoutManager = new LinearLayoutManager(this);
        rvAchievement.setAdapter(achievedAdapter);
        rvAchievement.setLayoutManager(achievedLayoutManager);
        // With nested scrolling off, this list does not send nested scroll events to a scrolling
        // parent; it also cannot take focus. The second list is set up the same way.
        rvAchievement.setNestedScrollingEnabled(false);
        rvAchievement.setFocusable(false);
        // rvUnachievement
        unachievedAdapter = new DailyTaskAdapter(this);
        unachievedLayoutManager = new LinearLayoutManager(this);
        rvUnachievement.setAdapter(unachievedAdapter);
        rvUnachievement.setLayoutManager(unachievedLayoutManager);
        rvUnachievement.setNestedScrollingEnabled(false);
        rvUnachievement.setFocusable(false);

        // Loading starts only after both adapters exist, because onSuccess writes into them.
        loadAchievements();
    }

    private void loadAchievements() {
        // onRequestStart calls showLoading on every fetch, so a reload also shows the loading state
        // again.
        ApiHelper.getInstance().fetchTaskList(className, 1, new DataObjectListener() {
            @Override
            public final void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            @Override
            public final void onFailure(int code, String message) {
                // Any failure, whatever its code, ends in the empty state, the same as a null
                // response on success.
                showEmpty();
            }

            @Override
            public final void onSuccess(final TaskStatusData response) {
                if (response == null) {
                    showEmpty();
                    return; // skip null
                }
                showContent();
                // doneItems fill the achieved list and undoneItems fill the unachieved list; the
                // content state is shown before the adapters get their data.
                achievedAdapter.setTasks(response.doneItems);
                unachievedAdapter.setTasks(response.undoneItems);
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, including the items handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_more:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.bookhouse.example/info/#/achievement");
                // Opens the achievement info page in IntentActivity under the url key. Execution
                // then falls into the default branch, which does nothing more.
                Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, the same as the toolbar up arrow.
        finish();
    }

    @Override
    public final void reload() {
        // The base reload runs first, then the same request as the first load is sent again.
        super.reload();
        loadAchievements();
    }

}
