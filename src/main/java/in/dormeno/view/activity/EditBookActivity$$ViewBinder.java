/*
 * Binds EditBookActivity's layout views to its fields and wires its click handlers. bind looks up
 * each required view in the source through the Finder, casts it to the field's type, stores it on
 * the target and, for clickable views, attaches a DebouncingOnClickListener that forwards the
 * click to the matching handler method on the target. unbind clears the view fields again. Both
 * methods call the BaseActivity binder first, so the base class's views are handled before these.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;
import in.dormeno.view.widget.FixedViewPager;

public class EditBookActivity$$ViewBinder<T extends EditBookActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds first, so any views BaseActivity declares are already set when this
        // class's fields are filled.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when no view with the id exists in the source, and the quoted
        // description names the field in that error message.
        view = finder.findRequiredView(source, R.id.create_book_label, "field 'createBookLabel'");
        target.createBookLabel = finder.castView(view, R.id.create_book_label, "field 'createBookLabel'");
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
        target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
        view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
        // editLayout is declared as a plain View, so the found view is stored without a cast.
        target.editLayout = view;
        view = finder.findRequiredView(source, 2131558755, "field 'next' and method 'onNextClick'");
        target.next = finder.castView(view, 2131558755, "field 'next'");
        // A DebouncingOnClickListener ignores clicks that arrive while an earlier one is still
        // pending, so a quick double tap on this button reaches onNextClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onNextClick(clickedView);
                    }
                });
        // Same pattern as above: the field is filled and the same view gets a listener that calls
        // onSaveClick.
        view = finder.findRequiredView(source, 2131558818, "field 'save' and method 'onSaveClick'");
        target.save = finder.castView(view, 2131558818, "field 'save'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onSaveClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, 2131558841, "field 'finish' and method 'onFinishClick'");
        target.finish = finder.castView(view, 2131558841, "field 'finish'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onFinishClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, 2131558842, "field 'finishEditDraft' and method 'onFinishEditDraftClick'");
        target.finishEditDraft = finder.castView(view, 2131558842, "field 'finishEditDraft'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onFinishEditDraftClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.create_book_pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.create_book_pager, "field 'pager'");
        // The edit button has no field on the activity, only a handler, so the view is used just
        // to attach its listener.
        view = finder.findRequiredView(source, 2131558839, "method 'onEditClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onEditClick(clickedView);
                    }
                });
        // Back and delete work the same way as edit: listener only, no stored field.
        view = finder.findRequiredView(source, 2131558550, "method 'onBackClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onBackClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, 2131558840, "method 'onDeleteClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onDeleteClick(clickedView);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the eight view fields are nulled; the listeners set in bind stay attached to their
        // views.
        super.unbind(target);
        target.createBookLabel = null;
        target.slidingTabs = null;
        target.editLayout = null;
        target.next = null;
        target.save = null;
        target.finish = null;
        target.finishEditDraft = null;
        target.pager = null;
    }
}
