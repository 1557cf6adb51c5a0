/*
 * Tracks whether the soft keyboard is shown for the window holding a view, by comparing the root
 * view height with the visible display frame on each global layout pass. The constructor registers
 * the watcher with the view tree, and listeners added later are told only when the state flips.
 */
package in.dormeno.control.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private boolean keyboardVisible;
    private final List<KeyboardListener> listeners = new LinkedList<>();

    private int keyboardHeight;

    public KeyboardVisibilityWatcher(View view) {
        this.view = view;
        keyboardVisible = false;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // A gap over 100 px counts as shown and under 100 as hidden, e.g. root 1920 with a visible
        // frame of 1100 gives 820 and one onKeyboardShown call; the flag stops repeat calls while
        // the state holds.
        final int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardVisible && heightDiff > 100) {
            keyboardVisible = true;
            dispatchKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false;
            dispatchKeyboardHidden();
        }
    }

    public final void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    private void dispatchKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown();
            }
        }
    }

    private void dispatchKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardListener {
        public void onKeyboardShown();

        public void onKeyboardHidden();
    }
}
