/*
 * Connects the feed fragment to its inflated layout: bind looks up four required views, stores
 * each one in the fragment, casts the recycler to its library type and routes clicks on the login
 * prompt to onRequestLoginClick. unbind clears all four references after the parent's unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class FeedFragment$$ViewBinder<T extends FeedFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.empty_feed, "field 'emptyFeedView'");
    target.emptyFeedView = view;
    view = finder.findRequiredView(source, R.id.request_login, "field 'requestLoginView' and method 'onRequestLoginClick'");
    target.requestLoginView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap opens the login screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRequestLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonListView'");
    target.commonListView = view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.emptyFeedView = null;
    target.requestLoginView = null;
    target.commonListView = null;
    target.recyclerView = null;
  }
}
