/*
 * Binds a DirectoryAdapter chapter row. After the parent binder has filled title, bind looks up
 * the continue-reading text view and attaches a debounced listener on chapter_layout that calls
 * onChapterClick. unbind also lets the parent clear title before it nulls continueRead.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class DirectoryAdapter$ChapterViewHolder$$ViewBinder<T extends DirectoryAdapter.ChapterViewHolder> extends DirectoryAdapter$ViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the shared title field is set too, which means the chapter layout must
        // also contain R.id.title.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.continue_read_text, "field 'continueRead'");
        target.continueRead = finder.castView(view, R.id.continue_read_text, "field 'continueRead'");
        view = finder.findRequiredView(source, R.id.chapter_layout, "method 'onChapterClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(
                    View v
            ) {
                target.onChapterClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.continueRead = null;
    }
}
