/*
 * Wires a WorkRecommendWordsAdapter.ViewHolder to its row layout. bind finds each required child
 * by id, casts it and stores it in the holder's fields, then attaches a click handler to the row's
 * layout that forwards to the holder's onRecommendLayoutClick. unbind clears the view fields
 * again.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class WorkRecommendWordsAdapter$ViewHolder$$ViewBinder<T extends WorkRecommendWordsAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required, and the description string names the field, so a missing or
        // wrongly typed view fails with a message that points at that field.
        target.avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.author = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.author, "field 'author'"), R.id.author, "field 'author'");
        target.from = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.from, "field 'from'"), R.id.from, "field 'from'");
        target.recommend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend, "field 'recommend'"), R.id.recommend, "field 'recommend'");
        target.medalImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"), R.id.medal_image, "field 'medalImage'");
        ((View) finder.findRequiredView(source, R.id.recommend_words_layout, "method 'onRecommendLayoutClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // The click arrives through ButterKnife's debouncing listener, which drops a
                // repeat tap that comes before the first one has been handled.
                target.onRecommendLayoutClick(view);
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listener stays on the layout and the
        // holder's words field is left as it was.
        target.avatar = null;
        target.author = null;
        target.from = null;
        target.recommend = null;
        target.medalImage = null;
    }
}
