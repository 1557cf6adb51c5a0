/*
 * Adds a work to a favourite, or edits the recommendation text of a work already in one.
 * setupStatusBar reads the work type, work id, favourite and work from the intent. onConfirmCLick
 * sends the add request when no "work" extra was given and the change request otherwise, each with
 * a new WorkSaveCallback. The callback treats a null result or code 0 as success and finishes with
 * RESULT_OK and no transition animation. Other codes go to onFailure, which logs and toasts.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Work;

import org.json.JSONException;
import org.json.JSONObject;

public class EditWorkActivity extends BaseActivity {

    @Bind(R.id.recommend_text)
    TextView recommendText;

    private int workId;
    private int workType;

    private Favourite favourite;
    Work work;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_to_favourite);

    }

    @Override
    protected void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // If the extras are missing, the work type defaults to 1 and the work id to 0, and add
        // mode sends these defaults as they are.
        workType = getIntent().getIntExtra("work_type", 1);
        workId = getIntent().getIntExtra("work_id", 0);
        // favourite is needed only in add mode, where its id forms the URL.
        favourite = (Favourite) getIntent().getSerializableExtra("favourite");
        work = (Work) getIntent().getSerializableExtra("work");

        if (work != null) {
            recommendText.setText(work.getRecommend());
        }
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the superclass handles back, finishActivity applies the zero transition so the
        // exit has no animation.
        finishActivity();
    }

    private void finishActivity() {
        finish();
        // Passing 0 for both animations removes the close transition; the call has to follow
        // finish to apply to it.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.confirm)
    public void onConfirmCLick(View view) {
        String recommend = recommendText.getText().toString();
        if (work == null) {
            ApiV4Helper helper = ApiV4Helper.getInstance();
            WorkSaveCallback callback = new WorkSaveCallback();
            try {
                JSONObject params = new JSONObject();
                params.put("work_id", workId);
                params.put("work_type", workType);
                // An empty recommendation is left out of the body rather than sent as an empty
                // string.
                if (!TextUtils.isEmpty(recommend)) {
                    params.put("recommend", recommend);
                }
                // The add URL is built from the favourite id, so favourite 5 gives base +
                // "5/add/".
                helper.requestJson(ownerKey, ApiUrls.getFavoriteUrl() + favourite.getId() + "/add/", params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ApiV4Helper helper = ApiV4Helper.getInstance();
            WorkSaveCallback callback = new WorkSaveCallback();
            try {
                JSONObject params = new JSONObject();
                // Edit mode takes the ids from the work object, not from the work_id and work_type
                // extras.
                params.put("work_id", work.getWorkId());
                params.put("work_type", work.getWorkType());
                if (!TextUtils.isEmpty(recommend)) {
                    params.put("recommend", recommend);
                }
                // The path uses work.getId() rather than getWorkId(), so id 9 gives base +
                // "item/9/change/".
                helper.requestJson(ownerKey, ApiUrls.getFavoriteUrl() + "item/" + work.getId() + "/change/", params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private final class WorkSaveCallback extends ErrorInfoJsonHandler {

        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(EditWorkActivity.this, null,
                    getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onOperationResult(OperationResult result) {
            Logger.warn(className, "success:" + result);
            // A null result counts as success: code 0 finishes the activity, while code 2 calls
            // onFailure(2, msg).
            if (result == null || result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_success);
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
            } else {
                // Non-zero operation codes reuse onFailure, so they produce the same log line and
                // toast as request failures.
                onFailure(result.code, result.msg);
            }
        }

        @Override
        public void onFailure(int errorNo, String errorMsg) {
            Logger.warn(className, "code:" + errorNo + " msg:" + errorMsg);

            ToastUtils.showCenteredToast(getApplicationContext(), errorMsg);
        }

        @Override
        public void onFinish() {
            // progressDialog is set only in onEmpty, so it is null if that callback never ran.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
