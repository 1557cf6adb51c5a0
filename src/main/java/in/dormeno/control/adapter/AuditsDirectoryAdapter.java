/*
 * Lists a directory of volumes and chapters for editing, drawing each DirectoryItem with one of
 * two row layouts chosen by its type. getItemViewType reports the type, and getView inflates or
 * reuses the matching holder. The public editMode flag decides which of the delete, sort and add
 * controls each row shows. Clicks on those controls go through the holders to the public listener,
 * carrying the row's current item. editMode is only read while rows are bound, so visible rows
 * follow a change only once they are drawn again.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.DirectoryItem;

// 编辑列表里卷和章节的适配器
public final class AuditsDirectoryAdapter extends BaseListAdapter<DirectoryItem> {

    /**
     * Receives add and delete requests from rows; while it is null, those clicks do nothing.
     */
    public OnDirectoryActionListener listener;

    public boolean editMode;// 编辑模式

    public AuditsDirectoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemViewType(int position) {
        DirectoryItem item = getItem(position);

        // Volumes map to 0 and every other type maps to 1, matching the two types reported by
        // getViewTypeCount.
        return item.getType() == DirectoryItem.Type.VOLUME ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                // The tag check stops a chapter row from being reused as a volume row, because the
                // VolumeHolder cast below would fail on it.
                if (view == null || view.getTag() instanceof ChapterHolder) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.item_audits_volume, parent, false);
                    view.setTag(new VolumeHolder(view));
                }
                VolumeHolder volumeHolder = (VolumeHolder) view.getTag();
                DirectoryItem item = getItem(position);
                volumeHolder.item = item;
                volumeHolder.volumeTitle.setText(item.getVolume().getTitle());
                // In edit mode a volume row shows delete and sort and hides add; outside edit mode
                // it shows only add.
                volumeHolder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
                volumeHolder.add.setVisibility(editMode ? View.GONE : View.VISIBLE);
                volumeHolder.sort.setVisibility(editMode ? View.VISIBLE : View.GONE);

                break;

            case 1:
                view = getChapterView(position, view, parent);
                break;

            default:
                view = getChapterView(position, view, parent);
                break;
        }

        return view;
    }

    private View getChapterView(int position, View view, ViewGroup parent) {
        // Mirrors the volume check: a row that holds a VolumeHolder is inflated anew rather than
        // cast.
        if (view == null || view.getTag() instanceof VolumeHolder) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_audits_chapter, parent, false);
            view.setTag(new ChapterHolder(view));
        }

        ChapterHolder holder = (ChapterHolder) view.getTag();
        DirectoryItem item = getItem(position);
        holder.item = item;
        holder.chapterTitle.setText(item.getChapter().getTitle());
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.sort.setVisibility(editMode ? View.VISIBLE : View.GONE);

        return view;
    }

    // 卷的View
    class VolumeHolder {

        DirectoryItem item;

        @Bind(R.id.volume_title)
        TextView volumeTitle;
        @Bind(R.id.delete)
        View delete;
        @Bind(R.id.sort)
        View sort;
        @Bind(R.id.add)
        View add;

        public VolumeHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.add)
        public void onAddClick(View w) {
            if (listener != null)
                listener.onAdd(item);
        }

        @OnClick(R.id.delete)
        public void onDeleteClick(View w) {
            if (listener != null)
                listener.onDelete(item);
        }
    }

    // 章节View
    class ChapterHolder {

        DirectoryItem item;

        @Bind(R.id.chapter_title)
        TextView chapterTitle;
        @Bind(R.id.delete)
        View delete;
        @Bind(R.id.sort)
        View sort;

        public ChapterHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.delete)
        public void onDeleteClick(View w) {
            if (listener != null)
                listener.onDelete(item);
        }
    }

    /**
     * onAdd is only called from volume rows, while onDelete is called from both kinds; each gets
     * the DirectoryItem of the tapped row.
     */
    public interface OnDirectoryActionListener {
        void onAdd(DirectoryItem item);

        void onDelete(DirectoryItem item);
    }
}
