/*
 * Drives a RecyclerView that lists a book's volumes and chapters for downloading. Volume rows show
 * a selection checkbox and one of four download status views. Chapter rows mark the chapter being
 * read. Callers set items, currentChapterId and selectionMode and feed in the maps for download
 * state and progress. onBindViewHolder reads all of these each time a row binds. Row clicks either
 * toggle volume selection inside the adapter or go to the OnDirectoryActionListener.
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
import in.dormeno.module.download.DownloadEvents.VolumeProgress;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Download screen directory adapter.
 */
public final class DownloadDirectoryAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Chapter id whose row shows the continue-read label.
     */
    public int currentChapterId;
    public List<DirectoryItem> items;
    /**
     * When true, checkboxes show and the download action area is disabled.
     */
    public boolean selectionMode;

    /**
     * Volumes that are currently checked. They are kept by Volume object, so membership depends on
     * how Volume implements equality.
     */
    public Set<Volume> selectedVolumes;

    /**
     * Download state per volume id. A volume with no entry shows the not-downloaded image.
     */
    public HashMap<Integer, Integer> downloadStates;
    private HashMap<Integer, VolumeProgress> downloadProgresses;

    public OnDirectoryActionListener listener;

    public DownloadDirectoryAdapter(Context context) {
        this.context = context;
        this.selectedVolumes = new HashSet<>();
        this.downloadStates = new HashMap<>();
        this.downloadProgresses = new HashMap<>();
    }

    /**
     * Adds every volume row in items to the selection while holding the set's lock. Rows are not
     * refreshed here, so the caller must notify the adapter.
     */
    public final void selectAll() {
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
     * Removes only the volumes that are in the current items. Selected volumes from other lists
     * stay in the set.
     */
    public final void deselectAll() {
        synchronized (selectedVolumes) {
            if (items != null && items.size() > 0) {
                for (DirectoryItem item : items) {
                    if (item.getType() == DirectoryItem.Type.VOLUME) {
                        selectedVolumes.remove(item.getVolume());
                    }
                }
            }
        }
    }

    /**
     * Only records the state. The row changes the next time it binds.
     */
    public final void setDownloadState(int volumeId, int state) {
        downloadStates.put(volumeId, state);
    }

    public final void setDownloadProgress(int volumeId, VolumeProgress progress) {
        downloadProgresses.put(volumeId, progress);
    }

    /**
     * Volume rows map to type 1. Chapters and any other type map to 2, so onCreateViewHolder only
     * ever sees those two values.
     */
    @Override
    public final int getItemViewType(int position) {
        DirectoryItem item = items.get(position);
        switch (item.getType()) {
            case VOLUME:
                return 1;
            case CHAPTER:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 1:
                holder = new VolumeViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_volume, viewGroup, false));
                break;
            case 2:
                holder = new ChapterViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_chapter, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder made here extends ViewHolder, so the cast holds. The item is stored on the
        // holder so its click handlers know which entry they belong to.
        ViewHolder holder = (ViewHolder) viewHolder;
        DirectoryItem item = items.get(i);
        holder.item = item;
        if (holder instanceof VolumeViewHolder) {
            VolumeViewHolder volumeHolder = (VolumeViewHolder) holder;
            holder.title.setText(item.getTitle());
            volumeHolder.checkBox.setChecked(selectedVolumes.contains(item.getVolume()));
            volumeHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            volumeHolder.downloadActionLayout.setEnabled(!selectionMode);

            // All four status views are hidden first, so a recycled row cannot keep an image from
            // its previous volume.
            volumeHolder.hasDownloadImage.setVisibility(View.GONE);
            volumeHolder.newDownloadImage.setVisibility(View.GONE);
            volumeHolder.notDownloadImage.setVisibility(View.GONE);
            volumeHolder.downloadingProgress.setVisibility(View.GONE);

            if (downloadStates.containsKey(item.getVolume().getId())) {
                int downloadState = downloadStates.get(item.getVolume().getId());
                // 1, unknown values and missing entries show the not-downloaded image. 2 shows the
                // downloaded image, 3 the new-download image, and 4 the progress text.
                switch (downloadState) {
                    case 1:
                        volumeHolder.notDownloadImage.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        volumeHolder.hasDownloadImage.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        volumeHolder.newDownloadImage.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        volumeHolder.downloadingProgress.setVisibility(View.VISIBLE);
                        int progress = 0;
                        VolumeProgress volumeProgress = downloadProgresses.get(item.getVolume().getId());
                        if (volumeProgress != null && volumeProgress.total != 0) {
                            // Integer percent. For example, finish 37 of total 120 gives 3700 /
                            // 120 = 30. A missing entry or a total of 0 shows 0.
                            progress = volumeProgress.finish * 100 / volumeProgress.total;
                        }
                        volumeHolder.downloadingProgress.setText(context.getString(R.string.activity_directory_progress, progress));
                        break;

                    default:
                        volumeHolder.notDownloadImage.setVisibility(View.VISIBLE);
                        break;
                }

            } else {
                volumeHolder.notDownloadImage.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof ChapterViewHolder) {
            ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
            holder.title.setText(item.getTitle());
            chapterHolder.continueRead.setVisibility(item.getChapter().getId() == currentChapterId
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        // Null items means an empty list.
        return items == null ? 0 : items.size();
    }

    /**
     * Base holder for both row kinds. item is reassigned on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;

        DirectoryItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class VolumeViewHolder extends ViewHolder {
        @Bind(R.id.select_checkbox)
        CheckBox checkBox;
        @Bind(R.id.download_action_layout)
        View downloadActionLayout;
        @Bind(R.id.not_download_image)
        ImageView notDownloadImage;
        @Bind(R.id.has_download_image)
        ImageView hasDownloadImage;
        @Bind(R.id.new_download_image)
        ImageView newDownloadImage;
        @Bind(R.id.downloading_progress)
        TextView downloadingProgress;

        public VolumeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Toggles the volume in the selection whether or not selectionMode is on, then rebinds
         * every row so the checkbox matches the set.
         */
        @OnClick(R.id.volume_layout)
        public void onVolumeClick(View view) {
            Volume volume = item.getVolume();
            if (volume != null) {
                if (selectedVolumes.contains(volume)) {
                    selectedVolumes.remove(volume);
                } else {
                    selectedVolumes.add(volume);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Both download images pass the row's volume to the same listener method. Nothing happens
         * when no listener is set.
         */
        @OnClick(R.id.not_download_image)
        public void onDownloadClick(View view) {
            if (listener != null) {
                listener.onVolumeDownload(item.getVolume());
            }
        }

        @OnClick(R.id.new_download_image)
        public void onNewDownloadClick(View view) {
            if (listener != null) {
                listener.onVolumeDownload(item.getVolume());
            }
        }
    }

    class ChapterViewHolder extends ViewHolder {
        @Bind(R.id.continue_read_text)
        TextView continueRead;

        public ChapterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Passes the whole directory item, not just the chapter, to the listener.
         */
        @OnClick(R.id.chapter_layout)
        public void onChapterClick(View view) {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    /**
     * Implemented by the screen hosting the list to open an entry or start a volume download.
     */
    public interface OnDirectoryActionListener {
        void onItemClick(DirectoryItem directoryItem);

        void onVolumeDownload(Volume volume);
    }
}
