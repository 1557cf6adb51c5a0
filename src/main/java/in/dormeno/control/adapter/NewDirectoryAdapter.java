/*
 * Shows a book's table of contents as volume header rows, each followed by its chapters when that
 * volume is expanded, with an edit mode for selecting chapters. setItems splits the full ordered
 * list into volumes and per-volume chapter lists. rebuildVisibleItems then flattens them into
 * visibleItems, which is handed to BaseListAdapter. Two row kinds are recycled through holders
 * kept in view tags. Selection lives in selectedChapterIds, and every change to it locks on that
 * set. Paid and downloaded ids decide which lock, price, free-limit and downloaded markers show.
 */
package in.dormeno.control.adapter;

import android.content.Context;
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
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NewDirectoryAdapter extends BaseListAdapter<DirectoryItem> {
    /**
     * Ids of chapters ticked in edit mode; row handlers and clearSelection synchronize on this set
     * while they change it.
     */
    public Set<Integer> selectedChapterIds;
    /**
     * The full list last passed to setItems; selection queries walk it, so chapters inside
     * collapsed volumes count too.
     */
    public List<DirectoryItem> items2;
    public List<DirectoryItem> volumes;
    public OnDirectoryActionListener listener;
    /**
     * Changing this field does not refresh rows. When true, rows show checkboxes and chapter taps
     * toggle selection instead of reaching onChapterClick.
     */
    public boolean editMode;
    public int continueReadChapterId;
    /**
     * A chapter whose id is here shows the downloaded marker and never the lock, price or
     * free-limit marker.
     */
    public Set<Integer> downloadedChapterIds;
    /**
     * Filled by setItems. A volume followed directly by another volume maps to an empty list,
     * while a trailing volume with no chapters gets no entry at all.
     */
    private HashMap<Integer, List<DirectoryItem>> chaptersByVolume;
    private List<DirectoryItem> visibleItems;
    private Set<Integer> expandedVolumeIds;
    /**
     * Only addPaidChapterIds adds to this set, and nothing removes from it.
     */
    private Set<Integer> paidChapterIds;
    private Book book;

    public NewDirectoryAdapter(Context context, Book book) {
        super(context);
        this.selectedChapterIds = new HashSet<>();
        this.paidChapterIds = new HashSet<>();
        this.downloadedChapterIds = new HashSet<>();
        this.book = book;
        this.volumes = new ArrayList<>();
        this.chaptersByVolume = new HashMap<>();
        this.visibleItems = new ArrayList<>();
        this.items2 = new ArrayList<>();
    }

    /**
     * Does not refresh rows; the new ids take effect when rows are next drawn.
     */
    public final void addPaidChapterIds(Collection<Integer> chapterIds) {
        paidChapterIds.addAll(chapterIds);
    }

    /**
     * Clears the set under the same lock the click handlers use and tells the listener, but does
     * not redraw the row checkboxes.
     */
    public final void clearSelection() {
        synchronized (selectedChapterIds) {
            selectedChapterIds.clear();
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }

    public final List<Chapter> getSelectedChapters() {
        List<Chapter> list = new ArrayList<>();
        for (DirectoryItem item2 : this.items2) {
            if (item2.getType() == DirectoryItem.Type.CHAPTER && item2.getChapter() != null && selectedChapterIds.contains(item2.getChapter().getId())) {
                list.add(item2.getChapter());
            }
        }
        return list;
    }

    /**
     * For example, a selected chapter with amount 5 that is not in paidChapterIds is returned,
     * while one with amount 0 or one already paid is not.
     */
    public final List<Chapter> getSelectedUnpaidChapters() {
        List<Chapter> list = new ArrayList<>();
        for (DirectoryItem item2 : this.items2) {
            if (item2.getType() == DirectoryItem.Type.CHAPTER
                    && item2.getChapter() != null
                    && selectedChapterIds.contains(item2.getChapter().getId())
                    && !paidChapterIds.contains(item2.getChapter().getId())
                    && item2.getChapter().getAmount() > 0) {
                list.add(item2.getChapter());
            }
        }
        return list;
    }

    /**
     * Each volume item starts a new chapter list. That list is stored under the previous volume's
     * id when the next volume appears, or when the last item is a chapter. For V1, C1, C2, V2, C3
     * the result is V1 → [C1, C2] and V2 → [C3]. The list is expected to begin with a volume item.
     */
    @Override
    public final void setItems(List<DirectoryItem> items) {
        List<DirectoryItem> currentChapters = null;
        this.items2 = items;
        // With null, volumes and chaptersByVolume keep their previous contents and only the
        // visible rows are rebuilt.
        if (this.items2 != null) {
            volumes.clear();
            chaptersByVolume.clear();

            DirectoryItem lastVolumeItem = null;

            for (int i = 0; i < this.items2.size(); i++) {
                DirectoryItem item = this.items2.get(i);
                if (item.getType() == DirectoryItem.Type.VOLUME) {
                    volumes.add(item);
                    if (lastVolumeItem != null) {
                        chaptersByVolume.put(lastVolumeItem.getVolume().getId(), currentChapters);
                    }

                    currentChapters  = new ArrayList<>();
                    lastVolumeItem = item;
                }else if (item.getType() == DirectoryItem.Type.CHAPTER) {
                    currentChapters.add(item);
                }

                if (i == this.items2.size() - 1 && item.getType() != DirectoryItem.Type.VOLUME) {
                    chaptersByVolume.put(lastVolumeItem.getVolume().getId(), currentChapters);
                }
            }
        }
        rebuildVisibleItems();
        super.setItems(this.visibleItems);
    }

    /**
     * Emits every volume, followed by its chapters only when the volume is expanded and its list
     * is non-empty. With V1 expanded holding [C1, C2] and V2 collapsed, the rows are V1, C1, C2,
     * V2. It does not notify the list, so a caller must call notifyDataSetChanged, as
     * VolumeHolder.onItemClick does.
     */
    public final void rebuildVisibleItems() {
        this.visibleItems.clear();
        for (int i = 0; i < this.volumes.size(); i++) {
            DirectoryItem volumeItem = this.volumes.get(i);
            List<DirectoryItem> itemList = this.chaptersByVolume.get(volumeItem.getVolume().getId());
            this.visibleItems.add(volumeItem);
            if (volumeItem.isExpand() && itemList != null && itemList.size() > 0) {
                this.visibleItems.addAll(itemList);
            }
        }
    }

    /**
     * ids must not be null while volumes exist. Volumes not in ids are collapsed, and the list is
     * not notified.
     */
    public final void setExpandedVolumes(Set<Integer> ids) {
        expandedVolumeIds = ids;
        if (this.volumes != null && this.volumes.size() > 0) {
            for (DirectoryItem volume2 : this.volumes) {
                if (ids.contains(volume2.getVolume().getId())) {
                    volume2.setExpand(true);
                }else {
                    volume2.setExpand(false);
                }
            }
        }
        rebuildVisibleItems();
    }

    /**
     * Volume rows (type 1) are drawn here, and all other rows go to getChapterView. A recycled
     * view whose holder belongs to the other row kind is replaced by a fresh inflation.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case 1:
                if (view == null || (view.getTag() instanceof ChapterHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_new_volume, parent, false);
                    view.setTag(new VolumeHolder(view));
                }

                VolumeHolder volumeHolder = (VolumeHolder) view.getTag();
                DirectoryItem item = getItem(position);
                volumeHolder.item = item;

                volumeHolder.title.setText(item.getVolume().getTitle());
                // Starts checked and unchecks if any chapter is unselected, so it shows checked
                // only when all chapters are selected, or when the volume has none.
                volumeHolder.checkBox.setChecked(true);
                for (Chapter chapter : item.getVolume().getChapters()) {
                    if (!selectedChapterIds.contains(chapter.getId())) {
                        volumeHolder.checkBox.setChecked(false);
                    }
                }
                volumeHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                volumeHolder.toggle.setImageResource(item.isExpand() ? R.drawable.selector_toggle_up : R.drawable.selector_toggle_down);
                break;
            case 2:
                view = getChapterView(position, view, parent);
                break;
            default:
                view = getChapterView(position, view, parent);
                break;
        }
        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        DirectoryItem item = getItem(position);
        int itemViewType;
        switch (item.getType()) {
            case VOLUME:
                itemViewType = 1;
                break;
            case CHAPTER:
                itemViewType = 2;
                break;
            default:
                itemViewType = 2;
                break;
        }
        return itemViewType;
    }

    private View getChapterView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null || (convertView.getTag() instanceof VolumeHolder)) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_new_chapter, parent, false);
            view.setTag(new ChapterHolder(view));
        }else {
            view = convertView;
        }

        ChapterHolder chapterHolder = (ChapterHolder) view.getTag();
        DirectoryItem item = getItem(position);
        chapterHolder.item = item;
        chapterHolder.title.setText(item.getChapter().getTitle());
        chapterHolder.continueReadText.setVisibility(continueReadChapterId == item.getChapter().getId() ? View.VISIBLE : View.GONE);
        chapterHolder.checkBox.setChecked(selectedChapterIds.contains(item.getChapter().getId()));
        chapterHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);

        if (!editMode && item.getChapter().getAmount() > 0 && !this.paidChapterIds.contains(item.getChapter().getId())) {
            chapterHolder.lock.setVisibility(isChapterDownloaded(item) ? View.GONE : View.VISIBLE);
        }else {
            chapterHolder.lock.setVisibility(View.GONE);
        }

        // Taken together with the previous block, the lock ends up visible only outside edit mode
        // for a paid book whose chapter is neither paid nor downloaded, and only when
        // getDiscount() and the chapter amount are both non-zero. Amount 10 with discount 8 shows
        // it; amount 0 hides it.
        if (!editMode && book.isNeedPay() && !this.paidChapterIds.contains(item.getChapter().getId()) && !isChapterDownloaded(item)) {
            if (book.getDiscount() != 0 && item.getChapter().getAmount() != 0) {
                chapterHolder.lock.setVisibility(View.VISIBLE);
            }else {
                chapterHolder.lock.setVisibility(View.GONE);
            }
        }else {
            chapterHolder.lock.setVisibility(View.GONE);
        }

        // The condition reduces to: edit mode, paid book, non-zero discount, and a chapter that is
        // neither paid nor downloaded. The price text is built from the chapter amount.
        if (this.editMode && this.book.isNeedPay() && !this.paidChapterIds.contains(item.getChapter().getId()) && !isChapterDownloaded(item) && (!this.book.isNeedPay() || this.book.getDiscount() != 0)) {
            chapterHolder.price.setVisibility(View.VISIBLE);
            chapterHolder.price.setText(this.context.getString(R.string.activity_new_directory_price, item.getChapter().getAmount()));
        }else {
            chapterHolder.price.setVisibility(View.GONE);
        }

        // Shown in either mode, but only for a paid book with zero discount whose chapter is
        // neither paid nor downloaded.
        if (!this.book.isNeedPay() || this.paidChapterIds.contains(item.getChapter().getId()) || this.book.getDiscount() != 0 || isChapterDownloaded(item)) {
            chapterHolder.freeLimit.setVisibility(View.GONE);
        }else {
            chapterHolder.freeLimit.setVisibility(View.VISIBLE);
        }

        chapterHolder.hasDownloadText.setVisibility(isChapterDownloaded(item) ? View.VISIBLE : View.GONE);
        return view;
    }

    private boolean isChapterDownloaded(DirectoryItem item) {
        return item != null && item.getType() == DirectoryItem.Type.CHAPTER && this.downloadedChapterIds.contains(item.getChapter().getId());
    }

    class ChapterHolder {
        @Bind(R.id.free_limit)
        View freeLimit;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.checkbox)
        CheckBox checkBox;

        @Bind(R.id.continue_read_text)
        TextView continueReadText;

        @Bind(R.id.image_lock)
        ImageView lock;

        @Bind(R.id.price)
        TextView price;

        @Bind(R.id.has_download_text)
        TextView hasDownloadText;

        DirectoryItem item;

        public ChapterHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * In edit mode, a tap toggles the chapter id and redraws every row so that volume
         * checkboxes follow, then reports the change. Outside edit mode, the chapter goes to
         * onChapterClick.
         */
        @OnClick(R.id.item_layout)
        public void onItemClick(View view) {
            synchronized (selectedChapterIds) {
                if (editMode) {
                    if (selectedChapterIds.contains(item.getChapter().getId())) {
                        selectedChapterIds.remove(item.getChapter().getId());
                    }else {
                        selectedChapterIds.add(item.getChapter().getId());
                    }
                    NewDirectoryAdapter.this.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }else if (listener != null) {
                    listener.onChapterClick(item.getChapter());
                }
            }
        }
    }

    class VolumeHolder {
        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.checkbox)
        CheckBox checkBox;

        @Bind(R.id.toggle)
        ImageView toggle;

        DirectoryItem item;

        public VolumeHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * If every chapter is already selected, the tap deselects them all; otherwise it selects
         * all of them. With A selected and B not, both end up selected. The redraw and listener
         * call happen even outside edit mode.
         */
        @OnClick(R.id.checkbox_layout)
        public void onCheckboxClick(View view) {
            synchronized (selectedChapterIds) {
                if (editMode) {
                    boolean allSelected = true;
                    for (Chapter chapter : item.getVolume().getChapters()) {
                        if (!selectedChapterIds.contains(chapter.getId())) {
                            allSelected = false;
                        }
                    }
                    for (Chapter chapter : item.getVolume().getChapters()) {
                        if (allSelected) {
                            selectedChapterIds.remove(chapter.getId());
                        }else {
                            selectedChapterIds.add(chapter.getId());
                        }
                    }
                }
                NewDirectoryAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        }

        /**
         * The rebuild must come before the redraw so that the adapter already holds the new rows
         * when the list asks for them.
         */
        @OnClick(R.id.item_layout)
        public void onItemClick(View view) {
            synchronized (selectedChapterIds) {
                item.setExpand(!item.isExpand());
                rebuildVisibleItems();
                NewDirectoryAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        }
    }

    public interface OnDirectoryActionListener {
        void onChapterClick(Chapter chapter);

        void onSelectionChanged();
    }
}
