/*
 * Shows newly earned achievements when the user opens certain screens. For a logged-in user whose
 * current Activity's simple class name is in activityNames, checkAchieve posts the account token
 * to the task show URL. It then opens one AchieveSuccessActivity for each achievement the response
 * lists. The singleton keeps the context from its first creation and uses it to start those
 * screens.
 */
package in.dormeno.view.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.model.bean.AchieveSuccessResult;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.activity.AchieveSuccessActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public final class AchieveManager {
    private static AchieveManager instance;
    protected final String className = getClass().getName();
    /**
     * Comes from the first getInstance call; the contexts passed in later calls are ignored.
     */
    Context context;
    /**
     * These are compared with getSimpleName, so only a class with exactly one of these simple
     * names triggers a check.
     */
    private String[] activityNames = new String[]{
            "MainActivity",
            "BookActivity",
            "WorkActivity",
            "PlayDetailActivity",
            "DailyTaskActivity",
            "BattleFrontierActivity",
            "BuyGoldActivity",
            "ChargeActivity",
            "PromotionActivity",
            "FinishPayActivity"
    };

    private AchieveManager(Context context) {
        this.context = context;
    }

    public static synchronized AchieveManager getInstance(Context context) {
        if (instance == null) {
            instance = new AchieveManager(context);
        }
        return instance;
    }

    public final void checkAchieve(Activity activity) {
        if (AccountPrefs.isLoggedIn() == false) {
            return;
        }
        // Building a list from the array lets contains do a plain linear scan over the ten names.
        if (Arrays.asList(activityNames).contains(activity.getClass().getSimpleName())) {

            ApiHelper apiHelper = ApiHelper.getInstance();
            StringResponseHandler handler = new StringResponseHandler() {
                @Override
                public void onResponseBody(String response) {
                    AchieveSuccessResult result = JSON.parseObject(response, AchieveSuccessResult.class);

                    // One screen opens per achievement: a count of 2 starts two
                    // AchieveSuccessActivity instances, carrying items 0 and 1 of getData.
                    for (int i = 0; i < result.getCount(); i++) {
                        Intent intent = new Intent(context, AchieveSuccessActivity.class);
                        // The stored context need not be an Activity, and starting an activity
                        // from a non-Activity context needs this flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("achieve", (Serializable) result.getData().get(i));
                        context.startActivity(intent);
                    }
                }

                // Failures are dropped quietly, and no screen is shown.
                @Override
                public void onFailure(int errorCode, String msg) {

                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            apiHelper.requestPost(className, ApiUrls.getPrefs().getString("task_show", ApiUrls.getRootUrl() + "/task/show/"), params, handler);
        }
    }

}
