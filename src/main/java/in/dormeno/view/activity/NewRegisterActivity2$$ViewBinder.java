/*
 * Connects NewRegisterActivity2's widget fields and click handlers to the views of its layout,
 * after the base class has done its own binding. bind looks up each required view by id and stores
 * it in the target's field where one exists. Where the target has a handler, it installs a
 * DebouncingOnClickListener that forwards the click to that handler. unbind clears the same seven
 * fields, so the activity no longer holds those views.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class NewRegisterActivity2$$ViewBinder<T extends in.dormeno.view.activity.NewRegisterActivity2> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so BaseActivity's own fields are set before this activity's
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is not in the loaded layout,
    // so every id listed here must exist in activity_new_register_2.
    view = finder.findRequiredView(source, R.id.password_hidden, "field 'passwordHidden' and method 'onPasswordHiddenClick'");
    target.passwordHidden = finder.castView(view, R.id.password_hidden, "field 'passwordHidden'");
    // The listener captures the final target, so each click is routed to the same activity
    // instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPasswordHiddenClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.password_shown, "field 'passwordShown' and method 'onPasswordShownClick'");
    target.passwordShown = finder.castView(view, R.id.password_shown, "field 'passwordShown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPasswordShownClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'");
    target.verifyEdit = finder.castView(view, R.id.verify_edit, "field 'verifyEdit'");
    view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
    target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSendVerifyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.username_edit, "field 'username'");
    target.username = finder.castView(view, R.id.username_edit, "field 'username'");
    view = finder.findRequiredView(source, R.id.inviter, "field 'inviter'");
    target.inviter = finder.castView(view, R.id.inviter, "field 'inviter'");
    // back and register_button have handlers but no fields, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRegisterClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Any field that bind assigns must also be nulled here, after the superclass unbind has run.
    target.passwordHidden = null;
    target.passwordShown = null;
    target.passwordEdit = null;
    target.verifyEdit = null;
    target.sendVerifyButton = null;
    target.username = null;
    target.inviter = null;
  }
}
