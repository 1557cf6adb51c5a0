/*
 * Lists contributions, each with a title and a status line colored by review state. The state
 * comes from the item's count field: draft, in review, passed, or rejected with the reason taken
 * from the attached comment. Clicks on the title go to the holder's onTitleClick.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.CommentWrapper;

import java.util.List;

public final class ContributionAdapter extends RecyclerView.Adapter {
    private Context              context;
    private List<CommentWrapper> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contribution, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // The item is kept on the holder alongside its views.
        CommentWrapper item = this.items.get(position);
        h.item = item;

        // 1: draft, 2: in review, 3: passed, 4: rejected
        switch (item.count) {
            // Each case sets both text and color, so a recycled row never keeps the previous
            // item's color. A count outside 1 to 4 matches no case and leaves the old status
            // showing.
            case 1: {
                h.status.setText(R.string.activity_contribution_draft);
                h.status.setTextColor(this.context.getResources().getColor(R.color.draft));
                break;
            }
            case 2: {
                h.status.setText(R.string.activity_contribution_in_review);
                h.status.setTextColor(this.context.getResources().getColor(R.color.in_review));
                break;
            }
            case 3:
                h.status.setText(R.string.activity_contribution_pass);
                h.status.setTextColor(this.context.getResources().getColor(R.color.pass));
                break;
            case 4: {
                // A rejected item without a comment still gets the rejected text, with an empty
                // reason formatted in.
                String rejectReason = item.comment != null ? item.comment.comment : "";
                h.status.setText(this.context.getString(R.string.activity_contribution_rejected, rejectReason));
                h.status.setTextColor(this.context.getResources().getColor(R.color.rejected));
                break;
            }
        }

        // The title is set for every item, whatever its status code.
        h.title.setText(item.text);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.status_text)
        TextView       status;
        @Bind(R.id.title_text)
        TextView       title;

        CommentWrapper item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reached through the debouncing listener that the view binder attaches to title_text.
         */
        @OnClick(R.id.title_text)
        public void onTitleClick(View view) {}
    }
}
