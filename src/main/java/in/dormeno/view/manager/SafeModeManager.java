/*
 * Singleton holding the app's one SafeMode object. The field is public and may be set to null, so
 * getSafeMode recreates a default SafeMode in that case and never returns null.
 */
package in.dormeno.view.manager;

import in.dormeno.model.bean.SafeMode;

public final class SafeModeManager {

    private static SafeModeManager instance;
    protected final String className = getClass().getName();
    public SafeMode safeMode = new SafeMode();

    public final SafeMode getSafeMode() {
        if (this.safeMode == null) {
            this.safeMode = new SafeMode();
        }

        return this.safeMode;
    }

    private SafeModeManager() {

    }

    public static synchronized SafeModeManager getInstance() {
        if (instance == null) {
            instance = new SafeModeManager();
        }

        return instance;
    }
}
