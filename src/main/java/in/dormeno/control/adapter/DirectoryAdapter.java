/*
 * Drives a list of DirectoryItem entries, each shown as either a volume row or a chapter row. A
 * volume row shows a checkbox in edit mode and one download status icon or a percentage. These
 * come from the selectedVolumes set and from the downloadStates and downloadProgresses maps, both
 * keyed by volume id, which are public and filled from outside. A chapter row shows a marker when
 * its id equals readingChapterId. Taps flow back through OnDirectoryClickListener: the download
 * icons request onVolumeDownload and chapter rows report onItemClick, while a tap on a volume row
 * toggles its selection inside the adapter.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.Volume;
import in.dormeno.module.download.DownloadEvents;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DirectoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Volumes ticked in edit mode. Membership relies on Volume's equals and hashCode, and
     * selectAllVolumes locks on this set while it adds.
     */
    public Set<Volume> selectedVolumes;
    /**
     * Maps a volume id to a status code: 1 not downloaded, 2 downloaded, 3 new content, 4
     * downloading. Every volume row's id needs an entry here before the row is bound or tapped,
     * because both paths unbox get() into an int.
     */
    public HashMap<Integer, Integer> downloadStates;
    /**
     * Finished and total counts per volume id, read only when the state is 4.
     */
    public HashMap<Integer, DownloadEvents.VolumeProgress> downloadProgresses;
    public OnDirectoryClickListener listener;
    public List<DirectoryItem> items;
    /**
     * The chapter whose id matches this gets the continue-reading marker.
     */
    public int readingChapterId;
    /**
     * When true, checkboxes are shown and the download area is disabled.
     */
    public boolean editMode;

    public DirectoryAdapter(Context context) {
        this.context = context;
        selectedVolumes = new HashSet<>();
        downloadStates = new HashMap<>();
        downloadProgresses = new HashMap<>();
    }

    @Override
    public final int getItemViewType(int position) {
        DirectoryItem item = items.get(position);
        // 1: volume row, 2: chapter row
        switch (item.getType()) {
            case VOLUME:
                return 1;
            case CHAPTER:
                return 2;
        }
        // Any other item type falls back to a chapter row.
        return 2;
    }

    public final void selectAllVolumes() {
        // Adds every volume present in items and keeps earlier selections. No notify call is made
        // here, so rows only show the ticks after the next rebind.
        synchronized (selectedVolumes) {
            if (items != null && items.size() > 0) {
                for (DirectoryItem item : items) {
                    if (item.getType() == DirectoryItem.Type.VOLUME) {
                        selectedVolumes.add(item.getVolume());
                    }
                }
            }
        }
    }

    /**
     * Only records the code; the row shows it after its next bind.
     */
    public final void setDownloadState(int volumeId, int state) {
        downloadStates.put(volumeId, state);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new VolumeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_volume, parent, false));
                break;
            case 2:
                viewHolder = new ChapterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chapter, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DirectoryItem item = items.get(position);
        viewHolder.item = item;
        if (viewHolder instanceof VolumeViewHolder) {
            VolumeViewHolder volumeViewHolder = (VolumeViewHolder) viewHolder;
            viewHolder.title.setText(item.getTitle());
            volumeViewHolder.checkBox.setChecked(selectedVolumes.contains(item.getVolume()));
            int downloadState = downloadStates.get(item.getVolume().getId());
            // States 2 and 4 get the disabled checkbox drawable, matching onVolumeClick, which
            // ignores taps in those states.
            if (downloadState == 2 || downloadState == 4) {
                volumeViewHolder.checkBox.setButtonDrawable(R.drawable.icon_checkbox_theme_disable);
            } else {
                volumeViewHolder.checkBox.setButtonDrawable(R.drawable.selector_theme_checkbox2);
            }
            volumeViewHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            volumeViewHolder.downloadActionLayout.setEnabled(!editMode);
            // All four indicators are hidden first so a recycled row never keeps an icon from the
            // volume it showed before; one is then made visible.
            volumeViewHolder.hasDownloadImage.setVisibility(View.GONE);
            volumeViewHolder.newDownloadImage.setVisibility(View.GONE);
            volumeViewHolder.notDownloadImage.setVisibility(View.GONE);
            volumeViewHolder.downloadingProgress.setVisibility(View.GONE);
            if (!downloadStates.containsKey(item.getVolume().getId())) {
                volumeViewHolder.notDownloadImage.setVisibility(View.VISIBLE);
                return;
            }
            // 1: not downloaded, 2: downloaded, 3: new content to download, 4: downloading
            switch (downloadState) {
                case 1:
                    volumeViewHolder.notDownloadImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    volumeViewHolder.hasDownloadImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    volumeViewHolder.newDownloadImage.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    DownloadEvents.VolumeProgress volumeProgress = downloadProgresses.get(item.getVolume().getId());
                    // Integer percent, multiplied before dividing. For example, 3 of 8 finished
                    // gives 300 / 8 = 37. A missing record or a zero total shows 0 instead of
                    // dividing by zero.
                    int progress = volumeProgress == null || volumeProgress.total == 0 ?
                            0 : volumeProgress.finish * 100 / volumeProgress.total;
                    volumeViewHolder.downloadingProgress.setText(context.getString(R.string.activity_directory_progress, progress));
                    volumeViewHolder.downloadingProgress.setVisibility(View.VISIBLE);
                    break;
                // Unknown codes fall back to the not-downloaded icon.
                default:
                    volumeViewHolder.notDownloadImage.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (viewHolder instanceof ChapterViewHolder) {
            ChapterViewHolder chapterViewHolder = (ChapterViewHolder) viewHolder;
            viewHolder.title.setText(item.getTitle());
            // Only the chapter whose id equals readingChapterId shows the marker. Every other
            // chapter row is set to GONE so a recycled row loses an old marker.
            chapterViewHolder.continueRead.setVisibility(
                    item.getChapter().getId() == readingChapterId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnDirectoryClickListener {

        void onVolumeDownload(Volume volume);

        void onItemClick(DirectoryItem item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title) TextView title;
        DirectoryItem item;

        /**
         * Binding here also fills the subclass fields, because ButterKnife picks the binder by the
         * holder's runtime class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class VolumeViewHolder extends ViewHolder {
        @Bind(R.id.select_checkbox) CheckBox checkBox;
        @Bind(R.id.download_action_layout) View downloadActionLayout;
        @Bind(R.id.not_download_image) ImageView notDownloadImage;
        @Bind(R.id.has_download_image) ImageView hasDownloadImage;
        @Bind(R.id.new_download_image) ImageView newDownloadImage;
        @Bind(R.id.downloading_progress) TextView downloadingProgress;

        public VolumeViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.volume_layout)
        public void onVolumeClick(View v) {
            // A tap on a row whose item has no volume does nothing.
            Volume volume = item.getVolume();
            if (volume != null) {
                int downloadState = downloadStates.get(volume.getId());
                // Downloaded or downloading volumes cannot be toggled.
                if (downloadState != 2 && downloadState != 4) {
                    if (selectedVolumes.contains(volume)) {
                        selectedVolumes.remove(volume);
                    } else {
                        selectedVolumes.add(volume);
                    }
                    // Rebinds every row so each checkbox is redrawn from selectedVolumes.
                    notifyDataSetChanged();
                }
            }
        }

        @OnClick(R.id.not_download_image)
        public void onDownloadClick(View v) {
            if (listener != null) {
                listener.onVolumeDownload(item.getVolume());
            }
        }

        /**
         * Shares onVolumeDownload with the not-downloaded icon, so the listener gets the same call
         * in both states.
         */
        @OnClick(R.id.new_download_image)
        public void onNewDownloadClick(View v) {
            if (listener != null) {
                listener.onVolumeDownload(item.getVolume());
            }
        }
    }

    class ChapterViewHolder extends ViewHolder {
        @Bind(R.id.continue_read_text) TextView continueRead;

        public ChapterViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.chapter_layout)
        public void onChapterClick(View v) {
            // Passes the whole DirectoryItem rather than only its chapter.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

}
