/*
 * Reports ad lifecycle events (ini, req_ad, fetch_ad, show_ad) to a tracking endpoint. init stores
 * the application context, the channel and today's date, then sends an ini event, and the result
 * of that send sets initialized, which gates the other three reporters. Each reporter runs init
 * again when DeviceInfo.currentDate() no longer matches the stored date. It then builds the JSON
 * with its event type, encodes the UTF-8 text with PayloadEncoder and returns the result of
 * AdRequestSender.send. All state is static and shared across calls, so init must succeed before
 * any event is reported.
 */
package com.mi.adtracker;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mi.adtracker.net.AdRequestSender;
import com.mi.adtracker.util.Config;
import com.mi.adtracker.util.DeviceInfo;
import com.mi.adtracker.util.PayloadEncoder;

import org.json.JSONObject;

/**
 * 广告事件追踪
 *
 */
public final class AdTracker {
    /**
     * Application context set by init; buildRequest passes it to every device lookup, so nothing
     * here works before init has run.
     */
    public static Context appContext;
    /**
     * Holds the result of the most recent ini send that got as far as sending. If a daily
     * re-init's send returns false, every reporter returns false until a later init succeeds.
     */
    public static boolean initialized = false;
    /**
     * Last encoded request; it is overwritten on each send and only passed on to
     * AdRequestSender.send.
     */
    private static String payload = "";
    /**
     * Date string (yyyyMMdd) of the last init call; the reporters compare it with the current date
     * to trigger the daily re-init.
     */
    private static String initDate = "";
    /**
     * Channel given to init, reused for re-inits and sent as "ch".
     */
    private static String adChannel = "";

