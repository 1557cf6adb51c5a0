/*
 * Starts an Activity from an Activity or a Fragment. The variants differ in whether a Bundle of
 * extras is attached, which request code is used, and whether a slide transition or no transition
 * is shown. All of them start for a result except startActivityNoResult; those without a
 * requestCode parameter pass 1. Fragment variants start through the fragment and need it to be
 * attached, because getActivity supplies both the Intent context and the transition call.
 */
package in.dormeno.control.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import in.dormeno.app.R;

/**
 * 页面跳转
 *
 */
public final class Navigator {

    /**
     * 打开页面
     *
     * @param activity      父级页面
     * @param activityClass 子页面
     */
    public static void openActivity(Activity activity, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        // Results come back under request code 1, which every variant without a requestCode
        // parameter shares.
        activity.startActivityForResult(intent, 1);
        // The transition is set right after the start call so that it applies to this launch: the
        // new page slides in from the right while the current one slides out to the left.
        activity.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_from_left);
    }

    /**
     * 打开页面
     *
     * @param activity      父级页面
     * @param activityClass 子页面
     * @param bundle        参数
     */
    public static void openActivityWithExtras(Activity activity, Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent(activity, activityClass);
        // Copies the bundle's entries into the Intent's extras.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_from_left);
    }

    /**
     * 打开页面
     *
     * @param fragment      父级fragment
     * @param activityClass 子页面
     */
    public static void openFromFragment(Fragment fragment, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        // The launch goes through the fragment, so the result reaches the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_from_left);
    }

    /**
     * 打开页面
     *
     * @param fragment      父级fragment
     * @param activityClass 子页面
     * @param bundle        参数
     */
    public static void openFromFragmentWithExtras(Fragment fragment, Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_from_left);
    }

    /**
     * 打开页面
     *
     * @param activity      父级页面
     * @param activityClass 子页面
     */
    public static void openActivityNoAnim(Activity activity, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivityForResult(intent, 1);
        // Passing zero for both animations turns the transition off.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开页面
     *
     * @param activity      父级页面
     * @param activityClass 子页面
     * @param bundle        参数
     */
    public static void openActivityWithExtrasNoAnim(Activity activity, Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开页面
     *
     * @param activity
     * @param activityClass
     * @param bundle        参数
     */
    public static void startActivityNoResult(Activity activity, Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtras(bundle);
        // REORDER_TO_FRONT brings an instance of the target that is already in the task to the
        // front instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * 打开页面
     *
     * @param activity
     * @param activityClass
     * @param bundle        参数
     */
    public static void openActivityForResult(Activity activity, Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtras(bundle);
        // The caller's requestCode identifies this launch in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * 打开页面
     *
     * @param activity
     * @param activityClass
     * @param bundle        参数
     */
    public static void openActivityForResultNoAnim(Activity activity, Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        // The same launch as openActivityForResult, but with no transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 打开页面
     *
     * @param fragment      父级fragment
     * @param activityClass 子页面
     */
    public static void openFromFragmentForResult(Fragment fragment, Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
        // Unlike openFromFragmentForResultAnim, this fragment variant shows no transition.
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    public static void openActivityForResultCode(Activity activity, Class<? extends Activity> activityClass, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
        // No transition here; openActivityForResultAnim is the same launch with the slide.
        activity.overridePendingTransition(0, 0);
    }

    public static void openFromFragmentForResultAnim(Fragment fragment, Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
        // The same launch as openFromFragmentForResult, but with the slide transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public static void openActivityForResultAnim(Activity activity, Class<? extends Activity> activityClass, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public static void openFromFragmentForResultCode(Fragment fragment, Class<? extends Activity> activityClass, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        fragment.startActivityForResult(intent, requestCode);
        // Unlike openActivityForResultCode, this fragment variant shows the slide.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
}
