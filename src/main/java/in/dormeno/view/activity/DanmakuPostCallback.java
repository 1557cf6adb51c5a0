/*
 * Handles the outcome of posting a danmaku from ContentActivity: it toasts either success or the
 * server's message, and logs every result and every failure under the activity's className.
 */
package in.dormeno.view.activity;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.OperationResult;

final class DanmakuPostCallback extends ErrorInfoHandler {
    final ContentActivity contentActivity;

    DanmakuPostCallback(ContentActivity contentActivity) {
        super();
        this.contentActivity = contentActivity;
    }

    /**
     * Code 0 means the danmaku was posted. Any other non-null result shows the server's message. The result
     * is logged in both cases.
     */
    @Override
    public final void onOperationResult(OperationResult result) {
        if (result != null && result.code == 0) {
            // The application context is used for both toasts.
            ToastUtils.showCenteredToastResource(contentActivity.getApplicationContext(), R.string.activity_send_post_success);
        } else if (result != null) {
            ToastUtils.showCenteredToast(contentActivity.getApplicationContext(), result.msg);
        }
        // Runs after both branches and also for a null result, which appears in the text as
        // "null".
        Logger.warn(contentActivity.className, "post danmaku success:" + result);
    }

    @Override
    public final void onFailure(int statusCode, String error_msg) {
        // A failed request is only logged, so the user sees no toast.
        Logger.warn(contentActivity.className, "post danmaku fail:" + statusCode + " msg:" + error_msg);
    }
}
