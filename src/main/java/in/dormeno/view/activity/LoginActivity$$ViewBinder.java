/*
 * Connects LoginActivity's layout to its fields and click handlers for Butter Knife. bind first
 * runs the base binder, then finds each view by id in source, casts it into the matching target
 * field and attaches a DebouncingOnClickListener that forwards to the target's handler method.
 * unbind runs the base unbind, then clears the same five fields so the activity no longer holds
 * those views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The superclass binder runs before any of this class's own views are looked up.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout without mobile_edit breaks at bind time rather than at first use of the field.
        target.mobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.mobile_edit, "field 'mobile'"), R.id.mobile_edit, "field 'mobile'");
        target.spinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'"), R.id.country_spinner, "field 'spinner'");
        target.passwordEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'"), R.id.password_edit, "field 'passwordEdit'");
        // One lookup serves both the passwordHidden field and its click handler, which is why the
        // description names both.
        View view = (View) finder.findRequiredView(source, R.id.password_hidden, "field 'passwordHidden' and method 'onPasswordHiddenClick'");
        target.passwordHidden = (ImageView) finder.castView(view, R.id.password_hidden, "field 'passwordHidden'");
        // Butter Knife's debouncing listener drops a second click that arrives before the first is
        // released, so a quick double tap reaches onPasswordHiddenClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onPasswordHiddenClick(clicked);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.password_shown, "field 'passwordShown' and method 'onPasswordShownClick'");
        target.passwordShown = (ImageView) finder.castView(view2, R.id.password_shown, "field 'passwordShown'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onPasswordShownClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // Views bound only for a click, such as cancel here, get no field in target, so
                // unbind has nothing to clear for them.
                target.onCancelClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.register, "method 'onRegisterClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onRegisterClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.login, "method 'onLoginClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // Login taps are debounced like every other button here, which limits duplicate
                // login requests from a double tap.
                target.onLoginClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.forget_password, "method 'onForgetPasswordClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onForgetPasswordClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_privacy, "method 'onPrivacyClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onPrivacyClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_registration, "method 'onRegistrationClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onRegistrationClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.weixin_login, "method 'onWeixinLoginClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onWeixinLoginClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.weibo_login, "method 'onWeiboLoginClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onWeiboLoginClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.qq_login, "method 'onQQLoginClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onQQLoginClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Base fields are released first, then this class's own fields.
        super.unbind(target);
        // Only the field references are nulled; the click listeners set in bind stay attached to
        // their views.
        target.mobile = null;
        target.spinner = null;
        target.passwordEdit = null;
        target.passwordHidden = null;
        target.passwordShown = null;
    }
}
