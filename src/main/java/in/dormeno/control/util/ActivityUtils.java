/*
 * Static helpers for launching activities: one checks that an implicit intent has a handler, and
 * two start an activity with a right-to-left slide. Each method is static synchronized, so all of
 * them share the class lock, and calls from different threads run one at a time.
 */
package in.dormeno.control.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import in.dormeno.app.R;

/**
 * Activity相关工具类
 */
public final class ActivityUtils {

    /**
     * 是否有Activity可以处理该Intent
     */
    public static synchronized boolean isIntentResolvable(final Context context,
                                                          final Intent intent) {
        // Counts only activities that accept the default category, which are the ones
        // startActivity can launch for an implicit intent. No match gives false.
        return context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }

    /**
     * activity带滑动效果的跳转
     */
    public static synchronized void startActivityWithSlide(final Activity iFrom,
                                                           final Class<? extends Activity> iTo) {
        iFrom.startActivity(new Intent(iFrom, iTo));
        // overridePendingTransition must follow startActivity directly so that it replaces the
        // system animation for this launch.
        iFrom.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * activity带滑动效果的跳转
     */
    public static synchronized void startActivityWithSlide(final Activity iFrom,
                                                           final Class<? extends Activity> iTo,
                                                           final Bundle bundle) {
        // Same slide launch, with the bundle's entries copied into the intent as extras.
        iFrom.startActivity(new Intent(iFrom, iTo).putExtras(bundle));
        iFrom.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
}
