/*
 * Binds the fragment's views and handlers from the inflated layout after the base binder has done
 * its part. bind looks up each required view by id in source, stores four of them in the target's
 * fields and attaches listener objects that hold this binder and the target. unbind clears those
 * same four fields after the base unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class NewSubscribeFragment$$ViewBinder<T extends NewSubscribeFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.emptySubscribeView = (View) finder.findRequiredView(source, R.id.empty_subscribe, "field 'emptySubscribeView'");
    View view;
    // This view is both stored in a field and given a click listener, so the lookup result is kept
    // in view before being assigned.
    view = (View) finder.findRequiredView(source, R.id.request_login, "field 'requestLoginView' and method 'onRequestLoginClick'");
    target.requestLoginView = (View) view;
    view.setOnClickListener(new NewSubscribeRequestLoginListener(this, target));
    target.commonListView = (View) finder.findRequiredView(source, R.id.common_list, "field 'commonListView'");
    view = (View) finder.findRequiredView(source, R.id.subscribe_list, "field 'subscribeList' and method 'onSubscribeClick'");
    // castView turns the found view into a ListView and fails with the given description if it is
    // some other type.
    target.subscribeList = (ListView) finder.castView(view, R.id.subscribe_list, "field 'subscribeList'");
    ((AdapterView<?>) view).setOnItemClickListener(new NewSubscribeItemClickListener(this, target));
    // The search image gets only a listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.search_image, "method 'onSearchClick'");
    view.setOnClickListener(new NewSubscribeSearchListener(this, target));
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.emptySubscribeView = null;
    target.requestLoginView = null;
    target.commonListView = null;
    target.subscribeList = null;
  }
}
