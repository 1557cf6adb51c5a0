/*
 * Defines the exit broadcast; ACTION is the one string that both this intent and ExitIntentFilter
 * use, so the two always match.
 */
package in.dormeno.base.internal;

import android.content.Intent;

/**
 * The local broadcast that asks every open activity to finish; BaseActivity listens for it
 * through ExitIntentFilter.
 */
public class ExitIntent extends Intent {

    public static final String ACTION = "in.dormeno.action.EXIT";

    public ExitIntent() {
        super(ACTION);
    }
}
