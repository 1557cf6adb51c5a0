/*
 * Binds a RecommendAuthorAdapter.ViewHolder to its row layout. bind looks up the avatar, coin and
 * name views by id, casts them into the holder's fields, and attaches a debounced click listener
 * to the row layout that forwards to onRecommendAuthorLayoutClick. unbind clears the three view
 * fields again.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class RecommendAuthorAdapter$ViewHolder$$ViewBinder<T extends RecommendAuthorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the row, and the quoted field name
        // labels that failure; castView then checks the view against the field's type.
        target.avatarImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'"), R.id.avatar, "field 'avatarImage'");
        target.coinText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coin_text, "field 'coinText'"), R.id.coin_text, "field 'coinText'");
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        ((View) finder.findRequiredView(source, R.id.recommend_author_layout, "method 'onRecommendAuthorLayoutClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // target is declared final in bind so this listener can capture it and reach the
                // holder at click time.
                target.onRecommendAuthorLayoutClick(view);
            }
        });
    }

    /**
     * Only the view fields are released; the click listener stays on the row view.
     */
    @Override
    public void unbind(T target) {
        target.avatarImage = null;
        target.coinText = null;
        target.userName = null;
    }
}
