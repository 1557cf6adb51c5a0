/*
 * Wires an image-slot holder to its item view. Each required view is looked up by id, and four of
 * them are stored on the holder's fields. Clicks on the image, retry and remove views go through
 * debounced listeners to the holder's handlers. findRequiredView fails when an id is absent, so
 * the layout must contain all five ids.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SelectImagePanelAdapter$ImageViewHolder$$ViewBinder<T extends SelectImagePanelAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClick'");
        // The view found for the image click binding is also cast to ImageView and kept as the
        // holder's image, which is the target of the Picasso load.
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.select_image_layout, "field 'slotView'");
        target.slotView = view;
        view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'onRetryClick'");
        target.retry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = view;
        // The remove view is only wired for clicks and is never stored, so unbind has nothing of
        // it to clear.
        view = finder.findRequiredView(source, R.id.remove, "method 'onRemoveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick(p0);
            }
        });
    }

    /**
     * Clears the four stored view references. The click listeners set during bind stay on the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.image = null;
        target.slotView = null;
        target.retry = null;
        target.loading = null;
    }
}
