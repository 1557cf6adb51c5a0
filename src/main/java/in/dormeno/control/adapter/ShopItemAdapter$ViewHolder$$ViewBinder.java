/*
 * Connects a shop row holder to its five required text views by id, casting each one to the
 * holder's field type. No clicks are bound here. A layout that lacks any of the ids fails when
 * bind runs.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class ShopItemAdapter$ViewHolder$$ViewBinder<T extends ShopItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.price, "field 'priceString'");
        target.priceString = finder.castView(view, R.id.price, "field 'priceString'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.category, "field 'categoryText'");
        target.categoryText = finder.castView(view, R.id.category, "field 'categoryText'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
        target.descriptionText = finder.castView(view, R.id.description, "field 'descriptionText'");
        view = finder.findRequiredView(source, R.id.period, "field 'periodText'");
        target.periodText = finder.castView(view, R.id.period, "field 'periodText'");
    }

    /**
     * Releases all five stored views.
     */
    @Override
    public void unbind(T target) {
        target.priceString = null;
        target.nameText = null;
        target.categoryText = null;
        target.descriptionText = null;
        target.periodText = null;
    }
}
