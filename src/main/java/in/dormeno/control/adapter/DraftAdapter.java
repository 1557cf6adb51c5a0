/*
 * Lists drafts with a title, an optional release time and an optional delete button. getView
 * reuses rows through a tagged ViewHolder and stores the row's draft on the holder, so its click
 * handlers can hand that draft to OnDraftActionListener.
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
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Draft;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draft screen adapter
 */
public final class DraftAdapter extends BaseListAdapter<Draft> {
    /**
     * Built once from a string resource and reused for every row.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Shows or hides the delete button on every row. It takes effect on the next getView.
     */
    public boolean deletable;
    public OnDraftActionListener listener;

    public DraftAdapter(Context context) {
        super(context);

        dateFormat = new SimpleDateFormat(context.getString(R.string.fragment_edit_book_draft_time_format));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_draft, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Draft draft = getItem(position);
        holder.title.setText(draft.getTitle());
        // Must be set on each bind, because a recycled holder otherwise still refers to the draft
        // of its earlier position.
        holder.draft = draft;

        holder.delete.setVisibility(deletable ? View.VISIBLE : View.GONE);

        // A release time of 0 hides the time view. Any other value is treated as milliseconds
        // since the epoch by Date.
        if (draft.getReleaseTime() == 0) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setText(dateFormat.format(new Date(draft.getReleaseTime())));
            holder.time.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        Draft draft;

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.delete)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Sends the row's current draft to the listener. Nothing happens when no listener is set.
         */
        @OnClick(R.id.time)
        public void onTimeClick(View view) {
            if (listener != null) {
                listener.onTimeClick(draft);
            }
        }

        @OnClick(R.id.delete)
        public void onDeleteClick(View view) {
            if (listener != null) {
                listener.onDelete(draft);
            }
        }
    }

    public interface OnDraftActionListener {
        void onTimeClick(Draft draft);

        void onDelete(Draft draft);
    }
}
