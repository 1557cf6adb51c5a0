/*
 * Wires ChangeMobileActivity1's views after the base binder has run. It fills the activity's three
 * view fields from the layout and sends clicks on the send-code, cancel and next views to the
 * matching handlers. unbind clears the same three fields after the base unbind, so the activity
 * keeps no stale views once it is detached.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ChangeMobileActivity1$$ViewBinder<T extends ChangeMobileActivity1> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView checks that the found view fits the field's type, and it uses the quoted
    // description in the error if it does not.
    target.mobileText = finder.castView((View) finder.findRequiredView(source, R.id.mobile, "field 'mobileText'"), R.id.mobile, "field 'mobileText'");
    target.verifyEdit = finder.castView((View) finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'"), R.id.verify_edit, "field 'verifyEdit'");
    // The send-code view is looked up once, then both stored in its field and given the listener,
    // which is why the description names both.
    view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
    target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step of the
    // previous click has run on the main thread. This filters out near-simultaneous taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onSendVerifyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onCancelClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onNextClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onNextClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the references to the views, so the activity does not hold on to
    // the old layout after unbinding.
    target.mobileText = null;
    target.verifyEdit = null;
    target.sendVerifyButton = null;
  }
}
