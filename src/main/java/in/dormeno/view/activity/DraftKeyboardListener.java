/*
 * Keeps the activity's expandable panel out of the keyboard's way while the content editor has
 * focus. It collapses the panel when the keyboard appears and expands it when the keyboard hides,
 * using the activity's expandableShown flag to track the panel's state.
 */
package in.dormeno.view.activity;

import in.dormeno.control.util.AnimationUtils;
import in.dormeno.control.util.KeyboardVisibilityWatcher;

final class DraftKeyboardListener implements KeyboardVisibilityWatcher.KeyboardListener {
    final WhisperDraftActivity activity;

    DraftKeyboardListener(WhisperDraftActivity whisperDraftActivity) {
        this.activity = whisperDraftActivity;
    }

    @Override
    public final void onKeyboardShown() {
        // The flag check means a second shown event does not collapse an already collapsed panel.
        if (activity.contentEdit.hasFocus() && activity.expandableShown) {
            AnimationUtils.collapse(activity.expandableLayout);
            activity.expandableShown = false;
        }
    }

    @Override
    public final void onKeyboardHidden() {
        if (activity.contentEdit.hasFocus() && !activity.expandableShown) {
            AnimationUtils.expand(activity.expandableLayout);
            activity.expandableShown = true;
        }
    }
}
