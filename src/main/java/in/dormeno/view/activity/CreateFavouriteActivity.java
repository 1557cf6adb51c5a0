/*
 * Collects a name and description for a new favourite and posts them as JSON to the favourite
 * endpoint. onSaveClick checks both fields, builds the body and sends it through ApiV4Helper,
 * tagged with the activity's className. The CreateFavouriteCallback inner class handles the
 * response: it shows or dismisses a progress dialog, reports failures in a toast and the log, or
 * returns RESULT_OK and closes on success. The progressDialog field is shared between the callback
 * and onStop, which dismisses it if the activity stops.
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
import in.dormeno.control.api.callback.FavouriteResponseListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFavouriteActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView nameText;
    @Bind(R.id.description)
    TextView descriptionText;

    /**
     * Only the callback's onEmpty creates this, so it is null until that runs. onStop and onFinish
     * both null-check it before dismissing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_favourite);
    }

    @OnClick(R.id.save)
    public void onSaveClick(View view) {
        String name = nameText.getText().toString();
        String description = descriptionText.getText().toString();
        // Name is checked first, so when both are empty only the name field shows an error. The
        // request goes out only when both are non-empty. A field of only spaces passes, because
        // TextUtils.isEmpty tests for length zero.
        if (TextUtils.isEmpty(name)) {
            nameText.setError(getString(R.string.fragment_subscribe_my_favourite_name_error));
        } else if (TextUtils.isEmpty(description)) {
            descriptionText.setError(getString(R.string.fragment_subscribe_my_favourite_intro_error));
        } else {
            ApiV4Helper apiHelper = ApiV4Helper.getInstance();
            String tag = className;
            CreateFavouriteCallback callback = new CreateFavouriteCallback();
            // JSONObject.put declares JSONException. If it is thrown, the trace is printed and no
            // request is sent, with nothing shown to the user.
            try {
                JSONObject body = new JSONObject();
                body.put("title", String.valueOf(name));
                body.put("intro", String.valueOf(description));
                apiHelper.requestJson(tag, ApiUrls.getFavoriteUrl(), body, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @Override protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private final class CreateFavouriteCallback extends FavouriteResponseListener {

        @Override public final void onEmpty() {
            progressDialog = ProgressDialog.show(CreateFavouriteActivity.this, null, getString(
                    R.string.fragment_subscribe_my_favourite_processing), true, true);
        }

        /**
         * The result is set before finish so the caller receives RESULT_OK. The toast uses the
         * application context because the activity is already finishing.
         */
        @Override public final void onSuccess() {
            setResult(RESULT_OK);
            finish();
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.fragment_subscribe_my_favourite_success);
        }

        /**
         * The server message is shown as-is and the activity stays open, so the user can edit and
         * save again.
         */
        @Override public final void onFailure(int code, String msg) {
            ToastUtils.showCenteredToast(getApplicationContext(), msg);
            Logger.warn(className, "code:" + code + " msg:" + msg);
        }

        @Override public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
