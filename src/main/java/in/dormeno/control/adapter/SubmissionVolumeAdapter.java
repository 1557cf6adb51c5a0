/*
 * Lists a submission's volumes, one row each with the title, formatted chapter and word counts,
 * and an icon for the volume's status. getView inflates a row only when none is recycled and keeps
 * the row's ViewHolder in the view's tag. It then rebinds every field for the current position.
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
import in.dormeno.model.bean.VolumeV4;

public final class SubmissionVolumeAdapter extends BaseListAdapter<VolumeV4> {

    public SubmissionVolumeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_submission_volume, viewGroup, false);

            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // The tag always holds a ViewHolder, because every newly inflated row gets one before this
        // line.
        ViewHolder holder = (ViewHolder) view.getTag();
        VolumeV4 volume = getItem(position);
        holder.volume = volume;
        holder.title.setText(volume.getTitle());
        // Both counts go through DisplayFormatter.formatLargeNumber before filling their string
        // resources; the word count comes from getCount.
        holder.chapterCount.setText(context.getString(R.string.activity_submission_volume_list_chapter_count, DisplayFormatter.formatLargeNumber(volume.getChapterCount())));
        holder.wordCount.setText(context.getString(R.string.activity_submission_volume_list_word_count, DisplayFormatter.formatLargeNumber(volume.getCount())));
        // Only statuses 0 and 2 have icons. Any other value calls setImageResource(0), which
        // clears the image so a recycled row does not keep an earlier icon.
        switch (volume.getStatus()){
            case 0:
                holder.status.setImageResource(R.drawable.icon_status_invisible);
                break;
            case 2:
                holder.status.setImageResource(R.drawable.icon_status_visible);
                break;
            default:
                holder.status.setImageResource(0);
                break;
        }

        return view;
    }

    class ViewHolder {

        VolumeV4 volume;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.word_count)
        TextView wordCount;
        @Bind(R.id.chapter_count)
        TextView chapterCount;
        @Bind(R.id.status)
        ImageView status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
