// Stand-in for the iFlytek auto-update SDK (com.iflytek.autoupdate), which no registry serves: there is never an update.
package com.iflytek.autoupdate;
public class UpdateInfo {
    private final UpdateType updateType;

    public UpdateInfo(UpdateType updateType) {
        this.updateType = updateType;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    @Override
    public String toString() {
        return "UpdateInfo{updateType=" + updateType + "}";
    }
}
