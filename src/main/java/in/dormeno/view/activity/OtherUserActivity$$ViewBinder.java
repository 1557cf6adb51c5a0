/*
 * Binds the views of the other-user profile layout into OtherUserActivity's fields and wires its
 * click handlers, after the base binder has done its own binding. bind looks up each id in the
 * source, casts it to the field's declared type and assigns it. Ids that are both a field and a
 * click target reuse one lookup for both. unbind clears the same fields after the base unbind but
 * leaves the click listeners on the views. The ids and names here must agree with the @Bind and
 * @OnClick annotations on the activity, because the description strings feed the error messages
 * when a lookup fails.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class OtherUserActivity$$ViewBinder<T extends OtherUserActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings run first, so the fields and handlers BaseActivity declares are in place
        // before the profile views below are looked up.
        super.bind(finder, target, source);

        // ---------- Views ---------- //
        target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"),
                R.id.avatar, "field 'avatar'");
        target.username = finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'username'"),
                R.id.username, "field 'username'");
        target.genderImage = finder.castView((View) finder.findRequiredView(source, R.id.gender_image, "field 'genderImage'"),
                R.id.gender_image, "field 'genderImage'");
        target.birthdayText = finder.castView((View) finder.findRequiredView(source, R.id.birthday, "field 'birthdayText'"),
                R.id.birthday, "field 'birthdayText'");
        target.signature = finder.castView((View) finder.findRequiredView(source, R.id.signature, "field 'signature'"),
                R.id.signature, "field 'signature'");
        target.subscribeOtherCount = finder.castView((View) finder.findRequiredView(source, R.id.subscribe_other_text, "field 'subscribeOtherCount'"),
                R.id.subscribe_other_text, "field 'subscribeOtherCount'");
        target.subscribeMeCount = finder.castView((View) finder.findRequiredView(source, R.id.subscribe_me_text, "field 'subscribeMeCount'"),
                R.id.subscribe_me_text, "field 'subscribeMeCount'");
        target.userId = finder.castView((View) finder.findRequiredView(source, R.id.user_id, "field 'userId'"),
                R.id.user_id, "field 'userId'");
        // subscribe is both a bound field and a click target, so one lookup serves both, and the
        // description names both uses so a missing id reports either.
        View view = (View) finder.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'onSubscribeClick'");
        target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
        // DebouncingOnClickListener ignores clicks that follow one another before it re-enables on
        // the main thread, so a quick double tap sends a single onSubscribeClick and so a single
        // follow request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSubscribeClick(v);
            }
        });
        // The same local view variable is reused; the activity toggles subscribe and unsubscribe
        // so only one of the two is visible at a time.
        view = (View) finder.findRequiredView(source, R.id.unsubscribe, "field 'unsubscribe' and method 'onUnSubscribeClick'");
        target.unsubscribe = finder.castView(view, R.id.unsubscribe, "field 'unsubscribe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onUnSubscribeClick(v);
            }
        });
        target.submissionCount = finder.castView((View) finder.findRequiredView(source, R.id.submission_count, "field 'submissionCount'"),
                R.id.submission_count, "field 'submissionCount'");
        target.favouriteText = finder.castView((View) finder.findRequiredView(source, R.id.favourite_text, "field 'favouriteText'"),
                R.id.favourite_text, "field 'favouriteText'");
        target.commentText = finder.castView((View) finder.findRequiredView(source, R.id.comment_text, "field 'commentText'"),
                R.id.comment_text, "field 'commentText'");
        target.medalImage = finder.castView((View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"),
                R.id.medal_image, "field 'medalImage'");
        target.medalText = finder.castView((View) finder.findRequiredView(source, R.id.medal_text, "field 'medalText'"),
                R.id.medal_text, "field 'medalText'");

        // ---------- Events ---------- //
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // The ids bound from here on are event-only: the view is looked up but not stored on the
        // target, so the listener is the only link from that view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_layout, "method 'onCommentClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCommentClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.medal_layout, "method 'onMedalLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onMedalLayoutClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.subscribe_other_layout, "method 'onSubscribeOtherLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSubscribeOtherLayoutClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.subscribe_me_layout, "method 'onSubscribeMeLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSubscribeMeLayoutClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.submission_layout, "method 'onSubmissionClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSubmissionClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.favourite_layout, "method 'onFavouriteLayoucClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onFavouriteLayoucClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only fields bound above are cleared; the anonymous listeners set in bind still capture
        // target, so the activity stays reachable from these views until the views themselves are
        // released.
        target.avatar = null;
        target.username = null;
        target.genderImage = null;
        target.birthdayText = null;
        target.signature = null;
        target.subscribeOtherCount = null;
        target.subscribeMeCount = null;
        target.userId = null;
        target.subscribe = null;
        target.unsubscribe = null;
        target.submissionCount = null;
        target.favouriteText = null;
        target.commentText = null;
        target.medalImage = null;
        target.medalText = null;
    }
}
