/*
 * Receives the purchase response and only logs it under the activity's className tag: the raw body
 * on success, or the code and message on failure. Nothing on screen changes.
 */
package in.dormeno.view.activity;

import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;

final class BuyResultCallback extends StringResponseHandler {

    final PlayDetailActivity activity;

    BuyResultCallback(PlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponseBody(String raw) {
        Logger.warn(activity.className, "buy success:" + raw);
    }

    @Override
    public final void onFailure(int code, String message) {
        Logger.warn(activity.className, "buy fail:" + code + " " + message);
    }
}
