/*
 * Shows short Android toasts: one method maps numeric error codes to fixed string resources, and
 * the rest show a given text or resource centered on screen. Every method builds and shows a new
 * toast per call, and all but the error method are synchronized on the class.
 */
package in.dormeno.control.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import in.dormeno.app.R;

public final class ToastUtils {

	/**
	 * Listed codes always win over message: code 404 with message "x" shows the 404 resource,
	 * while an unlisted code such as 999 with "x" shows "x", and with a null or empty message
	 * falls back to the unknown-error resource. Code -1 shares the 500 resource, and this toast
	 * keeps the default position instead of being centered.
	 */
	public static void showErrorToast(final Context context, int code, String message) {
		Toast toast;
		if (code == -1) {
			toast = Toast.makeText(context, R.string.common_error_500, Toast.LENGTH_SHORT);
		}
		else if (code == 400) {
			toast = Toast.makeText(context, R.string.common_error_400, Toast.LENGTH_SHORT);
		}
		else if (code == 401) {
			toast = Toast.makeText(context, R.string.common_error_401, Toast.LENGTH_SHORT);
		}
		else if (code == 403) {
			toast = Toast.makeText(context, R.string.common_error_403, Toast.LENGTH_SHORT);
		}
		else if (code == 404) {
			toast = Toast.makeText(context, R.string.common_error_404, Toast.LENGTH_SHORT);
		}
		else if (code == 450) {
			toast = Toast.makeText(context, R.string.common_error_450, Toast.LENGTH_SHORT);
		}
		else if (code == 500) {
			toast = Toast.makeText(context, R.string.common_error_500, Toast.LENGTH_SHORT);
		}
		else if (code == 600) {
			toast = Toast.makeText(context, R.string.common_error_600, Toast.LENGTH_SHORT);
		}
		else if (code == 601) {
			toast = Toast.makeText(context, R.string.common_error_601, Toast.LENGTH_SHORT);
		}
		else if (code == 602) {
			toast = Toast.makeText(context, R.string.common_error_602, Toast.LENGTH_SHORT);
		}
		else if (code == 603) {
			toast = Toast.makeText(context, R.string.common_error_603, Toast.LENGTH_SHORT);
		}
		else if (code == 604) {
			toast = Toast.makeText(context, R.string.common_error_604, Toast.LENGTH_SHORT);
		}
		else if (!TextUtils.isEmpty(message)) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		else {
			toast = Toast.makeText(context, R.string.common_error_unknown, Toast.LENGTH_SHORT);
		}

		toast.show();
	}

	/**
	 * Behaves the same as showCenteredMessage; both center the toast with zero offsets.
	 */
	public static synchronized void showCenteredToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static synchronized void showCenteredMessage(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static synchronized void showSubmitFailToast(Context context) {
		Toast toast = Toast.makeText(context, R.string.fragment_edit_content_submit_fail, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * resourceId must be a string resource; makeText resolves it through context.
	 */
	public static synchronized void showCenteredToastResource(Context context, int resourceId) {
		Toast toast = Toast.makeText(context, resourceId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
