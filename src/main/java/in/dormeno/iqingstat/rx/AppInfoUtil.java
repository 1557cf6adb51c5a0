/*
 * Reads the application's package name and version code; the private constructor keeps the class
 * static-only.
 */
package in.dormeno.iqingstat.rx;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The application's own package facts sent with each upload.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getBundleId(Application application) {
        return application.getPackageName();
    }

    public static int getVersionCode(Application application) {
        try {
            return application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, 0 is returned, so callers always get a
            // number.
            return 0;
        }
    }
}
