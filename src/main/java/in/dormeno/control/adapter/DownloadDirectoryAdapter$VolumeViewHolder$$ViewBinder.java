/*
 * Binds a volume row: the checkbox, the download action area, three download status images and the
 * progress text, after the base binder has filled the title. It sends clicks on the not-downloaded
 * image to onDownloadClick, on the new-download image to onNewDownloadClick, and on the whole
 * volume layout to onVolumeClick.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DownloadDirectoryAdapter$VolumeViewHolder$$ViewBinder<T extends DownloadDirectoryAdapter.VolumeViewHolder> extends DownloadDirectoryAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Must run first so the title field is bound before the volume-specific views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.select_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.select_checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.download_action_layout, "field 'downloadActionLayout'");
    target.downloadActionLayout = view;
    // The not-downloaded image is both stored in a field and given a click listener. That is why
    // the description names the field and the method.
    view = finder.findRequiredView(source, R.id.not_download_image, "field 'notDownloadImage' and method 'onDownloadClick'");
    target.notDownloadImage = finder.castView(view, R.id.not_download_image, "field 'notDownloadImage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDownloadClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.has_download_image, "field 'hasDownloadImage'");
    target.hasDownloadImage = finder.castView(view, R.id.has_download_image, "field 'hasDownloadImage'");
    // The new-download image also gets its own listener. Its handler calls the same listener
    // method as the not-downloaded image.
    view = finder.findRequiredView(source, R.id.new_download_image, "field 'newDownloadImage' and method 'onNewDownloadClick'");
    target.newDownloadImage = finder.castView(view, R.id.new_download_image, "field 'newDownloadImage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNewDownloadClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.downloading_progress, "field 'downloadingProgress'");
    target.downloadingProgress = finder.castView(view, R.id.downloading_progress, "field 'downloadingProgress'");
    // volume_layout is not stored. Its click toggles whether the volume is selected.
    view = finder.findRequiredView(source, R.id.volume_layout, "method 'onVolumeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onVolumeClick(p0);
        }
      });
  }

  /**
   * Clears the title through the base class, then the six fields bound here. The click listeners
   * stay on the views.
   */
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
