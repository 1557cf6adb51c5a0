/*
 * Binds SelectCountryActivity's views: after the base bind, it looks up the country list by id and
 * stores it in the activity. It also wires the back view to onBackClick through a debouncing
 * listener, which drops repeat taps that arrive too soon. unbind clears only the list field, and
 * the click listener stays on the view.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectCountryActivity$$ViewBinder<T extends SelectCountryActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws if the layout has no country_recycler, and the message names the
        // field.
        target.countryRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.country_recycler, "field 'countryRecycler'"), R.id.country_recycler, "field 'countryRecycler'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.countryRecycler = null;
    }
}
