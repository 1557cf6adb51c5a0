/*
 * Binds NewSearchActivity's fields and handlers to its layout views, after the base class has done
 * its own binding. Each required view is looked up by id and either cast into a typed field or,
 * for the four layout containers, stored as a plain View. Click listeners are debounced, and
 * search_edit also forwards IME editor actions to onSearchEditorAction, returning that method's
 * result. unbind clears the nine fields set in bind.
 */
package in.dormeno.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class NewSearchActivity$$ViewBinder<T extends in.dormeno.view.activity.NewSearchActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when an id is missing, so every id here
    // must be in activity_new_search.
    view = finder.findRequiredView(source, R.id.search_pager, "field 'searchPager'");
    target.searchPager = finder.castView(view, R.id.search_pager, "field 'searchPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    // search_edit has two handlers, one for clicks and one for editor actions, so it receives both
    // listeners.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit', method 'onSearchEditClick', and method 'onSearchEditorAction'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchEditClick(v);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return target.onSearchEditorAction(textView, actionId, keyEvent);
      }
    });
    view = finder.findRequiredView(source, R.id.search_history_layout, "field 'searchHistoryLayout' and method 'onSearchHistoryLayoutClick'");
    // Assigned without castView because the field's type is View, so any view type is accepted for
    // this id.
    target.searchHistoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchHistoryLayoutClick(v);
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
    // search_button and back have handlers but no fields, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Any field assigned in bind must also be nulled here, after the superclass unbind has run.
    target.searchPager = null;
    target.slidingTabs = null;
    target.searchEdit = null;
    target.searchHistoryLayout = null;
    target.hotHistoryLayout = null;
    target.myHistoryLayout = null;
    target.hotSearchList = null;
    target.mySearchList = null;
    target.hintLayout = null;
  }
}
