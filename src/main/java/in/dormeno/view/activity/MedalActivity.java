/*
 * Shows medals in two three-column grids. With no "user" extra, it loads the signed-in account's
 * medals using its token, fills both the earned and not-yet-earned grids, and makes them
 * clickable. With a user extra, it loads only that user's earned medals, hides the second grid and
 * its label, and makes the earned grid not clickable. Loading runs on every onResume and on
 * reload. The toolbar's home button and the back key close the screen, and the menu item opens an
 * info page.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.activity.inject.ActivityInjector;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.MedalHandler;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Medal;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.adapter.MedalAdapter;

import java.util.HashMap;

public class MedalActivity extends BaseActivity {
    @Bind(R.id.rv_medal)
    RecyclerView rvMedal;
    @Bind(R.id.rv_no_medal)
    RecyclerView rvNoMedal;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_unget)
    TextView tvUnget;
    private MedalAdapter medalAdapter;
    private MedalAdapter ungetMedalAdapter;
    private GridLayoutManager medalLayoutManager;
    private GridLayoutManager ungetLayoutManager;
    private User user;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
    }

    @Override
    protected final void setupStatusBar(@Nullable Bundle savedInstanceState) {
        new ActivityInjector(this).inject();
        user = (User) getIntent().getSerializableExtra("user");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        medalAdapter = new MedalAdapter(this);
        ungetMedalAdapter = new MedalAdapter(this);
        // Each grid puts three medals in a row, so seven medals take three rows.
        medalLayoutManager = new GridLayoutManager(this, 3);
        rvMedal.setAdapter(medalAdapter);
        rvMedal.setLayoutManager(medalLayoutManager);
        // Nested scrolling is switched off for both grids, so they do not join in nested scrolling
        // with a parent view.
        rvMedal.setNestedScrollingEnabled(false);
        ungetLayoutManager = new GridLayoutManager(this, 3);
        rvNoMedal.setAdapter(ungetMedalAdapter);
        rvNoMedal.setLayoutManager(ungetLayoutManager);
        rvNoMedal.setNestedScrollingEnabled(false);
    }

    private void loadMedals() {
        // A missing user means the screen shows the signed-in account's own medals.
        if (user == null) {
            tvUnget.setVisibility(View.VISIBLE);
            rvNoMedal.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            ApiHelper.getInstance().requestPost(className, ApiUrls.getMedalListUrl(), params, new MedalHandler() {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    showLoading();
                }

                @Override
                public void onFailure(int code, String description) {
                    showEmpty();
                }

                @Override
                public void onMedal(Medal medal) {
                    if (medal == null) {
                        showEmpty();
                    } else {
                        showContent();
                        // The earned and not-yet-earned adapters get opposite flags.
                        // setSelectedMedalId marks the medal the account wears.
                        medalAdapter.setMedals(medal.getUserMedals(), false);
                        medalAdapter.setSelectedMedalId(medal.getUserAdornMedal());
                        medalAdapter.clickable = true;
                        ungetMedalAdapter.setMedals(medal.getUserUnget(), true);
                        ungetMedalAdapter.clickable = true;
                    }
                }
            });
        } else {
            tvUnget.setVisibility(View.GONE);
            rvNoMedal.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<>();
            // The URL is the medal list URL plus the user id plus "/list_medal/", with no
            // parameters. This handler has no start hook, so no loading state is shown, and a
            // failure leaves the screen as it is.
            ApiHelper.getInstance().requestPost(className, ApiUrls.getMedalListUrl() + user.getId() + "/list_medal/", params, new MedalHandler() {
                @Override
                public void onFailure(int code, String description) {

                }

                @Override
                public void onMedal(Medal medal) {
                    if (medal == null) {
                        showEmpty();
                    } else {
                        showContent();
                        medalAdapter.setMedals(medal.getUserMedals(), false);
                        medalAdapter.setSelectedMedalId(medal.getUserAdornMedal());
                        // Another user's medals can only be viewed; the second grid stays unfilled
                        // and hidden.
                        medalAdapter.clickable = false;

                    }

                }

            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMedals();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
                Bundle bundle = new Bundle();
                // The "more" item opens this fixed info page in IntentActivity.
                bundle.putString("url", "https://www.reading-app.example/info/#/medal");
                Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
                break;
        }
        // Returns false even for handled items.
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A reload fetches medals again down the same branch, chosen by the user extra read at setup.
     */
    @Override
    public final void reload() {
        super.reload();
        loadMedals();
    }

}
