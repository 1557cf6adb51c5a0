/*
 * Connects SearchActivity's layout to the activity. bind looks up each view by id in source,
 * stores it into the activity's fields, and attaches listeners that forward clicks and the
 * keyboard action to the activity's handler methods. The base binder runs first, so inherited
 * bindings exist before these. unbind runs the base unbind first and then nulls only the fields
 * this class set, leaving the listeners on the views.
 */
package in.dormeno.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout has no such id. The same
    // view serves as the searchEdit field, a click target and an editor-action source.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit', method 'onSearchEditClick', and method 'onSearchEditorAction'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled and re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchEditClick(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onSearchEditorAction(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.search_history_layout, "field 'searchHistoryLayout' and method 'onSearchHistoryLayoutClick'");
    target.searchHistoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchHistoryLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_history_layout, "field 'hotHistoryLayout'");
    target.hotHistoryLayout = view;
    view = finder.findRequiredView(source, R.id.my_history_layout, "field 'myHistoryLayout'");
    target.myHistoryLayout = view;
    view = finder.findRequiredView(source, R.id.hot_search_list, "field 'hotSearchList'");
    target.hotSearchList = finder.castView(view, R.id.hot_search_list, "field 'hotSearchList'");
    view = finder.findRequiredView(source, R.id.my_search_history_list, "field 'mySearchList'");
    target.mySearchList = finder.castView(view, R.id.my_search_history_list, "field 'mySearchList'");
    view = finder.findRequiredView(source, R.id.hint_layout, "field 'hintLayout'");
    target.hintLayout = view;
    // search_button and back are bound only for their clicks, so no field holds them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.searchEdit = null;
    target.searchHistoryLayout = null;
    target.hotHistoryLayout = null;
    target.myHistoryLayout = null;
    target.hotSearchList = null;
    target.mySearchList = null;
    target.hintLayout = null;
  }
}