    /**
     * All puts share one try block, so if any step throws, the request is returned holding only
     * the keys put before that step.
     */
    private static JSONObject buildRequest(String pType) {
        JSONObject request = new JSONObject();
        try {
            request.put("t", pType);// 类型ini/fetch_ad/show_ad/req_ad
            request.put("im", DeviceInfo.getDeviceId(appContext));// imei
            request.put("sn", DeviceInfo.getSystemProperty("ro.serialno"));// 序列号
            request.put("mc", DeviceInfo.getMacAddress2(appContext));// 设备的MAC
            request.put("id", DeviceInfo.getAndroidId(appContext));// android id
            request.put("ifa", "");
            request.put("v", DeviceInfo.getVersionCode(appContext));// 应用的版本号，对应于versionCode
            request.put("sv", "1");// Tracker版本号
            request.put("ch", adChannel);// 渠道
            request.put("pl", "a");// 平台
            // 用户代理：厂商|机型|系统版本|版本号|SDK|设备，只拼接一次
            if (DeviceInfo.userAgent == null) {
                // Joins six values with "|". A failed property lookup yields "", so its segment is
                // empty but the separators stay, e.g. "a||c". The result is cached for the
                // process, so later requests reuse it.
                DeviceInfo.userAgent = new StringBuffer().append(DeviceInfo.getSystemProperty("ro.product.manufacturer"))
                        .append("|").append(DeviceInfo.getModel()).append("|")
                        .append(DeviceInfo.getSystemProperty("ro.build.version.release")).append("|")
                        .append(DeviceInfo.getSystemProperty("ro.build.display.id")).append("|")
                        .append(DeviceInfo.getSystemProperty("ro.build.version.sdk")).append("|")
                        .append(DeviceInfo.getSystemProperty("ro.product.device")).toString();
            }
            request.put("ua", DeviceInfo.userAgent);// 用户代理
            request.put("m", DeviceInfo.getModel());// 系统名称:机型
            // Cached like the user agent, so the property is read only until a non-null value is
            // stored.
            if (DeviceInfo.osVersion == null) {
                DeviceInfo.osVersion = DeviceInfo.getSystemProperty("ro.build.version.release");
            }
            request.put("os", DeviceInfo.osVersion);// 系统版本
            String carrier;
            if (DeviceInfo.carrier == null) {
                // Reuses the manager cached in DeviceInfo (also used by getDeviceId); the
                // assignment inside the condition fetches the service only when none is cached.
                // With no telephony service, "" is sent and nothing is cached, so the next request
                // tries again.
                if (DeviceInfo.telephonyManager == null
                        && (DeviceInfo.telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)) == null) {
                    carrier = "";
                } else {
                    try {
                        // A successful read is cached for later requests. If it throws,
                        // DeviceInfo.carrier stays null, so every later request asks again.
                        DeviceInfo.carrier = DeviceInfo.telephonyManager.getSubscriberId();
                    } catch (SecurityException e) {
                        // Newer systems deny the subscriber id; "cr" is then left out.
                    }
                    carrier = DeviceInfo.carrier;
                }
            } else {
                carrier = DeviceInfo.carrier;
            }
            request.put("cr", carrier);// 运营商
            request.put("pn", appContext.getPackageName());// 游戏包名
            request.put("vn", DeviceInfo.getVersionName(appContext));// 应用的版本号，对应于versionName
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * 上报req_ad事件
     *
     * @return true:上报成功，false:未初始化或上报失败
     */
    public static boolean requestAd() {
        // Nothing is sent before a successful init.
        if (!initialized) {
            return false;
        }
        // 日期变化后重新初始化
        if (!initDate.equals(DeviceInfo.currentDate())) {
            try {
                boolean bReInit = init(appContext, adChannel);
                if (!bReInit) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            JSONObject json = buildRequest("req_ad");
            // Serialised as UTF-8 bytes before encoding; the encoded string is what send receives.
            payload = PayloadEncoder.encode(json.toString().getBytes("utf-8"));
            if (Config.debug) {
                Log.d("MiAdTracker", "请求:   sJsonCode:" + json.toString());
            }
            // The return value is exactly the sender's result.
            return AdRequestSender.send(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化设备信息并上报ini事件
     *
     * @param ctx
     *            游戏的context
     * @param channel
     *            渠道
     * @return true:初始化，false:初始化失败
     */
    public static boolean init(Context ctx, String channel) throws Exception {
        // Checked before any state changes, so a rejected call leaves the previous context,
        // channel and date in place.
        if (ctx == null || TextUtils.isEmpty(channel)) {
            throw new Exception("Illegal context or adChannel");
        }
        // The application context is stored rather than the caller's, because it is held in a
        // static field for the life of the process.
        appContext = ctx.getApplicationContext();
        adChannel = channel;
        // Set before sending, so a failed ini still records today's date.
        initDate = DeviceInfo.currentDate();

        try {
            JSONObject json = buildRequest("ini");
            payload = PayloadEncoder.encode(json.toString().getBytes("utf-8"));
            // If building or encoding throws before this line, initialized keeps its previous
            // value and that value is returned.
            initialized = AdRequestSender.send(payload);
            if (Config.debug) {
                Log.d("MiAdTracker", "初始化: " + initialized + "  sJsonCode:" + json.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回是否初始化成功
        return initialized;
    }

    /**
     * 上报fetch_ad事件
     *
     * @return true:上报成功，false:未初始化或上报失败
     */
    public static boolean fetchAd() {
        // Same flow as requestAd, with the event type fetch_ad.
        if (!initialized) {
            return false;
        }
        // 日期变化后重新初始化
        if (!initDate.equals(DeviceInfo.currentDate())) {
            // Daily re-init, as in requestAd; a failed re-init stops the report.
            try {
                boolean bReInit = init(appContext, adChannel);
                if (!bReInit) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            JSONObject json = buildRequest("fetch_ad");
            payload = PayloadEncoder.encode(json.toString().getBytes("utf-8"));
            if (Config.debug) {
                Log.d("MiAdTracker", "获取到:   sJsonCode:" + json.toString());
            }
            return AdRequestSender.send(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上报show_ad事件
     *
     * @return true:上报成功，false:未初始化或上报失败
     */
    public static boolean showAd() {
        // Same flow as requestAd, with the event type show_ad.
        if (!initialized) {
            return false;
        }
        // 日期变化后重新初始化
        if (!initDate.equals(DeviceInfo.currentDate())) {
            try {
                boolean bReInit = init(appContext, adChannel);
                if (!bReInit) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            JSONObject json = buildRequest("show_ad");
            payload = PayloadEncoder.encode(json.toString().getBytes("utf-8"));
            if (Config.debug) {
                Log.d("MiAdTracker", "展示:   sJsonCode:" + json.toString());
            }
            // As with the other reporters, true means only that AdRequestSender.send returned
            // true.
            return AdRequestSender.send(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
