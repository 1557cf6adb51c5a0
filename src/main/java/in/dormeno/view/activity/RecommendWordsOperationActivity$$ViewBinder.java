/*
 * Connects RecommendWordsOperationActivity's four views to its fields and handlers. bind looks up
 * each required view by id in the source, casts it into the target field, and attaches a listener
 * that forwards events to the matching target method. The base binder runs first in both bind and
 * unbind, so the parent's views are handled before these four. unbind clears the same four fields
 * so the target stops holding the views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class RecommendWordsOperationActivity$$ViewBinder<T extends RecommendWordsOperationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent. The same view
    // object fills the field and receives the listener, and the debouncing listener drops rapid
    // repeat taps before onAuthorClick runs.
    view = finder.findRequiredView(source, R.id.author, "field 'author' and method 'onAuthorClick'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAuthorClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favourite, "field 'favouriteText' and method 'onFavouriteClick'");
    target.favouriteText = finder.castView(view, R.id.favourite, "field 'favouriteText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavouriteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    // The url list needs an item-click listener rather than a click listener, so it is cast to
    // AdapterView and all four item arguments go unchanged to onUrlClick.
    view = finder.findRequiredView(source, R.id.url_list, "field 'urlList' and method 'onUrlClick'");
    target.urlList = finder.castView(view, R.id.url_list, "field 'urlList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onUrlClick(p0, p1, p2, p3);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.author = null;
    target.favouriteText = null;
    target.cancel = null;
    target.urlList = null;
  }
}
