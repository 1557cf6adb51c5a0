/*
 * Sends a tap on the search image to NewSubscribeFragment.onSearchClick on the fragment stored at
 * construction. The DebouncingOnClickListener base calls doClick and drops rapid repeat taps, so a
 * double tap acts once.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that NewSubscribeFragment$$ViewBinder sets on search_image; forwards to NewSubscribeFragment.onSearchClick.
 */
final class NewSubscribeSearchListener extends DebouncingOnClickListener {
    private final NewSubscribeFragment target;

    NewSubscribeSearchListener(NewSubscribeFragment$$ViewBinder<?> binder, NewSubscribeFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onSearchClick(view);
    }
}
