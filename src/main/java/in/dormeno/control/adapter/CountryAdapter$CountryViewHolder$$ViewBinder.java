/*
 * Wires a CountryViewHolder to its inflated row. bind looks up the name and code text views and
 * the country container by id, and a missing required view makes the lookup fail. Debounced taps
 * on the container are sent to onCountryClick. unbind clears the two view fields so the holder
 * stops holding its views.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class CountryAdapter$CountryViewHolder$$ViewBinder<T extends CountryAdapter.CountryViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.country_name, "field 'countryName'");
        target.countryName = finder.castView(view, R.id.country_name, "field 'countryName'");
        view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode'");
        target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
        // The container is only given a click listener and is not stored in any field.
        view = finder.findRequiredView(source, R.id.country, "method 'onCountryClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(
                    View v
            ) {
                target.onCountryClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.countryName = null;
        target.countryCode = null;
    }
}
