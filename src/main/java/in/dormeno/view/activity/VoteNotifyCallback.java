/*
 * Handles the query_notify response for BookVoteActivity. On code 0 the server message replaces
 * the activity's confirmMessage, and onFinish then shows VoteConfirmDialog. After a non-zero code
 * or a failure, the dialog shows the earlier confirmMessage.
 */
package in.dormeno.view.activity;

import com.alibaba.fastjson.JSON;

import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.model.bean.RequestResult;

final class VoteNotifyCallback extends StringResponseHandler {
    final BookVoteActivity activity;

    VoteNotifyCallback(BookVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseBody(String response) {
        RequestResult result = JSON.parseObject(response, RequestResult.class);
        if (result.getCode() == 0) {
            activity.confirmMessage = result.getMsg();
        } else {
            result.getCode();
            result.getMsg();
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // The activity is passed in directly, so the dialog reads the confirmMessage set in
        // onResponseBody.
        VoteConfirmDialog dialog = new VoteConfirmDialog(activity);
        dialog.show(activity.getFragmentManager(), "vote");
    }
}
