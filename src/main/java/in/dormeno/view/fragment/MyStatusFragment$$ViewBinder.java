/*
 * Connects MyStatusFragment's view fields and click handlers to the views of its layout, and later
 * drops those field references. bind lets the base binder run first, then looks up each id in
 * source through the finder. Where the field is narrower than View, it casts the result, then
 * stores it on target. For clickable ids it attaches a debouncing listener that forwards to the
 * matching fragment method. unbind clears the same fields after the base unbind. The description
 * strings passed to the finder name the field and method involved, so a failed lookup or cast
 * reports which binding broke.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;
import in.dormeno.view.widget.UserLevelProgressButton;

/**
 * T is bounded by MyStatusFragment so this binder also serves any subclass of the fragment; the
 * base binder handles fields declared in BaseFragment.
 */
public class MyStatusFragment$$ViewBinder<T extends MyStatusFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound before this class's own, so anything the base binder sets is already
    // in place when these lines run.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each assignment replaces the previous view, so every
    // listener must be attached before the next lookup.
    View view;
    // findRequiredView throws an IllegalStateException when the id is not in the inflated layout,
    // so every id below must exist in fragment_my_status or binding fails as a whole.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    // castView casts to the declared field type; a view of the wrong class makes it throw with the
    // field name from the description string.
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.gender_image, "field 'genderImage'");
    target.genderImage = finder.castView(view, R.id.gender_image, "field 'genderImage'");
    view = finder.findRequiredView(source, R.id.user_medal_image, "field 'userMedalImage'");
    target.userMedalImage = finder.castView(view, R.id.user_medal_image, "field 'userMedalImage'");
    view = finder.findRequiredView(source, R.id.lpb_lv, "field 'lpbLv'");
    target.lpbLv = finder.castView(view, R.id.lpb_lv, "field 'lpbLv'");
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.check_in, "field 'checkinButton' and method 'onCheckinClick'");
    target.checkinButton = finder.castView(view, R.id.check_in, "field 'checkinButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has finished, so a double tap cannot send two check-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckinClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_in_label, "field 'checkinLabel'");
    target.checkinLabel = finder.castView(view, R.id.check_in_label, "field 'checkinLabel'");
    view = finder.findRequiredView(source, R.id.profile_layout, "field 'profileLayout'");
    // profileLayout is declared as a plain View, so no cast is needed and the found view is stored
    // directly.
    target.profileLayout = view;
    view = finder.findRequiredView(source, R.id.daily_task_layout, "field 'dailyTaskLayout' and method 'onDailyTaskLayoutClick'");
    target.dailyTaskLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDailyTaskLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.achievement_layout, "field 'achievementLayout' and method 'onAchievementLayoutClick'");
    target.achievementLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onAchievementLayoutClick takes no parameter, so the clicked view p0 is not forwarded
        // here, unlike every other handler.
        target.onAchievementLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.medal_layout, "field 'medalLayout' and method 'onMedalLayoutClick'");
    target.medalLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMedalLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_count, "field 'followCount'");
    target.followCount = finder.castView(view, R.id.follow_count, "field 'followCount'");
    view = finder.findRequiredView(source, R.id.submit_count, "field 'submitCount'");
    target.submitCount = finder.castView(view, R.id.submit_count, "field 'submitCount'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.daily_task_count, "field 'dailyTaskCount'");
    target.dailyTaskCount = finder.castView(view, R.id.daily_task_count, "field 'dailyTaskCount'");
    view = finder.findRequiredView(source, R.id.achievement_count, "field 'achievementCount'");
    target.achievementCount = finder.castView(view, R.id.achievement_count, "field 'achievementCount'");
    view = finder.findRequiredView(source, R.id.medal_count, "field 'medalCount'");
    target.medalCount = finder.castView(view, R.id.medal_count, "field 'medalCount'");
    view = finder.findRequiredView(source, R.id.vip_count, "field 'vipCount'");
    target.vipCount = finder.castView(view, R.id.vip_count, "field 'vipCount'");
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.detailLayout = view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.signature, "field 'signatureText'");
    target.signatureText = finder.castView(view, R.id.signature, "field 'signatureText'");
    view = finder.findRequiredView(source, R.id.tv_vip_extra, "field 'tvVipExtra'");
    target.tvVipExtra = finder.castView(view, R.id.tv_vip_extra, "field 'tvVipExtra'");
    view = finder.findRequiredView(source, R.id.gold_count, "field 'goldText'");
    target.goldText = finder.castView(view, R.id.gold_count, "field 'goldText'");
    // avatar_layout has no field on the fragment; it is looked up only to attach its listener, and
    // the same holds for every remaining id in bind.
    view = finder.findRequiredView(source, R.id.avatar_layout, "method 'onAvatarLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_label_layout, "method 'onSubmitLabelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitLabelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_label_layout, "method 'onCommentLabelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentLabelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout, "method 'onSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.local_book_layout, "method 'onLocalBookClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocalBookClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_layout, "method 'onWalletLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWalletLayoutClick(p0);
      }
    });
    // The follow label layout forwards to onSubscribeLabelClick; the handler name does not match
    // the id, so search by id when tracing this click.
    view = finder.findRequiredView(source, R.id.follow_label_layout, "method 'onSubscribeLabelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubscribeLabelClick(p0);
      }
    });
    // onVipLayout is the handler for the whole VIP row, and the lookup still fails hard if
    // vip_layout is absent.
    view = finder.findRequiredView(source, R.id.vip_layout, "method 'onVipLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVipLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_message_layout, "method 'onGoMessageLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoMessageLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.property_layout, "method 'onPropertyLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPropertyLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_layout, "method 'onHistoryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHistoryClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_layout, "method 'onDownloadClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownloadClick(p0);
      }
    });
    // This is the last binding, so a missing gold_label_layout throws only after every earlier
    // field has already been assigned on target.
    view = finder.findRequiredView(source, R.id.gold_label_layout, "method 'onGoldLabelLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoldLabelLayoutClick(p0);
      }
    });
  }

  /**
   * Clears each field that bind assigned so the fragment stops holding views after its view is
   * gone; super.unbind clears the base class's fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Listeners set in bind stay on the views themselves; only the fragment's references are
    // cleared, and ids bound only for clicks have nothing to null here.
    target.username = null;
    target.avatar = null;
    target.genderImage = null;
    target.userMedalImage = null;
    target.lpbLv = null;
    target.checkinButton = null;
    target.checkinLabel = null;
    target.profileLayout = null;
    target.dailyTaskLayout = null;
    target.achievementLayout = null;
    target.medalLayout = null;
    target.followCount = null;
    target.submitCount = null;
    target.commentCount = null;
    target.dailyTaskCount = null;
    target.achievementCount = null;
    target.medalCount = null;
    target.vipCount = null;
    target.detailLayout = null;
    target.tvLevel = null;
    target.signatureText = null;
    target.tvVipExtra = null;
    target.goldText = null;
  }
}
