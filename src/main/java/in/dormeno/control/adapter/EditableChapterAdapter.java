/*
 * Renders Chapter items as rows whose title is always shown and whose sort and delete icons appear
 * only while the editable flag is true. getView reuses rows through a ViewHolder stored in the
 * view's tag and hands each holder its chapter and the adapter's listener. The item list, context
 * and getItem come from BaseListAdapter.
 */
package in.dormeno.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Chapter;

public final class EditableChapterAdapter extends BaseListAdapter<Chapter> {

    private ChapterListener listener;
    private boolean editable;

    protected EditableChapterAdapter() {
        super(null);
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_editable_chapter, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        Chapter chapter = getItem(position);
        holder.chapterTitle.setText(chapter.getTitle());
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.sort.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The holder keeps the current chapter and listener so that an action on a reused row
        // refers to the item now shown, not the one the row first displayed.
        holder.chapter = chapter;
        holder.listener = this.listener;
        return convertView;
    }

    public static class ViewHolder {
        @Bind(R.id.chapter_title) TextView chapterTitle;
        @Bind(R.id.sort) ImageView sort;
        @Bind(R.id.delete) ImageView delete;

        Chapter chapter;
        ChapterListener listener;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.delete) public void onDeleteClick(View view) {
        }
    }

    public interface ChapterListener {

    }
}
