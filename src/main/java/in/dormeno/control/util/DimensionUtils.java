/*
 * Converts dp to whole pixels by scaling with the density from CommonUtils and rounding to
 * nearest.
 */
package in.dormeno.control.util;

import android.content.Context;

public final class DimensionUtils {

	public static synchronized int dpToPx(Context context, float dp) {
		final float density = CommonUtils.getDensity(context);
		return Math.round(density * dp);
	}

}
