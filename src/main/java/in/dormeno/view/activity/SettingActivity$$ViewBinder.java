/*
 * Binds the settings screen's views onto a SettingActivity and connects its click handlers, then
 * clears those view references again. bind first lets the base binder handle the superclass's
 * views. It then looks up each required view by id in the source and casts it to the declared type
 * of the target field. For clickable rows it installs a listener that forwards the clicked view to
 * the matching handler on the target. unbind undoes only the field assignments, after the base
 * binder's own unbind. bind must run after the layout holding these ids is in place, or the
 * lookups fail.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

/**
 * Typed on T so the same binder also serves subclasses of SettingActivity. Passing T up to the
 * base binder means both levels write into the same target object.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base-class views are bound before any of the settings views below.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent from source, so every id below must exist in the inflated layout. The text names
        // the field it feeds so that the error can be traced.
        view = finder.findRequiredView(source, R.id.screen_on_checkbox, "field 'screenOnCheckbox'");
        // castView returns the view as the field's declared type, here CheckBox, so a view of
        // another class at this id fails during binding rather than at first use.
        target.screenOnCheckbox = finder.castView(view, R.id.screen_on_checkbox, "field 'screenOnCheckbox'");
        view = finder.findRequiredView(source, R.id.hide_bar_checkbox, "field 'hideNavBarCheckbox'");
        target.hideNavBarCheckbox = finder.castView(view, R.id.hide_bar_checkbox, "field 'hideNavBarCheckbox'");
        view = finder.findRequiredView(source, R.id.book_update_push_checkbox, "field 'pushBookUpdateCheckbox'");
        target.pushBookUpdateCheckbox = finder.castView(view, R.id.book_update_push_checkbox, "field 'pushBookUpdateCheckbox'");
        view = finder.findRequiredView(source, R.id.bf_push_checkbox, "field 'pushBfCheckbox'");
        target.pushBfCheckbox = finder.castView(view, R.id.bf_push_checkbox, "field 'pushBfCheckbox'");
        // cacheText and checkUpdateText are TextViews whose labels setupStatusBar fills in.
        view = finder.findRequiredView(source, R.id.cache_text, "field 'cacheText'");
        target.cacheText = finder.castView(view, R.id.cache_text, "field 'cacheText'");
        view = finder.findRequiredView(source, R.id.check_update_text, "field 'checkUpdateText'");
        target.checkUpdateText = finder.castView(view, R.id.check_update_text, "field 'checkUpdateText'");
        // The two section layouts are stored as plain View, so they need no cast; the activity
        // only switches their visibility.
        view = finder.findRequiredView(source, R.id.push_setting_layout, "field 'pushSettingLayout'");
        target.pushSettingLayout = view;
        view = finder.findRequiredView(source, R.id.dev_setting_layout, "field 'devSettingLayout'");
        target.devSettingLayout = view;
        view = finder.findRequiredView(source, R.id.is_test_server_checkbox, "field 'isTestServerCheckbox'");
        target.isTestServerCheckbox = finder.castView(view, R.id.is_test_server_checkbox, "field 'isTestServerCheckbox'");
        view = finder.findRequiredView(source, R.id.enable_log_checkbox, "field 'enableLogCheckbox'");
        target.enableLogCheckbox = finder.castView(view, R.id.enable_log_checkbox, "field 'enableLogCheckbox'");
        view = finder.findRequiredView(source, R.id.enable_stat_checkbox, "field 'enableStatCheckbox'");
        target.enableStatCheckbox = finder.castView(view, R.id.enable_stat_checkbox, "field 'enableStatCheckbox'");
        view = finder.findRequiredView(source, R.id.volume_control_checkbox, "field 'volumeControlCheckbox'");
        target.volumeControlCheckbox = finder.castView(view, R.id.volume_control_checkbox, "field 'volumeControlCheckbox'");
        // This one view feeds both a field and a click handler, so the description names both. The
        // same reference is cast into the field and then receives the listener.
        view = finder.findRequiredView(source, R.id.volume_control_layout, "field 'volumeControlLayout' and method 'onVolumeLayoutClick'");
        target.volumeControlLayout = finder.castView(view, R.id.volume_control_layout, "field 'volumeControlLayout'");
        // DebouncingOnClickListener filters clicks that arrive in quick succession before doClick
        // runs. doClick passes the clicked view straight to the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeLayoutClick(p0);
            }
        });
        // From here on the ids are looked up only to attach click handlers. No field keeps these
        // views, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        // Both text rows open a selection dialog; the handlers receive the clicked row but do not
        // use it.
        view = finder.findRequiredView(source, R.id.set_text_size, "method 'onSetTextSizeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetTextSizeClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_text_type, "method 'onSetTextTypeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetTextTypeClick(p0);
            }
        });
        // The listener sits on the row, not the checkbox. The handler flips its own flag and
        // re-checks screenOnCheckbox itself.
        view = finder.findRequiredView(source, R.id.screen_on_layout, "method 'onScreenOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenOnClick(p0);
            }
        });
        // Same pattern as the screen-on row: the row is clicked and the handler updates
        // hideNavBarCheckbox.
        view = finder.findRequiredView(source, R.id.hide_bar_layout, "method 'onHideNavBarClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHideNavBarClick(p0);
            }
        });
        // The clear-cache handler refreshes cacheText, which was bound above.
        view = finder.findRequiredView(source, R.id.clear_cache_layout, "method 'onClearCacheClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearCacheClick(p0);
            }
        });
        // Each push row handler persists its flag and then posts both push flags to the server.
        view = finder.findRequiredView(source, R.id.push_setting_book_update_layout, "method 'onBookUpdateClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBookUpdateClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.push_setting_bf_layout, "method 'onBfClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBfClick(p0);
            }
        });
        // About, privacy and registration rows only navigate to other screens.
        view = finder.findRequiredView(source, R.id.about_layout, "method 'onAboutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_layout, "method 'onPrivacyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.registration_layout, "method 'onRegistrationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegistrationClick(p0);
            }
        });
        // The test server, log and stat rows write their toggled flags straight into the stored
        // preferences.
        view = finder.findRequiredView(source, R.id.is_test_server_layout, "method 'onTestServerLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTestServerLayoutClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.enable_log_layout, "method 'onEnableLogLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnableLogLayoutClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.enable_stat_layout, "method 'onEnableStatLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnableStatLayoutClick(p0);
            }
        });
        // The auto-subscribe handler sends the user to login first when no account is signed in.
        view = finder.findRequiredView(source, R.id.auto_subscribe_setting_manage_layout, "method 'onSubscribeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscribeClick(p0);
            }
        });
        // The check-update row triggers an upgrade check from the activity.
        view = finder.findRequiredView(source, R.id.check_update_layout, "method 'onCheckUpdateClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckUpdateClick(p0);
            }
        });
    }

    /**
     * Clears only the thirteen fields set in bind, after the base binder's unbind. The click
     * listeners installed in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.screenOnCheckbox = null;
        target.hideNavBarCheckbox = null;
        target.pushBookUpdateCheckbox = null;
        target.pushBfCheckbox = null;
        target.cacheText = null;
        target.checkUpdateText = null;
        target.pushSettingLayout = null;
        target.devSettingLayout = null;
        target.isTestServerCheckbox = null;
        target.enableLogCheckbox = null;
        target.enableStatCheckbox = null;
        target.volumeControlCheckbox = null;
        target.volumeControlLayout = null;
    }
}
