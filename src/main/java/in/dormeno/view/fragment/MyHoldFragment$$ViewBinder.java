/*
 * Wires the holdings list view of a MyHoldFragment to its qingMallList field and routes list item
 * taps to onLatestUpdateClick. bind runs the base binding first, and unbind clears the field after
 * the base unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class MyHoldFragment$$ViewBinder<T extends MyHoldFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if R.id.holdings is not in the layout; the description string
        // names both the field and the handler so that error points at both.
        view = finder.findRequiredView(source, R.id.holdings, "field 'qingMallList' and method 'onLatestUpdateClick'");
        target.qingMallList = finder.castView(view, R.id.holdings, "field 'qingMallList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() { @Override public void onItemClick(
                    AdapterView<?> parent,
                    View itemView,
                    int position,
                    long id
                ) {
                    target.onLatestUpdateClick(parent, itemView, position, id);
                }
            });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.qingMallList = null;
    }
}
