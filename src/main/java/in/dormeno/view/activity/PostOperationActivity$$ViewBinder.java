/*
 * Wires the views of PostOperationActivity's layout into its fields and sends their clicks to its
 * handler methods, on top of what the parent binder binds. bind looks up twelve views by id. It
 * stores eleven of them in fields and gives each a listener that forwards to the matching handler,
 * while the background view only gets a listener. unbind first lets the parent unbind, then drops
 * the eleven field references, so the activity must not use those fields after that.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class PostOperationActivity$$ViewBinder<T extends PostOperationActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so the base activity's own bindings exist before these. target is final
   * because every anonymous listener below captures it and calls back into that same activity
   * instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error quoting this field and method text if the layout has no
    // view with this id, so every id below must exist in the layout in use. The string is only
    // used for that message.
    view = finder.findRequiredView(source, R.id.highlight, "field 'hightLight' and method 'onHighLightClick'");
    target.hightLight = finder.castView(view, R.id.highlight, "field 'hightLight'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap reaches the handler once; every handler here finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHighLightClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_diggest, "field 'cancelDiggest' and method 'onCancelDiggestClick'");
    target.cancelDiggest = finder.castView(view, R.id.cancel_diggest, "field 'cancelDiggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelDiggestClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sticky, "field 'sticky' and method 'onStickyClick'");
    target.sticky = finder.castView(view, R.id.sticky, "field 'sticky'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStickyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_top, "field 'cancelTop' and method 'onCancelTopClick'");
    target.cancelTop = finder.castView(view, R.id.cancel_top, "field 'cancelTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelTopClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply, "field 'replyTextView' and method 'onReplyClick'");
    target.replyTextView = finder.castView(view, R.id.reply, "field 'replyTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReplyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.copy, "field 'copy' and method 'onCopyClick'");
    target.copy = finder.castView(view, R.id.copy, "field 'copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCopyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report, "field 'report' and method 'onReportClick'");
    target.report = finder.castView(view, R.id.report, "field 'report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    // The three lists take item clicks rather than plain clicks. The view is cast to AdapterView,
    // and all four arguments (parent, row view, position, row id) pass through unchanged, so the
    // handlers can index their lists by position.
    view = finder.findRequiredView(source, R.id.url_list, "field 'urlList' and method 'onUrlClick'");
    target.urlList = finder.castView(view, R.id.url_list, "field 'urlList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onUrlClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.at_list, "field 'atList' and method 'onAtClick'");
    target.atList = finder.castView(view, R.id.at_list, "field 'atList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onAtClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.book_list, "field 'bookList' and method 'onBookClick'");
    target.bookList = finder.castView(view, R.id.book_list, "field 'bookList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onBookClick(p0, p1, p2, p3);
      }
    });
    // The background has a handler but no field, so nothing stores it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.background, "method 'onEmptyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmptyClick(p0);
      }
    });
  }

  /**
   * Clearing the fields releases the activity's references to its views; the listeners set in bind
   * are left on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.hightLight = null;
    target.cancelDiggest = null;
    target.sticky = null;
    target.cancelTop = null;
    target.replyTextView = null;
    target.copy = null;
    target.report = null;
    target.cancel = null;
    target.urlList = null;
    target.atList = null;
    target.bookList = null;
  }
}
