/*
 * Connects SquareFragment to its layout for ButterKnife. bind runs the base binder first, then
 * looks up the required hot_brand_list view, stores it in hotBrandList, and forwards each item
 * click, with all four arguments unchanged, to onHotBrandListClick. unbind runs the base unbind
 * and then sets the field to null.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class SquareFragment$$ViewBinder<T extends SquareFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // The description string names both the field and the handler, so a layout without this id
        // fails at bind time with a message pointing at both.
        View view = (View) finder.findRequiredView(source, R.id.hot_brand_list, "field 'hotBrandList' and method 'onHotBrandListClick'");
        target.hotBrandList = (ListView) finder.castView(view, R.id.hot_brand_list, "field 'hotBrandList'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onHotBrandListClick(p0, p1, p2, p3);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.hotBrandList = null;
    }
}
