/*
 * Sends a tap on the login prompt to NewSubscribeFragment.onRequestLoginClick on the fragment
 * stored at construction. The DebouncingOnClickListener base calls doClick and drops rapid repeat
 * taps, so the login screen is opened only once.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that NewSubscribeFragment$$ViewBinder sets on request_login; forwards to NewSubscribeFragment.onRequestLoginClick.
 */
final class NewSubscribeRequestLoginListener extends DebouncingOnClickListener {
    private final NewSubscribeFragment target;

    NewSubscribeRequestLoginListener(NewSubscribeFragment$$ViewBinder<?> binder, NewSubscribeFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onRequestLoginClick(view);
    }
}
