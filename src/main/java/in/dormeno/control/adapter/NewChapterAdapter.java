/*
 * Lists chapters with their title, formatted word count and a status icon, plus a time line for
 * some statuses. Items come from BaseListAdapter. getView reuses rows through a ViewHolder kept in
 * the view tag and picks the icon and time text from the chapter's numeric status. The date
 * pattern is read from a string resource once, in the constructor.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.ChapterV4;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NewChapterAdapter extends BaseListAdapter<ChapterV4> {
    /**
     * Built from R.string.common_update_date_format and used only to format scheduled release
     * times.
     */
    SimpleDateFormat dateFormat;

    public NewChapterAdapter(Context context) {
        super(context);
        dateFormat = new SimpleDateFormat(context.getString(R.string.common_update_date_format));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_draft, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ChapterV4 chapter = getItem(position);
        viewHolder.item = chapter;

        viewHolder.title.setText(chapter.getTitle());
        // The count goes through DisplayFormatter.formatLargeNumber before it is placed into the
        // word-count string resource.
        viewHolder.wordCount.setText(context.getString(R.string.activity_draft_list_word_count, DisplayFormatter.formatLargeNumber(chapter.getCount())));

        // The time is hidden first so that a recycled row does not keep a time from another
        // status; only the branches that fill the time make it visible again.
        viewHolder.time.setVisibility(View.GONE);
        switch (chapter.getStatus()) {
            case 2:
                viewHolder.status.setImageResource(R.drawable.icon_status_pass);
                break;
            case 0:
                // A release time of zero means the draft icon shows. Any other value is passed to
                // Date as milliseconds, formatted, and shown with the scheduled icon.
                if (chapter.getReleaseTime() == 0) {
                    viewHolder.status.setImageResource(R.drawable.icon_status_draft);
                }else {
                    viewHolder.status.setImageResource(R.drawable.icon_status_in_time);
                    viewHolder.time.setVisibility(View.VISIBLE);
                    viewHolder.time.setText(dateFormat.format(new Date(chapter.getReleaseTime())));
                }
                break;
            case 4:
                viewHolder.status.setImageResource(R.drawable.icon_status_not_pass);
                break;
            case 3:
                viewHolder.status.setImageResource(R.drawable.icon_status_editor_review);
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText(chapter.getHumanTime());
                break;
            case 8:
                viewHolder.status.setImageResource(R.drawable.icon_status_ai_review);
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText(chapter.getAiTime());
                break;
            case 7:
                viewHolder.status.setImageResource(R.drawable.icon_status_reject);
                break;
            default:
                // Resource id 0 clears the icon for any status not listed above.
                viewHolder.status.setImageResource(0);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.word_count)
        TextView wordCount;

        @Bind(R.id.status)
        ImageView status;

        @Bind(R.id.time)
        TextView time;

        ChapterV4 item;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
