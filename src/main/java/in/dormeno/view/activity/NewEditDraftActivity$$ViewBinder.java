/*
 * Connects a NewEditDraftActivity to its inflated views: bind looks up each view by resource id,
 * stores five of them in the activity's fields, and forwards text, focus and click events to the
 * activity's handler methods. unbind only nulls those five fields again, and the listeners set
 * here stay on the views. Both methods call the base binder first, so the base activity's bindings
 * are applied before this class's own. Every lookup uses findRequiredView, so if the layout lacks
 * any of these ids, bind fails with the description string naming the field or method.
 */
package in.dormeno.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

/**
 * Generic over T so that the listeners and field writes reach the concrete activity type passed in
 * as target.
 */
public class NewEditDraftActivity$$ViewBinder<T extends NewEditDraftActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // One local is reused for every lookup, and each findRequiredView result replaces it
        // before it is used.
        View view;
        view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandableLayout'");
        target.expandableLayout = view;
        // content_edit feeds one field and two handlers, so the description names all three;
        // findRequiredView reports that text if the id is absent.
        view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit', method 'onEditFocusChange', and method 'afterContentChange'");
        // castView turns the plain View into the field's EditText type and reports the field name
        // if the view has another type.
        target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterContentChange(p0);
            }
        });
        ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit' and method 'afterTitleChange'");
        target.titleEdit = finder.castView(view, R.id.title_edit, "field 'titleEdit'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTitleChange(p0);
            }
        });
        // Stored only; the activity writes the count into it whenever the content text changes.
        view = finder.findRequiredView(source, R.id.draft_content_word_count, "field 'wordCountText'");
        target.wordCountText = finder.castView(view, R.id.draft_content_word_count, "field 'wordCountText'");
        view = finder.findRequiredView(source, R.id.say_edit, "field 'sayEdit'");
        target.sayEdit = finder.castView(view, R.id.say_edit, "field 'sayEdit'");
        // From here on the views get only click listeners and are not kept in any field.
        view = finder.findRequiredView(source, R.id.edit_layout, "method 'onEditLayoutClick'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditLayoutClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.menu, "method 'onMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.insert_image, "method 'onInsertImageClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsertImageClick(p0);
            }
        });
        // The six punctuation keys each forward to a handler that appends one character to the
        // content editor.
        view = finder.findRequiredView(source, R.id.comma, "method 'onCommaClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommaClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.period, "method 'onPeriodClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPeriodClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.question_mark, "method 'onQuestionClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuestionClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.exclamation_mark, "method 'onExclamationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExclamationClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.left_quote, "method 'onLeftQuote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftQuote(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.right_quote, "method 'onRightQuote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightQuote(p0);
            }
        });
    }

    /**
     * Undoes only the field assignments made in bind, after the base binder has cleared its own;
     * the listeners remain registered on the views.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.expandableLayout = null;
        target.contentEdit = null;
        target.titleEdit = null;
        target.wordCountText = null;
        target.sayEdit = null;
    }
}
