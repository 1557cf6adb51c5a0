/*
 * Lets the user pick the volume a draft is published into, then asks the server to release the
 * draft. setupStatusBar reads the ids and an optional run time from the Intent, attaches a
 * VolumeAdapter and posts a request for the book's volumes. LoadVolumesCallback fills the adapter
 * with that list and preselects its first volume. onConfirmClick posts the release for the
 * selected volume, which is immediate when runTime is 0 and scheduled otherwise. PublishCallback
 * shows a progress dialog, reports the outcome in a toast and, on success, finishes with
 * RESULT_OK.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.VolumeAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Volume;

import java.util.HashMap;
import java.util.List;

public class SelectPublishVolumeActivity extends BaseActivity {
    /**
     * Read from the launching Intent; 0 when the extra is missing.
     */
    int bookId;
    int draftId;
    /**
     * 0 means publish now; any other value is sent to the server as run_time.
     */
    long runTime;
    /**
     * Created once in setupStatusBar and reused by every confirm.
     */
    PublishCallback publishCallback;
    /**
     * Set when a publish request starts; dismissed when the response arrives or in onPause.
     */
    ProgressDialog progressDialog;
    VolumeAdapter volumeAdapter;
    @Bind(R.id.volume_list)
    ListView volumeList;

    private final class PublishCallback extends StringResponseHandler {
        private PublishCallback() {
        }

        @Override
        public final void onRequestStart() {
            // The dialog is indeterminate and cancelable. The reference is kept so that onResponseBody
            // and onPause can dismiss it.
            SelectPublishVolumeActivity.this.progressDialog = ProgressDialog.show(SelectPublishVolumeActivity.this, null, SelectPublishVolumeActivity.this.getString(R.string.common_progress), true, true);
        }

        @Override
        public final void onResponseBody(String response) {
            if (SelectPublishVolumeActivity.this.progressDialog != null) {
                SelectPublishVolumeActivity.this.progressDialog.dismiss();
            }
            // A null parse result shows the generic failure text, a non-zero code shows the
            // server's msg, and only code 0 counts as success.
            OperationResult result = JSON.parseObject(response, OperationResult.class);
            if (result == null) {
                ToastUtils.showCenteredToastResource(SelectPublishVolumeActivity.this.getApplicationContext(), R.string.activity_select_publish_volume_publish_fail);
                return;
            }
            if (result.code != 0) {
                ToastUtils.showCenteredToast(SelectPublishVolumeActivity.this.getApplicationContext(), result.msg);
                return;
            }
            ToastUtils.showCenteredToastResource(SelectPublishVolumeActivity.this.getApplicationContext(), R.string.activity_select_publish_volume_publish_success);
            // Sets RESULT_OK with no data, so the caller learns only that the release went
            // through.
            SelectPublishVolumeActivity.this.setResult(-1);
            SelectPublishVolumeActivity.this.finish();
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            // Only the status and body are logged; the user sees the generic failure toast.
            Logger.warn(SelectPublishVolumeActivity.this.className, "cancel publish fail:" + statusCode + " " + content);
            ToastUtils.showCenteredToastResource(SelectPublishVolumeActivity.this.getApplicationContext(), R.string.activity_select_publish_volume_publish_fail);
        }
    }

    private final class LoadVolumesCallback extends in.dormeno.control.api.callback.VolumeListCallback {
        private LoadVolumesCallback() {
        }

        @Override
        public final void onRequestStart() {
            SelectPublishVolumeActivity.this.showLoading();
        }

        @Override
        public final void onVolumes(List<Volume> volumes) {
            // A null or empty list and a failed request both end in the empty state, which leaves
            // nothing to confirm.
            if (volumes == null || volumes.size() == 0) {
                SelectPublishVolumeActivity.this.showEmpty();
                return;
            }
            SelectPublishVolumeActivity.this.volumeAdapter.setItems(volumes);
            // Preselecting the first volume lets onConfirmClick proceed without a tap on a row.
            // With volumes [A, B], confirm publishes into A unless B is picked.
            SelectPublishVolumeActivity.this.volumeAdapter.selectedVolume = volumes.get(0);
            SelectPublishVolumeActivity.this.volumeAdapter.notifyDataSetChanged();
            SelectPublishVolumeActivity.this.showContent();
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            SelectPublishVolumeActivity.this.showEmpty();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_volume);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Read before any request, because the volume URL uses bookId and the release uses draftId
        // and runTime.
        this.bookId = getIntent().getIntExtra("book_id", 0);
        this.draftId = getIntent().getIntExtra("draft_id", 0);
        this.runTime = getIntent().getLongExtra("time", 0);
        this.volumeAdapter = new VolumeAdapter(getApplicationContext());
        this.volumeList.setAdapter(this.volumeAdapter);
        this.publishCallback = new PublishCallback();
        ApiHelper instance = ApiHelper.getInstance();
        Object obj = this.ownerKey;
        int i = this.bookId;
        LoadVolumesCallback volumeListCallback = new LoadVolumesCallback();
        HashMap hashMap = new HashMap();
        hashMap.put("token", AccountPrefs.getToken());
        // Example: with bookId 42, the URL is the book URL followed by /42/listvolumes/?limit=999,
        // posted with the token in the body.
        instance.requestPost(obj, ApiUrls.getBookUrl() + "/" + i + "/listvolumes/?limit=999", hashMap, volumeListCallback);
    }

    @OnClick({2131558550})
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed so the dialog does not stay attached once the activity leaves the foreground.
        // The field is not cleared.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @OnClick({2131558578})
    public void onConfirmClick(View view) {
        Volume selectedVolume = this.volumeAdapter.selectedVolume;
        // With no selected volume, for instance when the list failed to load, the tap does
        // nothing.
        if (selectedVolume != null) {
            ApiHelper instance;
            Object obj;
            int curVolumeId;
            int i;
            PublishCallback publishCallback;
            HashMap hashMap;
            if (this.runTime == 0) {
                instance = ApiHelper.getInstance();
                obj = this.ownerKey;
                curVolumeId = selectedVolume.getId();
                i = this.draftId;
                publishCallback = this.publishCallback;
                hashMap = new HashMap();
                hashMap.put("token", AccountPrefs.getToken());
                hashMap.put("volume_id", String.valueOf(curVolumeId));
                // draftId is appended straight after the submit-draft URL, so with draftId 7 the
                // path ends in 7/release/.
                instance.requestPost(obj, ApiUrls.getSubmitDraftUrl() + i + "/release/", hashMap, publishCallback);
                return;
            }
            // A run time was passed in, so the release is scheduled
            instance = ApiHelper.getInstance();
            obj = this.ownerKey;
            curVolumeId = selectedVolume.getId();
            i = this.draftId;
            long j = this.runTime;
            publishCallback = this.publishCallback;
            hashMap = new HashMap();
            hashMap.put("token", AccountPrefs.getToken());
            hashMap.put("volume_id", String.valueOf(curVolumeId));
            // run_time is sent as a decimal string; for example, runTime 3600 is sent as "3600".
            hashMap.put("run_time", String.valueOf(j));
            instance.requestPost(obj, ApiUrls.getSubmitDraftUrl() + i + "/release/", hashMap, publishCallback);
        }
    }
}
