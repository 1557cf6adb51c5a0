/*
 * Binds the subscribed-plays fragment's views by id after the superclass binding. Each view is
 * looked up as required in the source and, where the field has a widget type, cast to it before
 * being stored on the target. The login prompt also gets a click handler that forwards to the
 * target's onRequestLoginClick. unbind calls the superclass and then nulls the same five fields.
 */
package in.dormeno.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class SubscribePlayFragment$$ViewBinder<T extends SubscribePlayFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.subscribe_count, "field 'countText'");
    target.countText = finder.castView(view, R.id.subscribe_count, "field 'countText'");
    view = finder.findRequiredView(source, R.id.empty_subscribe, "field 'emptySubscribeView'");
    // The field is a plain View, so it is stored without a cast.
    target.emptySubscribeView = view;
    view = finder.findRequiredView(source, R.id.request_login, "field 'requestLoginView' and method 'onRequestLoginClick'");
    target.requestLoginView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick reaches the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRequestLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonListView'");
    target.commonListView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields lets the view hierarchy be released while the fragment object lives on.
    target.recyclerView = null;
    target.countText = null;
    target.emptySubscribeView = null;
    target.requestLoginView = null;
    target.commonListView = null;
  }
}
