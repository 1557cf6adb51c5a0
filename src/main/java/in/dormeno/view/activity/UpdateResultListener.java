/*
 * Handles the result of the iFlytek auto-update check that MainActivity starts. It logs the error
 * code and the update info, then shows the update dialog through the same IFlytekUpdate instance.
 * The dialog appears only when errorCode is 0, a result exists and its type is not NoNeed.
 */
package in.dormeno.view.activity;

import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.iflytek.autoupdate.UpdateType;

import in.dormeno.control.helper.Logger;

final class UpdateResultListener implements IFlytekUpdateListener {
    final MainActivity mainActivity;
    final IFlytekUpdate updater;

    UpdateResultListener(MainActivity mainActivity, IFlytekUpdate updater) {
        this.mainActivity = mainActivity;
        this.updater = updater;
    }

    @Override
    public final void onResult(int errorCode, UpdateInfo result) {
        // 在此回调中处理更新结果。
        Logger.warn(mainActivity.className, "errorcode:" + errorCode + " updateInfo:" + (result == null ? null : result.toString()));
        if (errorCode == 0 && result != null) {
            if (result.getUpdateType() != UpdateType.NoNeed) {
                updater.showUpdateInfo(mainActivity, result);
            }
        }
    }
}
