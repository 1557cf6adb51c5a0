/*
 * Receives push events from the Xiaomi push SDK and registers this device with the app's server.
 * When registration succeeds, the first command argument is kept as the push token, saved through
 * AccountPrefs and posted together with the user token to the device signup URL.
 * PushRegisterCallback logs how that post ended, and in onFinish it fetches the server's push
 * settings, copying the two notification flags into SettingsPrefs. Every other callback only logs
 * the message it gets.
 */
package in.dormeno.module.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ActivityInfoHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.PushSetting;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DormeNoPushMessageReceiver extends PushMessageReceiver {

    /**
     * Holds the registration id from the latest register result; only onReceiveRegisterResult
     * writes it.
     */
    private String token;

    /**
     * Handles the device signup post, and chains the push settings fetch in onFinish so that the
     * fetch is only sent after the signup request has ended.
     */
    private final class PushRegisterCallback extends StringResponseHandler {

        private PushRegisterCallback() {

        }

        @Override
        public final void onResponseBody(String response) {
            Logger.warn("DormeNoPushMessageReceiver", "register push success");
        }

        @Override
        public final void onFailure(int errorCode, String msg) {
            Logger.warn("DormeNoPushMessageReceiver", "register push fail");
        }

        @Override
        public final void onFinish() {
            ApiHelper apiHelper = ApiHelper.getInstance();
            ActivityInfoHandler callback = new ActivityInfoHandler() {

                @Override
                public final void onActivity(PushSetting push) {
                    // The server's values overwrite the local notification settings, so whatever
                    // the user chose locally is replaced here.
                    SettingsPrefs.getInstance().setNotifyBf(push.pushBf);
                    SettingsPrefs.getInstance().setNotifyBookUpdate(push.pushBookUpdate);
                    Logger.warn("DormeNoPushMessageReceiver", "fetch push success:" + push.toString());
                }

                @Override
                public final void onFailure(int errorCode, String msg) {
                    Logger.warn("DormeNoPushMessageReceiver", "fetch push fail " + errorCode + " " + msg);
                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            // The URL can be overridden under the key push_settings in ApiUrls prefs, and falls
            // back to the root URL plus /push_settings/.
            apiHelper.requestPost(this, ApiUrls.getPrefs().getString("push_settings", ApiUrls.getRootUrl() + "/push_settings/"), params, callback);
        }
    }

    /**
     * 透传消息的回调
     *
     * @param context 应用的上下文
     * @param message 透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.warn("DormeNoPushMessageReceiver", "onReceivePassThroughMessage:" + message.toString());
    }

    /**
     * 用户点击通知后的回调
     *
     * @param context 应用的上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.warn("DormeNoPushMessageReceiver", "onNotificationMessageClicked:" + message.toString());
    }

    /**
     * 通知消息到达后的回调
     *
     * @param context 应用的上下文
     * @param message 通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        Logger.warn("DormeNoPushMessageReceiver", "onNotificationMessageArrived:" + message.toString());
        Map<String, String> map = message.getExtra();
        // Extras can be null; an intent_uri present in them is only logged here and not opened.
        if (map != null && map.containsKey("intent_uri")) {
            Logger.warn("DormeNoPushMessageReceiver", "intent_uri:" + map.get("intent_uri"));
        }
    }

    /**
     * 用于接收客户端向服务器发送命令消息后返回的响应。
     *
     * @param context 应用的上下文
     * @param message 通知消息
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger.warn("DormeNoPushMessageReceiver", "onCommandResult:" + message.toString());
    }

    /**
     * 用于接收客户端向服务器发送注册命令消息后返回的响应。
     *
     * @param context 应用的上下文
     * @param message 通知消息
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        Logger.warn("DormeNoPushMessageReceiver", "onReceiveRegisterResult:" + message.toString());

        List<String> arguments = message.getCommandArguments();

        // A null or empty argument list means there is no token, so nothing is stored or sent.
        if (arguments != null && arguments.size() != 0) {
            // The first command argument carries the registration id.
            this.token = arguments.get(0);
            Logger.warn("DormeNoPushMessageReceiver", "register token:" + this.token);
            // The id is saved before the request goes out, so it stays stored even if the signup
            // post fails.
            AccountPrefs.setPushId(this.token);
            ApiHelper apiHelper = ApiHelper.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            params.put("registration_id", this.token);
            // The URL is read from ApiUrls prefs under the key push, and falls back to the root
            // URL plus /device_signup/.
            apiHelper.requestPost(apiHelper, ApiUrls.getPrefs().getString("push", ApiUrls.getRootUrl() + "/device_signup/"), params, new PushRegisterCallback());
        }
    }

}
