package in.dormeno.view.activity;

import android.app.ProgressDialog;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.OperationResult;

/**
 * Handles the result of the delete request sent by deleteBook.
 */
final class EditBookActivity$3 extends ErrorInfoHandler {

    final EditBookActivity activity;

    EditBookActivity$3(EditBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart2() {
        // The last argument makes the dialog cancelable by the user; onFinish and onStop dismiss
        // it otherwise.
        activity.progressDialog = ProgressDialog.show(activity, null,
                activity.getString(R.string.activity_send_post_in_progress), true, true);
    }

    @Override
    public final void onError2(OperationResult result) {
        // An errorCode of 0 is treated as a successful delete, which closes the editor.
        if (result.code == 0) {
            activity.finish();
            // The application context is used because the activity has already been asked to
            // finish.
            ToastUtils.showCenteredToastResource(activity.getApplicationContext(),
                    R.string.common_confirm_delete_success);
        } else {
            ToastUtils.showCenteredToast(activity.getApplicationContext(),
                    activity.getString(R.string.common_confirm_delete_fail));
        }
    }

    @Override
    public final void onFailure(final int statusCode, final String errorResponse) {
        // A failed request shows the same message as a delete refused by the server.
        ToastUtils.showCenteredToast(activity.getApplicationContext()
                , activity.getString(R.string.common_confirm_delete_fail));
    }

    @Override
    public final void onFinish() {
        // Runs after success or failure so the progress dialog never stays open.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
