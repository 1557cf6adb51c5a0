/*
 * Builds the filter from ExitIntent.ACTION, so receivers match only the exit broadcast.
 */
package in.dormeno.base.internal;

import android.content.IntentFilter;

/**
 * Matches ExitIntent.
 */
public class ExitIntentFilter extends IntentFilter {

    public ExitIntentFilter() {
        super(ExitIntent.ACTION);
    }
}
