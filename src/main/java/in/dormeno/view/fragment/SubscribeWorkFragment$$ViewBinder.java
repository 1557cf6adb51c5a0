/*
 * Wires SubscribeWorkFragment's view fields and listeners to its inflated layout through Butter
 * Knife's Finder, once the base binder has bound the inherited fields. bind looks up each id as a
 * required view, and the quoted field description names the missing binding in the lookup error.
 * unbind clears the same fields so the fragment holds no views after its view is torn down.
 */
package in.dormeno.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class SubscribeWorkFragment$$ViewBinder<T extends SubscribeWorkFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
        target.emptySubscribeView = (View) finder.findRequiredView(source, R.id.empty_subscribe, "field 'emptySubscribeView'");
        View view = (View) finder.findRequiredView(source, R.id.request_login, "field 'requestLoginView' and method 'onRequestLoginClick'");
        target.requestLoginView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls
        // onRequestLoginClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRequestLoginClick(clicked);
            }
        });
        target.commonListView = (View) finder.findRequiredView(source, R.id.common_list, "field 'commonListView'");
        // The view found here is used both for the ListView field and for the item-click listener,
        // so the list is looked up once for both bindings.
        view = (View) finder.findRequiredView(source, R.id.subscribe_list, "field 'subscribeList' and method 'onSubscribeClick'");
        target.subscribeList = (ListView) finder.castView(view, R.id.subscribe_list, "field 'subscribeList'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onSubscribeClick(parent, itemView, position, id);
            }
        });
        target.retry = (View) finder.findRequiredView(source, R.id.retry, "field 'retry'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Each field assigned in bind is nulled here; a field added to bind must also be cleared
        // here, or the fragment keeps a reference to a destroyed view.
        target.swipeRefreshLayout = null;
        target.emptySubscribeView = null;
        target.requestLoginView = null;
        target.commonListView = null;
        target.subscribeList = null;
        target.retry = null;
    }
}
