/*
 * Attaches ModifyUserNameActivity's clear icon and name field to the layout. Taps on the clear
 * icon, back button and save button are forwarded to onCleanClick, onBackClick and onSaveClick.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ModifyUserNameActivity$$ViewBinder<T extends ModifyUserNameActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The clear icon is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.clean_iv, "field 'iv_clean' and method 'onCleanClick'");
    target.iv_clean = finder.castView(view, R.id.clean_iv, "field 'iv_clean'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCleanClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.username_et, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.username_et, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    // Debouncing drops repeat taps until the current one is handled, so a quick double tap on save
    // opens one dialog, not two.
    view = finder.findRequiredView(source, R.id.username_save, "method 'onSaveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSaveClick(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared, because the back and save buttons were never stored.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.iv_clean = null;
    target.et_username = null;
  }
}
