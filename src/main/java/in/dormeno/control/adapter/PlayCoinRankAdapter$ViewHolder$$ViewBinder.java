/*
 * Binds a PlayCoinRankAdapter row holder to its row's item container, cover image, title, cover
 * container, price and rank badge views by id. Each widget-typed field is checked with castView.
 * unbind sets all six fields back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PlayCoinRankAdapter$ViewHolder$$ViewBinder<T extends PlayCoinRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // itemLayout and coverLayout are plain View fields, so they are stored without a cast
        // check.
        target.itemLayout = (View) finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.cover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'cover'"), R.id.cover_image, "field 'cover'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
        target.coverLayout = (View) finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
        target.priceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_text, "field 'priceText'"), R.id.price_text, "field 'priceText'");
        // rank_image is a required view. The badge is shown or hidden by the adapter, and the view
        // itself is never left out of the layout.
        target.rankImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'"), R.id.rank_image, "field 'rankImage'");
    }

    @Override
    public void unbind(T target) {
        target.itemLayout = null;
        target.cover = null;
        target.title = null;
        target.coverLayout = null;
        target.priceText = null;
        target.rankImage = null;
    }
}
