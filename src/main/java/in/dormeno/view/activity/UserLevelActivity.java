/*
 * Shows the user's current level, next level, experience progress and the list of all levels.
 * setupStatusBar attaches the list adapter and POSTs the account token to the level endpoint. A
 * modal progress dialog is shown while the request runs. The JSON reply is parsed into UserLevel
 * and fills every view, and the progress button is animated toward the user's experience. A failed
 * request closes the activity.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.UserLevel;
import in.dormeno.model.bean.UserLevelItem;
import in.dormeno.view.adapter.UserLevelAdapter;
import in.dormeno.view.widget.NoScrollListView;
import in.dormeno.view.widget.UserLevelProgressButton;

import java.util.HashMap;
import java.util.List;

public class UserLevelActivity extends BaseActivity {

    @Bind(R.id.tv_lv_info) TextView tvLvInfo;
    @Bind(R.id.tv_current_lv) TextView tvCurrentLv;
    @Bind(R.id.tv_next_lv) TextView tvNextLv;
    @Bind(R.id.upb_lv) UserLevelProgressButton upbLv;
    @Bind(R.id.lv_info) NoScrollListView listView;
    @Bind(R.id.tv_my_lv) TextView tvMyLv;

    /**
     * Created in setupStatusBar; the response handler replaces its levels list.
     */
    UserLevelAdapter levelAdapter;

    /**
     * Assigned when the request starts and dismissed in onFinish.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
    }

    @Override protected final void setupStatusBar(final Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        levelAdapter = new UserLevelAdapter(getApplicationContext());
        listView.setAdapter(levelAdapter);
        ApiHelper api = ApiHelper.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // The URL is read from the ApiUrls preferences under "level", and falls back to the root
        // URL plus "/levels/" when that key is not set.
        api.requestPost(this, ApiUrls.getPrefs().getString("level", ApiUrls.getRootUrl() + "/levels/"), params, new StringResponseHandler() {
            @Override public void onRequestStart() {
                super.onRequestStart();
                // The arguments make the dialog indeterminate and cancelable, with no title and an
                // empty message.
                progressDialog = ProgressDialog.show(UserLevelActivity.this, null, "", true, true);
            }

            @Override public void onResponseBody(String s) {
                UserLevel userLevel = JSON.parseObject(s, UserLevel.class);
                tvCurrentLv.setText(userLevel.userLevel);
                tvNextLv.setText(userLevel.userNextLevel);
                // userExp arrives as a String and is parsed with parseInt, which throws on
                // non-numeric text. The target is capped at the level's maximum: for levelExp 500
                // and userExp "620", the target is 500.
                upbLv.maxProgress = userLevel.levelExp;
                upbLv.targetProgress = Math.min(Integer.parseInt(userLevel.userExp), upbLv.maxProgress);
                upbLv.setState(2);
                // A running animation is ended first, so that start() begins a fresh run toward
                // the new target.
                if (upbLv.animator.isRunning()) {
                    upbLv.animator.end();
                }
                upbLv.animator.start();
                List<UserLevelItem> levels = userLevel.levels;
                // The old list is emptied and then swapped for the parsed list, and notify redraws
                // the rows.
                levelAdapter.levels.clear();
                levelAdapter.levels = levels;
                levelAdapter.notifyDataSetChanged();
                // substring(3) drops the first three characters of the level text, so "abc12"
                // shows as "12". Text shorter than three characters throws.
                tvMyLv.setText(userLevel.userLevel.substring(3));
                // The tip gets the current experience and the amount still needed. For levelExp
                // 500 and userExp "320" these are 320 and 180. The second value goes negative when
                // the experience exceeds the level cap.
                tvLvInfo.setText(getString(R.string.activity_user_level_upgrade_tipss, userLevel.userExp,
                        userLevel.levelExp - Integer.parseInt(userLevel.userExp)));
            }

            @Override public void onFailure(int code, String message) {
                // Any failure simply closes the screen, with no message.
                finish();
            }

            @Override public void onFinish() {
                // progressDialog is set only in onRequestStart, hence the null guard.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.back) public void onBackClick() {
        finish();
    }
}
