/*
 * Connects a NewMessageAdapter.ContentViewHolder to one message row. The content, avatar and
 * detail views are looked up and cast into the holder's fields. Clicks on content_layout are
 * forwarded to the holder's onContentLayoutClick. unbind clears the three view fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class NewMessageAdapter$ContentViewHolder$$ViewBinder<T extends NewMessageAdapter.ContentViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.content, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.detail, "field 'checkDetailText'");
        target.checkDetailText = finder.castView(view, R.id.detail, "field 'checkDetailText'");
        view = finder.findRequiredView(source, R.id.content_layout, "method 'onContentLayoutClick'");
        // ButterKnife's debouncing listener drops taps that arrive before it re-enables itself, so
        // a quick double tap calls onContentLayoutClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContentLayoutClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.contentText = null;
        target.avatar = null;
        target.checkDetailText = null;
    }
}
