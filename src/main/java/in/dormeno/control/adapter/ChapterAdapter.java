/*
 * Lists chapters and shows each one's title, with a continue-reading label only on the row whose
 * chapter id equals readChapterId. getView inflates a row once and keeps a ViewHolder in the row's
 * tag, so recycled rows skip the id lookups. It then refills the title and the label's visibility
 * on every call.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.model.bean.Chapter;

import java.util.List;

/**
 * An adapter for a list of chapters; marks the chapter to continue reading from.
 */
public final class ChapterAdapter extends BaseAdapter {
    private Context context;
    private List<Chapter> chapters;
    /**
     * Compared with each row's chapter id in getView; for example, with 5 only the chapter whose
     * getId() is 5 shows the label.
     */
    private int readChapterId;

    @Override
    public final Object getItem(int position) {
        if (chapters == null) {
            return null;
        }

        final Chapter chapter = chapters.get(position);
        return chapter;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list asks getView for no positions and its unchecked
        // chapters.get is never reached.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false the parent's layout params are applied but the row is not
            // added; the list adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_new_chapter, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        Chapter chapter = chapters.get(position);
        holder.title.setText(chapter.getTitle());
        int chapterId = chapter.getId();
        // GONE rather than INVISIBLE, so rows other than the matching one keep no empty space for
        // the label.
        holder.continueRead.setVisibility(chapterId == readChapterId ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.title) TextView title;
        @Bind(R.id.continue_read_text) TextView continueRead;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
