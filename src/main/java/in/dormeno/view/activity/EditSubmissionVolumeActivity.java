/*
 * Creates a new volume for a book, or renames an existing volume, depending on whether a "volume"
 * extra was supplied. setupStatusBar reads the extras and creates one VolumeSaveCallback that
 * every save reuses. onSaveClick posts the title either to the book's volume endpoint or to the
 * volume's change endpoint. The callback shows a progress dialog, then stores the returned volume
 * and finishes with RESULT_OK, or toasts the error. Chapter management opens
 * ManageVolumeChaptersActivity only once a volume exists.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.VolumeV4Callback;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.VolumeV4;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSubmissionVolumeActivity extends BaseActivity {

    @Bind(R.id.volume_title)
    EditText volumeTitle;
    /**
     * book is used only when volume is null, to build the create URL, so it must be present in
     * that case.
     */
    BookV4 book;
    VolumeV4 volume;
    private VolumeSaveCallback callback;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_submission_volume);
    }

    @Override
    protected void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // book, volume and callback are set only here, not in onCreate. A missing "volume" extra
        // puts the screen in create mode.
        book = (BookV4) getIntent().getSerializableExtra("book");
        volume = (VolumeV4) getIntent().getSerializableExtra("volume");

        // A single callback serves all saves, so each onEmpty replaces progressDialog with a new
        // dialog.
        callback = new VolumeSaveCallback();

        if (volume != null) {
            volumeTitle.setText(volume.getTitle());
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.manage_chapters)
    public void onManageChaptersClick(View view) {
        // Without a volume, only a toast is shown and nothing is opened.
        if (volume == null) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_submission_volume_save_tip);
        } else {
            Bundle options = new Bundle();
            options.putSerializable("volume", volume);
            // Request code 1001 identifies this launch when a result comes back.
            Navigator.openActivityForResult(this, ManageVolumeChaptersActivity.class, options, 1001);
        }
    }

    @OnClick(R.id.save)
    public void onSaveClick(View view) {
        String title = volumeTitle.getText().toString();

        // The title check comes first, so a blank title never reaches either request.
        if (TextUtils.isEmpty(title)) {
            volumeTitle.setError(getString(R.string.activity_edit_submission_volume_empty_title));
        } else if (volume == null) {
            ApiV4Helper helper = ApiV4Helper.getInstance();
            // Create path: the pencil book submit URL, the book id and "/volume/", so book 7 gives
            // base + "7/volume/".
            int id = book.getId();
            try {
                JSONObject params = new JSONObject();
                params.put("title", String.valueOf(title));
                // ownerKey is passed as the request's first argument.
                helper.requestJson(ownerKey, ApiUrls.getPencilBookSubmitUrl() + id + "/volume/", params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ApiV4Helper helper = ApiV4Helper.getInstance();
            // Edit path: the volume id goes into the change URL, so volume 12 gives base +
            // "12/change/".
            int id = volume.getId();
            try {
                JSONObject params = new JSONObject();
                params.put("title", String.valueOf(title));
                helper.requestJson(ownerKey, ApiUrls.getPencilVolumeSubmitUrl() + id + "/change/", params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private final class VolumeSaveCallback extends VolumeV4Callback {
        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(EditSubmissionVolumeActivity.this, null,
                    getString(R.string.activity_edit_submission_volume_in_progress), true, true);
        }

        @Override
        public void onVolume(VolumeV4 volume) {
            // A null volume counts as failure and keeps the activity open, so the user can retry.
            if (volume == null) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_submission_volume_fail);
            } else {
                // The outer field must be qualified here because the parameter shadows it.
                EditSubmissionVolumeActivity.this.volume = volume;
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_submission_volume_success);
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onFailure(int errorNo, String errorMessage) {
            // Shows the code and message joined by a colon, so errorNo 3 with "bad" shows "3:bad".
            ToastUtils.showCenteredToast(getApplicationContext(), errorNo + ":" + errorMessage);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
