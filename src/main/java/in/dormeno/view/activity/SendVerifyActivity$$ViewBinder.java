/*
 * Binds the send-verify screen's views to the activity's fields and routes their clicks to its
 * handler methods. bind looks up each required view in source, casts it to the field's type and,
 * where a handler exists, attaches a click listener. unbind clears the same fields so the activity
 * keeps no view references afterwards. The description strings name the field or method, so a
 * missing view produces a readable error.
 */
package in.dormeno.view.activity;

import android.view.View;

public class SendVerifyActivity$$ViewBinder<T extends in.dormeno.view.activity.SendVerifyActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first so the fields declared in BaseActivity are filled as well.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.password_hidden, "field 'passwordHidden' and method 'onPasswordHiddenClick'");
    target.passwordHidden = finder.castView(view, in.dormeno.app.R.id.password_hidden, "field 'passwordHidden'");
    // DebouncingOnClickListener drops clicks that follow an accepted click too closely, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onPasswordHiddenClick(v);
      }
    });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.password_shown, "field 'passwordShown' and method 'onPasswordShownClick'");
    target.passwordShown = finder.castView(view, in.dormeno.app.R.id.password_shown, "field 'passwordShown'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onPasswordShownClick(v);
      }
    });
    target.passwordEdit = finder.castView(finder.findRequiredView(source, in.dormeno.app.R.id.password_edit, "field 'passwordEdit'"), in.dormeno.app.R.id.password_edit, "field 'passwordEdit'");
    target.verifyEdit = finder.castView(finder.findRequiredView(source, in.dormeno.app.R.id.verify_edit, "field 'verifyEdit'"), in.dormeno.app.R.id.verify_edit, "field 'verifyEdit'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
    target.sendVerifyButton = finder.castView(view, in.dormeno.app.R.id.send_verify_code_button, "field 'sendVerifyButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onSendVerifyClick(v);
      }
    });
    // passwordLayout is declared as a plain View, so no cast is needed.
    target.passwordLayout = finder.findRequiredView(source, in.dormeno.app.R.id.password_layout, "field 'passwordLayout'");
    target.tip = finder.castView(finder.findRequiredView(source, in.dormeno.app.R.id.tip, "field 'tip'"), in.dormeno.app.R.id.tip, "field 'tip'");
    // back and send have no matching fields, so only their listeners are set and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onSendClick(v);
      }
    });
  }

  /**
   * Clears the fields that bind assigned, after the base class clears its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.passwordHidden = null;
    target.passwordShown = null;
    target.passwordEdit = null;
    target.verifyEdit = null;
    target.sendVerifyButton = null;
    target.passwordLayout = null;
    target.tip = null;
  }
}
