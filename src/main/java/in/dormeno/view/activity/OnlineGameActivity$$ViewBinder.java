/*
 * Connects OnlineGameActivity's layout to its fields and click handlers. bind looks up each view
 * by id in source and stores it on the target, casting it where the field is narrower than View.
 * It then attaches listeners that forward each click to one of the target's handler methods, and
 * unbind clears the same fields. The parent binder runs first in both methods, so inherited
 * bindings are handled before this class's own. Every lookup is required, so bind needs the
 * activity's layout to be in place; a missing id stops the bind, and the description string names
 * the field or method that failed.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

/**
 * The bound T extends OnlineGameActivity so that the binder can assign the activity's
 * package-private fields and call its public handlers directly on target.
 */
public class OnlineGameActivity$$ViewBinder<T extends OnlineGameActivity>
        extends BaseActivity$$ViewBinder<T> {
    /**
     * Bindings are made in layout-independent order, but each required lookup happens before its
     * listener is attached, so a missing view stops binding before any handler for that view
     * exists.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so that anything the base activity binds is ready before
        // these fields, which may rely on it.
        super.bind(finder, target, source);

        // One local is reused for every lookup; each block only reads the view it has just
        // assigned.
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        // castView converts the plain View to the field's declared type (WebView here), so a
        // layout whose id points to another widget type fails at bind time rather than at first
        // use.
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");

        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onMenuClick'");
        target.menu = view;
        // The debouncing listener runs doClick only once for a rapid burst of clicks on bound
        // views, so a double tap does not run the handler twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");

        view = finder.findRequiredView(source, R.id.danmaku_input, "field 'danmakuInput'");
        target.danmakuInput = finder.castView(view, R.id.danmaku_input, "field 'danmakuInput'");

        view = finder.findRequiredView(source, R.id.game_end_layout, "field 'gameEndLayout'");
        // Fields typed as plain View are stored without a cast, because any widget can fill them.
        target.gameEndLayout = view;

        view = finder.findRequiredView(source, R.id.subscribe_layout, "field 'subscribeLayout' and method 'onSubscribeLayoutClick'");
        target.subscribeLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubscribeLayoutClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.has_subscribe_layout, "field 'hasSubscribeLayout' and method 'onHasSubscribeLayoutClick'");
        target.hasSubscribeLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHasSubscribeLayoutClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.no_content_layout, "field 'noContentLayout'");
        target.noContentLayout = view;

        // relativeBooksLayout is bound only as a field; its enabled state is changed later when
        // the related list turns out to be empty.
        view = finder.findRequiredView(source, R.id.relative_books_layout, "field 'relativeBooksLayout'");
        target.relativeBooksLayout = view;

        view = finder.findRequiredView(source, R.id.relative_grid, "field 'relativeGrid' and method 'onRelativePlayClick'");
        // The grid is cast to AdapterView for the listener because item clicks are an AdapterView
        // feature; the position passed on is an index into the activity's related-play list.
        target.relativeGrid = finder.castView(view, R.id.relative_grid, "field 'relativeGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                target.onRelativePlayClick(adapterView, view, i, l);
            }
        });

        view = finder.findRequiredView(source, R.id.progress_seek_bar, "field 'progressSeekBar'");
        target.progressSeekBar = finder.castView(view, R.id.progress_seek_bar, "field 'progressSeekBar'");

        view = finder.findRequiredView(source, R.id.percent, "field 'percentText'");
        target.percentText = finder.castView(view, R.id.percent, "field 'percentText'");

        view = finder.findRequiredView(source, R.id.definition_layout, "field 'definitionLayout'");
        target.definitionLayout = view;

        // Both definition options get a field and a click handler, because the activity recolours
        // the selected option and hides the option panel after a choice.
        view = finder.findRequiredView(source, R.id.definition_high, "field 'definitionHigh' and method 'onDefinitionHighClick'");
        target.definitionHigh = finder.castView(view, R.id.definition_high, "field 'definitionHigh'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDefinitionHighClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.definition_low, "field 'definitionLow' and method 'onDefinitionLowClick'");
        target.definitionLow = finder.castView(view, R.id.definition_low, "field 'definitionLow'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDefinitionLowClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.definition, "field 'definitionText' and method 'onDefinitionClick'");
        target.definitionText = finder.castView(view, R.id.definition, "field 'definitionText'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDefinitionClick(view);
            }
        });

        // The orientation button is stored as an ImageView and also forwards clicks to the handler
        // that flips the requested screen orientation.
        view = finder.findRequiredView(source, R.id.switch_orientation, "field 'switchImage' and method 'onPortraitToLandscapeClick'");
        target.switchImage = finder.castView(view, R.id.switch_orientation, "field 'switchImage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPortraitToLandscapeClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'onInputLayoutClick'");
        target.inputLayout = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInputLayoutClick(view);
            }
        });

        // The play and pause buttons are both kept as fields because the handlers swap their
        // visibility, so only one of them is shown at a time.
        view = finder.findRequiredView(source, R.id.play, "field 'playButton' and method 'onPlayClick'");
        target.playButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlayClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.pause, "field 'pauseButton' and method 'onPauseClick'");
        target.pauseButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPauseClick(view);
            }
        });

        // From here on, views are looked up only to attach a click listener; no field holds them,
        // so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.discuss, "method 'onDiscussClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDiscussClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.discuss_layout, "method 'onDiscussLayoutClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDiscussLayoutClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSendClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.share_layout, "method 'onShareLayoutClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareLayoutClick(view);
            }
        });

        // The holder view's click goes to onGameEndViewClick, which shows the menu again.
        view = finder.findRequiredView(source, R.id.holder, "method 'onGameEndViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGameEndViewClick(view);
            }
        });
        // The toss layout click opens the charge screen for a logged-in user; the activity handles
        // what that screen returns.
        view = finder.findRequiredView(source, R.id.toss_layout, "method 'onTossClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTossClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.fake_danmaku_input, "method 'onFakeDanmakuInputClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFakeDanmakuInputClick(view);
            }
        });

        // cancel_input is the last binding; its handler only hides the input layout that
        // fake_danmaku_input opened.
        view = finder.findRequiredView(source, R.id.cancel_input, "method 'onCancelInputClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelInputClick(view);
            }
        });
    }

    /**
     * Only field references are cleared; the listeners stay attached to the views and still point
     * at target until the views themselves are dropped.
     */
    @Override
    public void unbind(T target) {
        // The parent's bindings are cleared before this class's own, in the same order that bind
        // set them.
        super.unbind(target);


        target.webview = null;
        target.menu = null;
        target.title = null;
        target.danmakuInput = null;
        target.gameEndLayout = null;
        target.subscribeLayout = null;
        target.hasSubscribeLayout = null;
        target.noContentLayout = null;
        target.relativeBooksLayout = null;
        target.relativeGrid = null;
        target.progressSeekBar = null;
        target.percentText = null;
        target.definitionLayout = null;
        target.definitionHigh = null;
        target.definitionLow = null;
        target.definitionText = null;
        target.switchImage = null;
        target.inputLayout = null;
        target.playButton = null;
        target.pauseButton = null;
    }
}
