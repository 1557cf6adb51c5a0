/*
 * Binds SignatureActivity's views. It stores the signature EditText and the word-count TextView in
 * the target's fields, and hooks text changes in the edit, the confirm button and the back button
 * to the activity's handlers. Both fields are set during bind, before any of these handlers can
 * fire. unbind sets them back to null so the activity no longer holds the views.
 */
package in.dormeno.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the text listener, so the view must be an EditText for
    // the cast and a TextView for the listener.
    view = finder.findRequiredView(source, R.id.signature_edit, "field 'signatureEdit' and method 'onSignatureChange'");
    target.signatureEdit = finder.castView(view, R.id.signature_edit, "field 'signatureEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSignatureChange(p0, p1, p2, p3);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCountText'");
    target.wordCountText = finder.castView(view, R.id.word_count_text, "field 'wordCountText'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the references set in bind, so any later access to these fields sees null.
    target.signatureEdit = null;
    target.wordCountText = null;
  }
}
