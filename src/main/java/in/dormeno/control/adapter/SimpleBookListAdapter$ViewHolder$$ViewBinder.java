/*
 * Binds a downloaded-book row holder. Four content views and the delete view are stored on the
 * holder. Delete clicks go to onDeleteClick, and clicks on the whole row layout go to onItemClick,
 * each through a debounced listener. All six ids must exist in the layout, or binding fails.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SimpleBookListAdapter$ViewHolder$$ViewBinder<T extends SimpleBookListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
        target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.author_text, "field 'authorText'");
        target.authorText = finder.castView(view, R.id.author_text, "field 'authorText'");
        view = finder.findRequiredView(source, R.id.press_text, "field 'pressText'");
        target.pressText = finder.castView(view, R.id.press_text, "field 'pressText'");
        // The delete view is both stored, so the adapter can toggle its visibility, and made
        // clickable.
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
        target.delete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.book_item_layout, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    /**
     * Clears the five stored views. The row layout was only wired for clicks and never kept.
     */
    @Override
    public void unbind(T target) {
        target.coverImage = null;
        target.titleText = null;
        target.authorText = null;
        target.pressText = null;
        target.delete = null;
    }
}
