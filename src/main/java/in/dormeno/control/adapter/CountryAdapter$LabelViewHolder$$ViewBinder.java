/*
 * Connects a LabelViewHolder to its row by finding the required alpha_label text view and storing
 * it, and unbind nulls that field again so the holder drops the view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CountryAdapter$LabelViewHolder$$ViewBinder<T extends CountryAdapter.LabelViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.alpha_label, "field 'alphaLabel'");
        target.alphaLabel = finder.castView(view, R.id.alpha_label, "field 'alphaLabel'");
    }

    @Override public void unbind(T target) {
        target.alphaLabel = null;
    }
}
