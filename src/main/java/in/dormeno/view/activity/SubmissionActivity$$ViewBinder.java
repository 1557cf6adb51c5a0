/*
 * Binds SubmissionActivity's views and click handlers for ButterKnife. bind looks up each view by
 * id, casts the recycler and the swipe container into the target's fields, and wires the back,
 * create and description views to their handler methods. unbind nulls the two fields.
 */
package in.dormeno.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SubmissionActivity$$ViewBinder<T extends SubmissionActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the id is absent from the source, naming the field in the
        // message.
        target.submissionRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.submission_recycler, "field 'submissionRecycler'"), R.id.submission_recycler, "field 'submissionRecycler'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // DebouncingOnClickListener drops clicks that come too close together, so a quick double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.create, "method 'onCreateClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.description, "method 'onDescriptionClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDescriptionClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        super.unbind(target);
        target.submissionRecycler = null;
        target.swipeRefreshLayout = null;
    }

}
