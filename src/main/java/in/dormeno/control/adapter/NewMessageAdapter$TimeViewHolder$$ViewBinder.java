/*
 * Looks up time_text in the row and casts it into the holder's timeText field, failing through the
 * finder if it is missing or of the wrong type. unbind clears the field again.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class NewMessageAdapter$TimeViewHolder$$ViewBinder<T extends NewMessageAdapter.TimeViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    }

    @Override
    public void unbind(T target) {
        target.timeText = null;
    }
}
