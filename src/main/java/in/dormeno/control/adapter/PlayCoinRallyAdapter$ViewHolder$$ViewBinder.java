/*
 * Binds a PlayCoinRallyAdapter row holder to its row's cover image, title, cover container and
 * price views by id. unbind sets all four fields back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PlayCoinRallyAdapter$ViewHolder$$ViewBinder<T extends PlayCoinRallyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.cover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'cover'"), R.id.cover_image, "field 'cover'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
        // coverLayout is typed as a plain View, so no castView check is needed.
        target.coverLayout = (View) finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
        target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
    }

    @Override
    public void unbind(T target) {
        target.cover = null;
        target.title = null;
        target.coverLayout = null;
        target.priceText = null;
    }
}
