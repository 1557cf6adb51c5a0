/*
 * Makes a single pay-status check for one volume order, and is run every second by the periodic
 * schedule that VolumeBuyCallback sets up. The reply decides whether to keep polling. Code 1 loads
 * the profile, which closes the sheet through BuySuccessCallback, and stops the schedule. Code 0
 * means the payment is still in progress, so the next tick asks again. Any other code shows the
 * server message and stops polling. Each tick sends a new request whether or not the previous one
 * has answered.
 */
package in.dormeno.view.activity;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoObjectHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.OperationResult;

final class PayPollTask implements Runnable {
    final InnerBuyActivity activity;
    final String orderId;

    PayPollTask(InnerBuyActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        // The status reply arrives in onError, and its code, not the method name, decides the
        // outcome.
        ApiHelper.getInstance().checkChapterPay(activity.ownerKey, orderId, new ErrorInfoObjectHandler() {
            @Override
            protected final void onError(OperationResult result) {
                if (result.code == 1) {
                    // pay success
                    ApiHelper.getInstance().fetchProfile(activity.ownerKey, activity.new BuySuccessCallback());
                    // Disposing the schedule here ensures that a code-1 reply starts only one
                    // profile fetch and one close.
                    activity.releaseResources();
                } else if (result.code == 0) {
                    // paying
                    Logger.warn(activity.className, "buy paying:"+result.toString());
                } else {
                    // fail
                    ToastUtils.showCenteredToast(activity, "" + result.msg);
                    activity.releaseResources();
                }
            }

            @Override
            public final void onFailure(int code, String msg) {
                // A network failure only shows a message; the schedule stays active, so the next
                // tick retries.
                ToastUtils.showCenteredToast(activity, msg);
            }
        });
    }
}
