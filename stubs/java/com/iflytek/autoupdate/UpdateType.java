// Stand-in for the iFlytek auto-update SDK (com.iflytek.autoupdate), which no registry serves: there is never an update.
package com.iflytek.autoupdate;
public enum UpdateType {
    NoNeed, Normal, Forced
}
