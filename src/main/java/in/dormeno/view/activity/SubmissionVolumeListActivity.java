/*
 * Lists a book's volumes and drives create, edit, delete and chapter management through child
 * activities started for result. setupStatusBar reads the book from the intent, attaches the
 * adapter and fetches the volumes. Tapping a row stores that volume and opens an operation picker
 * with request 1004. The picker's reply chooses edit, a delete confirmation or chapter management,
 * each acting on the stored volume. Any child that returns a non-cancelled result triggers a
 * refetch. Network callbacks switch between loading, content and empty states, and a progress
 * dialog is shared by the delete callback and onStop.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.VolumeV4ListCallback;
import in.dormeno.control.adapter.SubmissionVolumeAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.VolumeV4;

import java.util.List;

import org.json.JSONObject;

public class SubmissionVolumeListActivity extends BaseActivity {
    @Bind(R.id.volume_list)
    ListView volumeList;

    SubmissionVolumeAdapter adapter;
    BookV4 book;
    /**
     * The last tapped volume, set in onVolumeClick and read when the picker replies; it is null
     * until a row is tapped.
     */
    VolumeV4 volume;
    /**
     * Created when a delete starts; it is dismissed both when that request finishes and in onStop.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submission_volume_list);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // The "book" extra is required, because loadVolumes calls book.getId().
        book = (BookV4)getIntent().getSerializableExtra("book");
        adapter = new SubmissionVolumeAdapter(getApplicationContext());
        volumeList.setAdapter(adapter);

        loadVolumes();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a delete progress dialog that is still open when the activity stops, so it does
        // not stay attached to a stopped activity.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }

    @OnClick(R.id.create)
    public void onCreateClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        // Request code 1001 marks a create, and any non-cancelled result for it reloads the list.
        Navigator.openActivityForResult(this, EditSubmissionVolumeActivity.class, bundle, 1001);
    }

    private void loadVolumes() {
        ApiV4Helper apiHelper = ApiV4Helper.getInstance();
        // The reply goes to LoadVolumesCallback, which replaces the adapter's items rather than
        // adding to them.
        apiHelper.fetchVolume(ownerKey, book.getId(), new LoadVolumesCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

        // Any code other than RESULT_CANCELED counts as a result, so both RESULT_OK (-1) and
        // RESULT_FIRST_USER (1) pass.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // 1001 (create), 1002 (edit) and 1005 (chapter management) can each change the
                // list, so each one refetches it.
                case 1001:
                case 1002:
                case 1005:
                    loadVolumes();
                    break;
                // 1004 is the operation picker opened from onVolumeClick; its reply names the
                // chosen action in the "operation" extra.
                case 1004:
                    if (data != null) {
                        // The default of 1004 matches no inner case, so a reply without
                        // "operation" does nothing.
                        int operation = data.getIntExtra("operation", 1004);
                        switch (operation) {
                            // Edit passes both the volume and the book, and its return arrives as
                            // request 1002, which reloads the list.
                            case 1002:
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("volume", volume);
                                bundle.putSerializable("book", book);
                                Navigator.openActivityForResult(this, EditSubmissionVolumeActivity.class, bundle, 1002);
                                break;
                            // Delete first asks for confirmation; the random tag gives each shown
                            // dialog its own fragment tag.
                            case 1003:
                                new DialogFragment() {

                                    @Override
                                    public final Dialog onCreateDialog(Bundle savedInstanceState) {
                                        return new AlertDialog.Builder(getActivity())
                                                .setTitle(R.string.common_confirm)
                                                .setMessage(R.string.activity_submission_volume_list_confirm_delete)
                                                .setNegativeButton(R.string.common_cancel, null)
                                                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public final void onClick(DialogInterface dialog, int which) {
                                                        // Guards against a confirmation that arrives before
                                                        // any row has been tapped.
                                                        if (volume != null) {
                                                            ApiV4Helper apiHelper = ApiV4Helper.getInstance();
                                                            // The URL is the submit URL followed by the volume
                                                            // id and "/delete/", so volume id 42 gives "<submit
                                                            // url>42/delete/". The body is an empty JSON object.
                                                            apiHelper.requestJson(ownerKey, ApiUrls.getPencilVolumeSubmitUrl() + volume.getId() + "/delete/", new JSONObject(), new DeleteVolumeCallback());
                                                        }
                                                    }
                                                })
                                                .create();
                                    }

                                }.show(getFragmentManager(), String.valueOf(Math.random()));
                                break;
                            // Chapter management receives only the volume, not the book; its
                            // return as request 1005 reloads the list.
                            case 1001:
                                Bundle params = new Bundle();
                                params.putSerializable("volume", volume);
                                Navigator.openActivityForResult(this, ManageVolumeChaptersActivity.class, params, 1005);
                                break;
                        }
                    }
                    break;
            }
        }

    }

    @OnItemClick(R.id.volume_list)
    public void onVolumeClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the tapped volume so that the picker's later reply in onActivityResult acts on
        // it.
        volume = adapter.getItem(position);

        Bundle bundle = new Bundle();
        // All three operations are offered, so the picker can return manage, edit or delete.
        bundle.putBoolean("can_manage", true);
        bundle.putBoolean("can_edit", true);
        bundle.putBoolean("can_delete", true);
        Navigator.openActivityForResultNoAnim(this, SelectVolumeOperationActivity.class, bundle, 1004);
    }

    /**
     * Handles the volume fetch: it shows loading on start, then content or the empty state.
     */
    private final class LoadVolumesCallback extends VolumeV4ListCallback {

        @Override
        public final void onStart() {
            showLoading();
        }

        @Override
        public final void onVolumesV4(List<VolumeV4> volumes) {
            // A null list shows the empty state, while an empty non-null list shows content with
            // no rows.
            if (volumes != null) {
                showContent();
                adapter.setItems(volumes);
                adapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            showEmpty();
        }

    }

    private final class DeleteVolumeCallback extends JsonObjectResponseHandler {

        @Override
        public final void onEmpty() {
            // Used as the start hook of the delete request. The dialog is indeterminate and
            // cancelable, and it is stored so onFinish and onStop can dismiss it.
            progressDialog = ProgressDialog.show(SubmissionVolumeListActivity.this, null, getString(R.string.common_progress), true, true);
        }

        @Override
        public final void onResponseJson(JSONObject response) {
            // The reply is mapped with fastjson into OperationResult, where code 0 means the
            // server accepted the delete.
            OperationResult result = JSON.parseObject(response.toString(), OperationResult.class);
            if (result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_confirm_delete_success);
                // Refetches the list so the deleted row disappears.
                loadVolumes();
            } else {
                String errorMessage = getString(R.string.common_confirm_delete_fail);
                ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
            }
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            String errorMessage = getString(R.string.common_confirm_delete_fail);
            ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
        }

        @Override
        public final void onFinish() {
            // Runs after both success and failure; the null check covers a request that never
            // showed the dialog.
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

}
