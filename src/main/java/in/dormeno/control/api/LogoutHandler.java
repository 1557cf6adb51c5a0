/*
 * Handles the response to a logout request by only writing a warn-level log line under tag
 * "ApiHelper", whether the call succeeds or fails.
 */
package in.dormeno.control.api;

import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;

public final class LogoutHandler extends StringResponseHandler {

    final ApiHelper apiHelper;

    public LogoutHandler(ApiHelper apiHelper) {
        this.apiHelper = apiHelper;
    }

    @Override
    public void onResponseBody(String value) {
        Logger.warn("ApiHelper", "logout success");
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        Logger.warn("ApiHelper", "logout fail");
    }
}
