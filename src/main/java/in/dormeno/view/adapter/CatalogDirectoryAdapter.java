/*
 * Shows a book's table of contents as a collapsible two-level list of volumes and chapters.
 * setItems splits a flat list of volume and chapter entries into the volume list and a map from
 * volume id to its chapters. rebuildDisplayItems then flattens them back, listing a volume's
 * chapters only while that volume is expanded. getView picks a volume or chapter row by item type;
 * chapter rows show lock, price, free-limit and downloaded markers from the book's pay settings
 * and the paid and downloaded id sets. In edit mode taps change selectedChapterIds; otherwise a
 * chapter tap goes to chapterClickListener.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.adapter.BaseListAdapter;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CatalogDirectoryAdapter extends BaseListAdapter<DirectoryItem> {
    public List<DirectoryItem> volumes;
    private Book book;
    private List<DirectoryItem> sourceItems;
    /**
     * Chapters keyed by their volume's id; a volume with no following chapters may have no entry,
     * so readers must handle null.
     */
    private HashMap<Integer, List<DirectoryItem>> chaptersByVolume;
    /**
     * The list handed to the base adapter; rebuildDisplayItems clears and refills this same object
     * in place rather than replacing it.
     */
    private List<DirectoryItem> displayItems;
    private Set<Integer> expandedVolumeIds;
    /**
     * Ids of chapters ticked in edit mode; also the lock object held by both holders' click
     * handlers.
     */
    private Set<Integer> selectedChapterIds = new HashSet<>();  //章节选择
    /**
     * Only grows, through addPaidChapterIds; a chapter listed here is drawn without lock, price or
     * free-limit marker.
     */
    private Set<Integer> paidChapterIds = new HashSet<>();  //已支付
    /**
     * Read by isDownloaded; a chapter listed here hides its lock, price and free-limit markers and
     * shows the downloaded text.
     */
    private Set<Integer> downloadedChapterIds = new HashSet<>();    //已下载
    private boolean editMode;
    /**
     * Id of the chapter whose title is drawn in the highlight colour.
     */
    public int selectedChapterId;
    public OnChapterClickListener chapterClickListener;

    public CatalogDirectoryAdapter(Context context, Book book) {
        super(context);
        this.book = book;
        this.volumes = new ArrayList<>();
        this.chaptersByVolume = new HashMap<>();
        this.displayItems = new ArrayList<>();
        sourceItems = new ArrayList<DirectoryItem>();
    }

    /**
     * Adds to the paid set without clearing it; the method does not request a redraw, so rows
     * already drawn change only on the next redraw.
     */
    public final void addPaidChapterIds(final Collection<Integer> chapterIds) {
        this.paidChapterIds.addAll(chapterIds);
    }

    @Override
    public final void setItems(final List<DirectoryItem> items) {
        sourceItems = items;
        // With a null list the old volumes and chapter map stay, and only the visible rows are
        // rebuilt from them.
        if (sourceItems != null) {
            List<DirectoryItem> currentChapters = null;
            DirectoryItem currentVolume = null;
            volumes.clear();
            chaptersByVolume.clear();
            // Every chapter belongs to the nearest volume before it, and a volume's list is stored
            // only when the next volume starts or the loop ends. For [V1, C1, C2, V2, C3], meeting
            // V2 stores V1 with [C1, C2], and reaching C3 as the last item stores V2 with [C3].
            for (int i = 0; i < sourceItems.size(); i++) {
                DirectoryItem item = sourceItems.get(i);
                if (item.getType() == DirectoryItem.Type.VOLUME) {
                    volumes.add(item);
                    if (currentVolume != null) {
                        chaptersByVolume.put(currentVolume.getVolume().getId(), currentChapters);
                    }
                    currentChapters = new ArrayList<>();
                    currentVolume = item;
                } else if (item.getType() == DirectoryItem.Type.CHAPTER) {
                    currentChapters.add(item);
                }
                // The last item closes its volume's group here; if the last item is itself a
                // volume, that volume gets no map entry and is shown with no chapters.
                if (i == (sourceItems.size() - 1) && item.getType() != DirectoryItem.Type.VOLUME)
                    chaptersByVolume.put(currentVolume.getVolume().getId(), currentChapters);
            }
        }
        rebuildDisplayItems();
        super.setItems(displayItems);
    }

    private void rebuildDisplayItems() {
        displayItems.clear();
        for (int i = 0; i < volumes.size(); i++) {
            DirectoryItem volume = volumes.get(i);
            List<DirectoryItem> chapters = chaptersByVolume.get(volume.getVolume().getId());
            displayItems.add(volume);
            // With the map above, V1 expanded and V2 collapsed, the rows become [V1, C1, C2, V2].
            if (volume.isExpand()) {
                if (chapters != null && chapters.size() > 0) {
                    displayItems.addAll(chapters);
                }
            }
        }
    }

    /**
     * Sets each volume's expand flag from the id set, so ids must not be null while volumes exist;
     * ids of unknown volumes are ignored. It rebuilds the rows but does not itself ask the list to
     * redraw.
     */
    public final void setExpandedVolumes(Set<Integer> ids) {
        expandedVolumeIds = ids;
        if (volumes != null && volumes.size() > 0) {
            for (DirectoryItem item : volumes) {
                if (ids.contains(item.getVolume().getId())) {
                    item.setExpand(true);
                } else {
                    item.setExpand(false);
                }
            }
        }
        rebuildDisplayItems();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (getItemViewType(position)) {
            case 1:
                view = getVolumeView(position, convertView, parent);
                break;
            case 2:
                view = getChapterView(position, convertView, parent);
                break;
            default:
                view = getChapterView(position, convertView, parent);
                break;
        }
        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        DirectoryItem item = getItem(position);
        int viewType;
        // Volumes map to type 1 and everything else to 2, which getView turns into a volume row or
        // a chapter row.
        switch (item.getType()) {
            case VOLUME:
                viewType = 1;
                break;
            case CHAPTER:
                viewType = 2;
                break;
            default:
                viewType = 2;
                break;
        }
        return viewType;
    }

    private View getVolumeView(int position, View convertView, ViewGroup parent) {
        VolumeHolder holder;
        // A recycled view is reused only if it carries a volume holder; one tagged with a chapter
        // holder is replaced by a newly inflated volume row.
        if ((convertView == null) || (convertView.getTag() instanceof ChapterHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_new_volume, parent, false);
            holder = new VolumeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VolumeHolder) convertView.getTag();
        }
        DirectoryItem volume = getItem(position);
        holder.item = volume;
        holder.title.setText(volume.getVolume().getTitle());
        // Starts checked and is cleared by the first chapter missing from the selection, so it
        // ends checked only when all chapters are selected. With chapters 5 and 6 and {5} selected
        // it ends unchecked; a volume with no chapters stays checked.
        holder.checkBox.setChecked(true);  //默认选中 然后有一个未被选中就取消选中
        for (final Chapter chapter : volume.getVolume().getChapters()) {
            if (!selectedChapterIds.contains(chapter.getId())) {
                holder.checkBox.setChecked(false);
            }
        }
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.toggle.setImageResource(volume.isExpand() ? R.drawable.selector_toggle_up : R.drawable.selector_toggle_down);

        // Only theme values 1 to 4 set colours; any other value leaves the background and title
        // colour of a recycled row as they were.
        int theme = SettingsPrefs.getInstance(context).getTheme();
        switch (theme) {
            case 1:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_volume_content_gray));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.catalog_volume_text_gray));
                break;
            case 2:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_volume_content_black));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.catalog_volume_text_gray));
                break;
            case 3:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_volume_content_blue));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.catalog_volume_text_gray));
                break;
            case 4:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_volume_content_pink));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.catalog_volume_text_gray));
                break;
        }
        return convertView;
    }

    private View getChapterView(int position, View convertView, ViewGroup parent) {
        ChapterHolder holder;
        if ((convertView == null) || (convertView.getTag() instanceof VolumeHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_new_chapter, parent, false);
            holder = new ChapterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();
        }
        DirectoryItem chapter = getItem(position);
        holder.item = chapter;
        holder.title.setText(chapter.getChapter().getTitle());
        holder.checkBox.setChecked(selectedChapterIds.contains(chapter.getChapter().getId()));
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (!editMode && chapter.getChapter().getAmount() > 0 && !paidChapterIds.contains(chapter.getChapter().getId())) {
            holder.lock.setVisibility(isDownloaded(chapter) ? View.GONE : View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.GONE);
        }

//        免费限制 && 章节价格
        if (!editMode && book.isNeedPay() && !(paidChapterIds.contains(chapter.getChapter().getId())) && !isDownloaded(chapter)) {
            // This sets the lock's final visibility: it shows only outside edit mode, for an
            // unpaid, not downloaded chapter of a pay book, when both the discount and the chapter
            // amount are non-zero.
            holder.lock.setVisibility(book.getDiscount() != 0 && chapter.getChapter().getAmount() != 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.lock.setVisibility(View.GONE);
        }
//        价格显示
        if (editMode && book.isNeedPay() && !(paidChapterIds.contains(chapter.getChapter().getId())) && !isDownloaded(chapter)
                && (!book.isNeedPay() || book.getDiscount() != 0)) {
            // The price appears only in edit mode, for an unpaid, not downloaded chapter of a pay
            // book with a non-zero discount, formatted from the chapter amount.
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(context.getString(R.string.activity_new_directory_price, chapter.getChapter().getAmount()));
        } else {
            holder.price.setVisibility(View.GONE);
        }

//        免费标志显示
        if (book.isNeedPay() && !(paidChapterIds.contains(chapter.getChapter().getId()))
                && book.getDiscount() == 0 && !isDownloaded(chapter)) {
            // The free-limit marker shows both in and out of edit mode for unpaid, not downloaded
            // chapters of a pay book whose discount is zero, the same case in which the lock stays
            // hidden.
            holder.freeLimit.setVisibility(View.VISIBLE);
        } else {
            holder.freeLimit.setVisibility(View.GONE);
        }
//        是否已下载
        holder.hasDownloadText.setVisibility(isDownloaded(chapter) ? View.VISIBLE : View.GONE);
//        背景色
        int theme = SettingsPrefs.getInstance(context).getTheme();
        switch (theme) {
            case 1:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                // The chapter matching selectedChapterId takes the highlight colour; theme 3 uses
                // green, the others red.
                holder.title.setTextColor(ContextCompat.getColor(context
                        , selectedChapterId == chapter.getChapter().getId() ? R.color.catalog_chapter_select_red : R.color.black));
                break;
            case 2:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_chapter_content_black));
                holder.title.setTextColor(ContextCompat.getColor(context
                        , selectedChapterId == chapter.getChapter().getId() ? R.color.catalog_chapter_select_red : R.color.catalog_volume_text_gray));
                break;
            case 3:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_chapter_content_blue));
                holder.title.setTextColor(ContextCompat.getColor(context
                        , selectedChapterId == chapter.getChapter().getId() ? R.color.catalog_chapter_select_green : R.color.black));
                break;
            case 4:
                holder.rlItem.setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_chapter_content_pink));
                holder.title.setTextColor(ContextCompat.getColor(context
                        , selectedChapterId == chapter.getChapter().getId() ? R.color.catalog_chapter_select_red : R.color.black));
                break;
        }
        return convertView;
    }

    /**
     * Only chapter items can count as downloaded; a null or volume item returns false before
     * getChapter is called.
     */
    private boolean isDownloaded(DirectoryItem chapter) {
        return chapter != null && chapter.getType() == DirectoryItem.Type.CHAPTER && downloadedChapterIds.contains(chapter.getChapter().getId());
    }

    /**
     * 卷
     */
    class VolumeHolder {
        DirectoryItem item;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.checkbox)
        CheckBox checkBox;
        @Bind(R.id.toggle)
        ImageView toggle;
        @Bind(R.id.item_layout)
        RelativeLayout rlItem;

        public VolumeHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.item_layout})
        public void onItemClick(View view) {
            // Flips this volume's flag, rebuilds the flattened rows in place and redraws, which
            // shows or hides its chapters. Holding the selection lock keeps this from interleaving
            // with selection changes in the other handlers.
            synchronized (selectedChapterIds) {
                item.setExpand(!item.isExpand());
                rebuildDisplayItems();
                notifyDataSetChanged();
            }
        }

        @OnClick({R.id.checkbox_layout})
        public void onCheckboxClick(View view) {
            synchronized (selectedChapterIds) {
                // If every chapter of the volume is already selected, all of them are cleared;
                // otherwise all are added. With chapters 5 and 6 and {5} selected, has ends false
                // and both end up selected. Outside edit mode the click only redraws.
                if (editMode) {
                    boolean has = true;
                    for (final Chapter chapter : item.getVolume().getChapters()) {
                        has = has && selectedChapterIds.contains(chapter.getId());
                    }
                    for (final Chapter chapter : item.getVolume().getChapters()) {
                        if (has) {
                            selectedChapterIds.remove(chapter.getId());
                        } else {
                            selectedChapterIds.add(chapter.getId());
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 章
     */
    class ChapterHolder {
        DirectoryItem item;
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
        @Bind(R.id.item_layout)
        RelativeLayout rlItem;
        @Bind(R.id.has_download_text)
        TextView hasDownloadText;
        @Bind(R.id.free_limit)
        View freeLimit;

        public ChapterHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.item_layout})
        public void onItemClick(View view) {
            synchronized (selectedChapterIds) {
                // In edit mode a tap flips this chapter's selection and redraws, so its volume's
                // checkbox updates too. Outside edit mode the tap goes to chapterClickListener, if
                // one is set.
                if (editMode) {
                    if (selectedChapterIds.contains(item.getChapter().getId())) {
                        selectedChapterIds.remove(item.getChapter().getId());
                    } else {
                        selectedChapterIds.add(item.getChapter().getId());
                    }
                    notifyDataSetChanged();
                    if (chapterClickListener != null) {
                    }
                } else {
                    if (chapterClickListener != null) {
                        chapterClickListener.onChapterClick(item.getChapter());
                    }
                }
            }
        }
    }

    public interface OnChapterClickListener {
        void onChapterClick(Chapter chapter);
    }

}
