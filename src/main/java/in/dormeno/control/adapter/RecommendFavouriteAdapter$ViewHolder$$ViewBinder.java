/*
 * Binds a RecommendFavouriteAdapter.ViewHolder to its row layout by finding the cover, title and
 * item views by id and storing them in the holder. unbind clears the same three fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class RecommendFavouriteAdapter$ViewHolder$$ViewBinder<T extends RecommendFavouriteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // itemLayout is a plain View, so no castView step is needed.
        target.itemLayout = (View) finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    }

    @Override
    public void unbind(T target) {
        target.cover = null;
        target.title = null;
        target.itemLayout = null;
    }
}
