/*
 * Wires a DirectoryAdapter volume row. The parent binder sets title first. bind then looks up the
 * selection checkbox, the download action container, the three status images and the progress
 * text, and each of them is required by id. Three debounced listeners route taps on the
 * not-downloaded image, the new-content image and the whole volume_layout to the holder's download
 * and selection handlers. unbind nulls each view field, starting with the parent's.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class DirectoryAdapter$VolumeViewHolder$$ViewBinder<T extends DirectoryAdapter.VolumeViewHolder> extends DirectoryAdapter$ViewHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.select_checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.select_checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.download_action_layout, "field 'downloadActionLayout'");
        // Kept as a plain View with no cast, matching the holder's field type.
        target.downloadActionLayout = view;
        // One lookup serves both the field and its click handler, so both use the same view
        // instance.
        view = finder.findRequiredView(source, R.id.not_download_image, "field 'notDownloadImage' and method 'onDownloadClick'");
        target.notDownloadImage = finder.castView(view, R.id.not_download_image, "field 'notDownloadImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(
                    View v
            ) {
                target.onDownloadClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.has_download_image, "field 'hasDownloadImage'");
        target.hasDownloadImage = finder.castView(view, R.id.has_download_image, "field 'hasDownloadImage'");
        // A tap on this image, like one on the not-downloaded image, ends in onVolumeDownload in
        // the adapter.
        view = finder.findRequiredView(source, R.id.new_download_image, "field 'newDownloadImage' and method 'onNewDownloadClick'");
        target.newDownloadImage = finder.castView(view, R.id.new_download_image, "field 'newDownloadImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(
                    View v
            ) {
                target.onNewDownloadClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.downloading_progress, "field 'downloadingProgress'");
        target.downloadingProgress = finder.castView(view, R.id.downloading_progress, "field 'downloadingProgress'");
        // Only a listener is attached here; the container itself is not stored in any field.
        view = finder.findRequiredView(source, R.id.volume_layout, "method 'onVolumeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(
                    View v
            ) {
                target.onVolumeClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.checkBox = null;
        target.downloadActionLayout = null;
        target.notDownloadImage = null;
        target.hasDownloadImage = null;
        target.newDownloadImage = null;
        target.downloadingProgress = null;
    }
}
