/*
 * Binds BookShelfFragment's tab layout, pager and clear-history image after the base binder, and
 * sends clicks on the clear view to onClearClick. unbind nulls the three fields.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BookShelfFragment$$ViewBinder<T extends BookShelfFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.book_shelf_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.book_shelf_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clearHistory' and method 'onClearClick'");
    target.clearHistory = finder.castView(view, R.id.clear, "field 'clearHistory'");
    // The debouncing listener ignores a click that follows another before the main thread has
    // moved on, so a double tap calls onClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View v) {
        target.onClearClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.slidingTabs = null;
    target.pager = null;
    target.clearHistory = null;
  }
}
