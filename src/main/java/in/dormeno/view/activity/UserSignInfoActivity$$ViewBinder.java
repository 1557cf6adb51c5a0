/*
 * Binds the five text views of the account-binding info screen into the target activity, and
 * routes cancel taps to onCancelClick. It runs after the base activity binder. Unbinding nulls all
 * five fields.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

public class UserSignInfoActivity$$ViewBinder<T extends in.dormeno.view.activity.UserSignInfoActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails the bind if the id is absent from the layout, and castView then
    // converts the view to the field's TextView type.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.username, "field 'username'");
    target.username = finder.castView(view, in.dormeno.app.R.id.username, "field 'username'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.id, "field 'id'");
    target.id = finder.castView(view, in.dormeno.app.R.id.id, "field 'id'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.receiver, "field 'receiver'");
    target.receiver = finder.castView(view, in.dormeno.app.R.id.receiver, "field 'receiver'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.account_type, "field 'accountType'");
    target.accountType = finder.castView(view, in.dormeno.app.R.id.account_type, "field 'accountType'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.account_no, "field 'accountNo'");
    target.accountNo = finder.castView(view, in.dormeno.app.R.id.account_no, "field 'accountNo'");
    // The cancel view is not kept in a field. Its debounced listener forwards the clicked view,
    // which onCancelClick accepts but does not use.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public final void doClick(android.view.View view) {
        target.onCancelClick(view);
      }
    });
  }

  @Override public void unbind(final T target) {
    super.unbind(target);

    // Only the field references are cleared; the cancel listener remains attached to its view.
    target.username = null;
    target.id = null;
    target.receiver = null;
    target.accountType = null;
    target.accountNo = null;
  }
}
