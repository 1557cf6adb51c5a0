/*
 * Connects ManageAutoSubscribeActivity's list and back button for Butter Knife. After the base
 * bind, it binds subscribe_list to subscribeList and routes debounced back clicks to onBackClick.
 * unbind clears subscribeList after the base unbind, and a missing id fails at bind time with the
 * quoted description.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ManageAutoSubscribeActivity$$ViewBinder<T extends ManageAutoSubscribeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // A required view, so a layout without subscribe_list fails here with "field
        // 'subscribeList'".
        target.subscribeList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.subscribe_list, "field 'subscribeList'"), R.id.subscribe_list, "field 'subscribeList'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.subscribeList = null;
    }
}
