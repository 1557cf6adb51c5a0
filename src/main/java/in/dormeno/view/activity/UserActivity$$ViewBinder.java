/*
 * Connects UserActivity's layout to its fields and click handlers. bind looks up each required
 * view by id in the source through the finder, stores it in the matching activity field, and gives
 * clickable views a DebouncingOnClickListener that forwards the click to the activity method of
 * the same purpose. unbind clears the same sixteen fields that bind assigns. Both call the
 * BaseActivity binder first, so the base class's bindings are handled before these.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class UserActivity$$ViewBinder<T extends UserActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Fills sixteen fields and attaches fourteen click listeners. Two views, avatar and the
   * user-level row, are both a field and a click target, so each is looked up once and that one
   * instance is used for both.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binder runs first, so any views it binds are set before this class adds its
    // own.
    super.bind(finder, target, source);

    View view;
    // The description names both the field and the handler, so the error raised for a missing
    // required view says which binding failed.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
    // castView reuses the view found above rather than searching again, so the field and the
    // listener refer to the same instance.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a fast double tap calls onAvatarClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    // From here to the level row, views are fields only: each is found and cast in one expression
    // and gets no listener.
    target.username = finder.castView(finder.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'");
    target.genderText = finder.castView(finder.findRequiredView(source, R.id.gender, "field 'genderText'"), R.id.gender, "field 'genderText'");
    target.birthdayText = finder.castView(finder.findRequiredView(source, R.id.birthday, "field 'birthdayText'"), R.id.birthday, "field 'birthdayText'");
    target.userId = finder.castView(finder.findRequiredView(source, R.id.user_id, "field 'userId'"), R.id.user_id, "field 'userId'");
    target.signature = finder.castView(finder.findRequiredView(source, R.id.signature, "field 'signature'"), R.id.signature, "field 'signature'");
    target.medalImage = finder.castView(finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"), R.id.medal_image, "field 'medalImage'");
    target.qqText = finder.castView(finder.findRequiredView(source, R.id.qq, "field 'qqText'"), R.id.qq, "field 'qqText'");
    target.qqStatusText = finder.castView(finder.findRequiredView(source, R.id.qq_status, "field 'qqStatusText'"), R.id.qq_status, "field 'qqStatusText'");
    target.weixinText = finder.castView(finder.findRequiredView(source, R.id.weixin, "field 'weixinText'"), R.id.weixin, "field 'weixinText'");
    target.userLevelText = finder.castView(finder.findRequiredView(source, R.id.userlevel, "field 'userLevelText'"), R.id.userlevel, "field 'userLevelText'");
    target.weixinStatusText = finder.castView(finder.findRequiredView(source, R.id.weixin_status, "field 'weixinStatusText'"), R.id.weixin_status, "field 'weixinStatusText'");
    target.weiboStatusText = finder.castView(finder.findRequiredView(source, R.id.weibo_status, "field 'weiboStatusText'"), R.id.weibo_status, "field 'weiboStatusText'");
    target.mobileStatusText = finder.castView(finder.findRequiredView(source, R.id.mobile_status, "field 'mobileStatusText'"), R.id.mobile_status, "field 'mobileStatusText'");
    target.usernameArrow = finder.castView(finder.findRequiredView(source, R.id.username_arrow, "field 'usernameArrow'"), R.id.username_arrow, "field 'usernameArrow'");
    // Same pattern as the avatar: the row is stored as rlUserLevel and also opens the level screen
    // when clicked.
    view = finder.findRequiredView(source, R.id.userlevel_rl, "field 'rlUserLevel' and method 'onLevelClick'");
    target.rlUserLevel = finder.castView(view, R.id.userlevel_rl, "field 'rlUserLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    // The remaining views get listeners only and are not kept in fields, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.logout, "method 'onLogoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username_rl, "method 'onUsernameRlClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUsernameRlClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_qq_layout, "method 'onBindQQClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBindQQClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_weixin_layout, "method 'onBindWeixinClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBindWeixinClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_weibo_layout, "method 'onBindWeiboClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBindWeiboClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "method 'onChangePasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangePasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_layout, "method 'onGenderClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthday_layout, "method 'onBirthdayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBirthdayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signature_layout, "method 'onSignatureClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignatureClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_user_info, "method 'onRecordUserInfoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRecordUserInfoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_mobile_layout, "method 'onBindMobileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBindMobileClick(p0);
      }
    });
  }

  /**
   * Runs the superclass unbind, then nulls every field that bind assigned. The click listeners
   * stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.avatar = null;
    target.username = null;
    target.genderText = null;
    target.birthdayText = null;
    target.userId = null;
    target.signature = null;
    target.medalImage = null;
    target.qqText = null;
    target.qqStatusText = null;
    target.weixinText = null;
    target.userLevelText = null;
    target.weixinStatusText = null;
    target.weiboStatusText = null;
    target.mobileStatusText = null;
    target.usernameArrow = null;
    target.rlUserLevel = null;
  }
}
