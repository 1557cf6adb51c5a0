/*
 * Static helpers that read device and app identifiers for the tracking request. Each catches its
 * own exceptions and returns a fallback instead of throwing. The public static fields are caches
 * that AdTracker.buildRequest fills and reads directly, and telephonyManager is shared between
 * getDeviceId and that method's carrier lookup.
 */
package com.mi.adtracker.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备信息
 *
 */
public final class DeviceInfo {
    /**
     * Built once by AdTracker.buildRequest; null until then.
     */
    public static String userAgent;
    private static String model;
    public static String osVersion;
    public static String carrier;
    /**
     * Cached service, filled by whichever of getDeviceId or the carrier lookup runs first.
     */
    public static TelephonyManager telephonyManager;

    /**
     * Formats today's date as eight digits (year, month, day) in the default time zone; AdTracker
     * compares these strings to detect a new day.
     */
    public static String currentDate() {
        SimpleDateFormat sdf = null;
        Date time = new Date();
        sdf = new SimpleDateFormat("yyyyMMdd");
        String result = sdf.format(time);
        // Maps a null or empty result to "", so callers never get null.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    public static String getDeviceId(Context ctx) {
        // "NA" is returned when the lookup throws, "" when no telephony service exists, otherwise
        // whatever getDeviceId returns, which can itself be null.
        String deviceId = "NA";
        try {
            if (telephonyManager != null
                    || (telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)) != null) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * Calls the platform's hidden SystemProperties.get(String) through reflection; any failure
     * (missing class, method or permission) leaves "".
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getModel() {
        // Build.MODEL is read once and cached.
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getAndroidId(Context ctx) {
        // "NA" only when the lookup throws; otherwise the settings value is returned as is.
        String aid = "NA";
        try {
            aid = Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aid;
    }


    /**
     * A missing Wi-Fi service or connection info throws a NullPointerException, which is caught,
     * so "NA" is returned.
     */
    public static String getMacAddress2(Context ctx) {
        String mac = "NA";
        try {
            WifiManager wifi = (WifiManager) ctx
                    .getSystemService(Context.WIFI_SERVICE);
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getVersionCode(Context ctx) {
        // On failure this returns "" rather than "0", so an empty "v" field means the lookup
        // failed.
        int versionCode = 0;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return String.valueOf(versionCode);
    }

    public static String getVersionName(Context ctx) {
        // "NA" when the package lookup throws; otherwise the manifest's versionName, which may be
        // null.
        String versionName = "NA";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
