/*
 * Connects NewSearchActivity2's fields and handlers to its layout once the base binder has run.
 * Each required view is found by id and cast when the field is narrower than View. Click and
 * editor-action listeners forward to the activity's methods. unbind clears the same ten fields
 * after the base unbind. Each description string names the field or methods that the finder
 * reports on when a view is missing or has the wrong type.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewSearchActivity2$$ViewBinder<T extends in.dormeno.view.activity.NewSearchActivity2> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in BaseActivity are bound before this
    // subclass's own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_pager, "field 'searchPager'");
    target.searchPager = finder.castView(view, R.id.search_pager, "field 'searchPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    // The search field is bound as a field and also gets two listeners: a debounced click listener
    // and an editor-action listener.
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit', method 'onSearchEditClick', and method 'onSearchEditorAction'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being dispatched, so a double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onSearchEditClick(view);
        }
      });
      ((android.widget.TextView) view).setOnEditorActionListener(
        new android.widget.TextView.OnEditorActionListener() {
          @Override public boolean onEditorAction(
            android.widget.TextView view,
            int actionId,
            android.view.KeyEvent event
          ) {
            // The activity's return value goes straight back to the framework and decides whether
            // the editor action counts as consumed.
            return target.onSearchEditorAction(view, actionId, event);
          }
        });
    view = finder.findRequiredView(source, R.id.search_history_layout, "field 'searchHistoryLayout' and method 'onSearchHistoryLayoutClick'");
    // The field is a plain View, so no cast is needed and the found view is stored directly.
    target.searchHistoryLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onSearchHistoryLayoutClick(view);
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
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onSearchClick'");
    target.searchButton = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onSearchClick(view);
        }
      });
    // The back view is used only for its click method, so no field is set here and unbind leaves
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onBackClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling every bound field drops the activity's references to its views after unbinding.
    target.searchPager = null;
    target.slidingTabs = null;
    target.searchEdit = null;
    target.searchHistoryLayout = null;
    target.hotHistoryLayout = null;
    target.myHistoryLayout = null;
    target.hotSearchList = null;
    target.mySearchList = null;
    target.hintLayout = null;
    target.searchButton = null;
  }
}
