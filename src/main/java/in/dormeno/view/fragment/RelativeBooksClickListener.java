/*
 * Sends a tap on the related-books row to BookInfoFragment.onRelativeBooksClick on the fragment
 * stored at construction. The DebouncingOnClickListener base calls doClick and drops rapid repeat
 * taps, so a double tap acts once.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that BookInfoFragment$$ViewBinder sets on relative_books_layout; forwards to BookInfoFragment.onRelativeBooksClick.
 */
final class RelativeBooksClickListener extends DebouncingOnClickListener {
    private final BookInfoFragment target;

    RelativeBooksClickListener(BookInfoFragment$$ViewBinder<?> binder, BookInfoFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onRelativeBooksClick(view);
    }
}
