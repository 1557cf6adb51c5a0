/*
 * Binds the add-slot holder to its view: it looks up the required add view and sends its debounced
 * clicks to the holder's onAddClick, which passes them on to the adapter's listener.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SelectImagePanelAdapter$AddViewHolder$$ViewBinder<T extends SelectImagePanelAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add, "method 'onAddClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick(p0);
            }
        });
    }

    /**
     * There is nothing to clear, because bind stores no view references on the target.
     */
    @Override
    public void unbind(T target) {

    }
}
