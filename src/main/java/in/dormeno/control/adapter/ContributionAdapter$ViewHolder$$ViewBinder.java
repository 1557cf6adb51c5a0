/*
 * Binds a ContributionAdapter.ViewHolder to its row. bind casts the status_text view into the
 * status field, looks up title_text once, and uses it both as the title field and as the source of
 * debounced clicks that reach onTitleClick. unbind nulls both fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ContributionAdapter$ViewHolder$$ViewBinder<T extends ContributionAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.status =
            (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status_text, "field 'status'"), R.id.status_text,
                "field 'status'");
        // One required lookup serves both the field and the click method, so its description names
        // both.
        View view = (View) finder.findRequiredView(source, R.id.title_text, "field 'title' and method 'onTitleClick'");
        target.title = (TextView) finder.castView(view, R.id.title_text, "field 'title'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public final void doClick(final View clickedView) {
                target.onTitleClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Clears the view references; the title's click listener is left on the view.
        target.status = null;
        target.title = null;
    }
}
