/*
 * Binds AboutActivity's two version text views by id and connects five views to its click
 * handlers, after the base binder has handled the inherited fields. Each click goes through a
 * debouncing listener, so rapid repeat taps reach the handler once. unbind clears only the two
 * text view fields. The click-only views keep their listeners because no field holds them.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are bound before this class adds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so every id
    // used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.check_update_text, "field 'checkUpdateText'");
    target.checkUpdateText = finder.castView(view, R.id.check_update_text, "field 'checkUpdateText'");
    view = finder.findRequiredView(source, R.id.check_update_beta_text, "field 'checkBetaUpdateText'");
    target.checkBetaUpdateText = finder.castView(view, R.id.check_update_beta_text, "field 'checkBetaUpdateText'");
    // The back view only needs a handler, so the found view is not stored on the target.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo, "method 'onLogoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_notice_layout, "method 'onSubmitNoticeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitNoticeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update_layout, "method 'onCheckUpdateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckUpdateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update_beta_layout, "method 'onCheckBetaUpdateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckBetaUpdateClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.checkUpdateText = null;
    target.checkBetaUpdateText = null;
  }
}
