/*
 * Binds the WebView with id details into the activity's webview field after the parent's bindings,
 * and clears that field again on unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class PromotionActivity$$ViewBinder<T extends PromotionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Fails with an error naming webview if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.details, "field 'webview'");
    target.webview = finder.castView(view, R.id.details, "field 'webview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.webview = null;
  }
}
