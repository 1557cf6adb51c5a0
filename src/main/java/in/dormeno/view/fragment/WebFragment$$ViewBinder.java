/*
 * Binds the web fragment's views. bind lets the base binder run first, then looks up R.id.details
 * and R.id.progress_seek_bar in source and casts them into webview and seekBar. unbind calls the
 * base unbind and then nulls both fields.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class WebFragment$$ViewBinder<T extends WebFragment> extends BaseFragment$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so both views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.details, "field 'webview'");
    target.webview = finder.castView(view, R.id.details, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progress_seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.progress_seek_bar, "field 'seekBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webview = null;
    target.seekBar = null;
  }
}
