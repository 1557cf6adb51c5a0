/*
 * Lets the user edit the title and intro of a Favourite passed in the intent under "favourite",
 * then posts the new values to that favourite's change endpoint. onCreate fills the two text views
 * from the favourite. onSaveClick checks that both fields are non-empty before sending the request
 * with a FavouriteSaveCallback. The callback shows a progress dialog in onEmpty, returns RESULT_OK
 * and finishes on success, and toasts and logs on failure; onFinish dismisses the dialog. The
 * progressDialog field is shared between the callback and onStop.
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
import in.dormeno.model.bean.Favourite;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFavouriteActivity extends BaseActivity {

    @Bind(R.id.name)
    TextView nameText;
    @Bind(R.id.description)
    TextView descriptionText;

    private Favourite favourite;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_favourite);

        // Callers must put a Favourite under "favourite"; without it this field is null and the
        // next line throws a NullPointerException.
        favourite = (Favourite) getIntent().getSerializableExtra("favourite");

        nameText.setText(favourite.getTitle());
        descriptionText.setText(favourite.getIntro());
    }

    @OnClick(R.id.save)
    public void onSaveClick(View view) {
        String title = nameText.getText().toString();
        String intro = descriptionText.getText().toString();

        // Only the first empty field gets an error. With both fields empty, only nameText shows
        // one, and no request is sent in either case.
        if (TextUtils.isEmpty(title)) {
            nameText.setError(getString(R.string.fragment_subscribe_my_favourite_name_error));
        } else if (TextUtils.isEmpty(intro)) {
            descriptionText.setError(getString(R.string.fragment_subscribe_my_favourite_intro_error));
        } else {
            ApiV4Helper helper = ApiV4Helper.getInstance();
            int id = favourite.getId();
            FavouriteSaveCallback callback = new FavouriteSaveCallback();
            try {
                JSONObject params = new JSONObject();
                params.put("intro", String.valueOf(intro));
                params.put("title", String.valueOf(title));
                // The URL is the favourite base URL followed by the id and "/change/", so id 42
                // gives base + "42/change/". className is passed as the request's first argument.
                helper.requestJson(className, ApiUrls.getFavoriteUrl() + id + "/change/", params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A request may still be running when the activity stops, so the dialog is dismissed here
        // rather than left showing over a stopped activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private final class FavouriteSaveCallback extends FavouriteResponseListener {

        @Override
        public void onEmpty() {
            // The two true arguments make the dialog indeterminate and cancelable. The field is
            // overwritten, so only the latest dialog is kept.
            progressDialog = ProgressDialog.show(EditFavouriteActivity.this, null,
                    getString(R.string.fragment_subscribe_my_favourite_processing), true, true);
        }

        @Override
        public void onSuccess() {
            // setResult comes before finish so the caller receives RESULT_OK. The toast uses the
            // application context because the activity is already finishing.
            setResult(RESULT_OK);
            finish();
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_favourite_success);
        }

        @Override
        public void onFailure(int errorNo, String errorMessage) {
            ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
            Logger.warn(className, "code:" + errorNo + " msg:" + errorMessage);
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
