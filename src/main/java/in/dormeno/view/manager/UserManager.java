/*
 * A lazily created single instance that posts account checks: requestVerify puts the mobile, the
 * code and the type "bind" into a form, sends it to the check-code address and leaves the answer
 * to the listener.
 */
package in.dormeno.view.manager;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Account requests made by the phone-binding and username dialogs. Requests go through ApiHelper.
 */
public final class UserManager {

    private static UserManager instance;

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Checks an SMS code sent to the phone, the way ApiHelper.requestRegisterCode checks one for
     * registration, with the check type "bind".
     */
    public void requestVerify(Object tag, String mobile, String code, ErrorInfoHandler listener) {
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null code or mobile into the text "null" rather than failing.
        params.put("code", String.valueOf(code));
        params.put("mobile", String.valueOf(mobile));
        params.put("type", "bind");
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getCheckCodeUrl(), params, listener);
    }
}
