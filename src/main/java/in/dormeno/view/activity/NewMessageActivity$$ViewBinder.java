/*
 * Wires the message list screen's views for ButterKnife: bind looks up the list view and the back
 * button in source, stores the list in the target's field, and routes list item taps to
 * onRelativePlayClick and back taps to onBackClick. unbind clears the stored field after the base
 * binder's own cleanup.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewMessageActivity$$ViewBinder<T extends NewMessageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so both ids must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.message_thumbnail_list, "field 'messageTalkListView' and method 'onRelativePlayClick'");
    target.messageTalkListView = finder.castView(view, R.id.message_thumbnail_list, "field 'messageTalkListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onRelativePlayClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.messageTalkListView = null;
  }
}
