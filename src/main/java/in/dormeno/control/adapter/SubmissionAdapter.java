/*
 * Fills a RecyclerView grid with submission audits, each cell sized from the screen width with a
 * 3:4 cover. onBindViewHolder loads the book cover with rounded corners. It then either turns the
 * cell into the add-book entry (status 5) or shows the title, a status badge and a channel label.
 * Each holder keeps its Audits, and onItemClick sends it to listener as an audit click, or as an
 * add-book click for status 5. audits and listener are public fields set from outside, and
 * getItemCount treats a null list as empty.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Audits;

import java.util.List;

public final class SubmissionAdapter extends
    RecyclerView.Adapter<SubmissionAdapter.ViewHolder> {

    private int itemWidth, itemHeight;

    /**
     * Read on every bind; after replacing or changing it, the caller must notify the adapter for
     * the grid to update.
     */
    public List<Audits> audits;

    public SubmissionListener listener;
    private Context context;
    private Transformation transformation;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_audits, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Audits audit = audits.get(position);
        holder.audit = audit;

        // Starts empty so that an audit without a book falls through to the local loading drawable
        // instead of a URL request.
        String coverUrl = "";
        if (audit.getBook() != null) {
            coverUrl = audit.getBook().getCover();
        }

        RequestCreator requestCreator = TextUtils.isEmpty(coverUrl)
            ? Picasso.get().load(R.drawable.image_loading_1x1)
            : Picasso.get().load(coverUrl);

        // The cover is requested even for the add-book entry, whose cover view is hidden just
        // below.
        requestCreator
            .placeholder(R.drawable.image_loading_1x1)
            .error(R.drawable.image_error)
            .transform(transformation)
            .resize(itemWidth, itemHeight)
            .centerCrop()
            .into(holder.cover, new CoverResizeCallback(holder.cover));
        // status 5 marks the "add book" entry
        if (audit.getStatus() == 5) {
            holder.addBook.setVisibility(View.VISIBLE);
            // The add button gets the full cell size only when the list holds nothing but this
            // entry, e.g. one 336 x 448 px button.
            if (getItemCount() == 1) {
                ViewSizer.setSize(holder.addBook, itemWidth, itemHeight);
            }
            // Visibilities are set in both branches because a recycled holder may still carry the
            // other branch's state.
            holder.title.setVisibility(View.GONE);
            holder.cover.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);

        } else {
            holder.addBook.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.cover.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.title.setText(audit.getBook() != null ? audit.getBook().getTitle() : "");
            // Statuses 2 and 4 both read as passed. A status outside 0 to 4 sets neither text nor
            // badge.
            switch (audit.getStatus()) {
                case 2:
                case 4:
                    holder.statusText.setText(R.string.activity_my_submission_pass);
                    holder.statusText.setBackgroundResource(R.drawable.image_pass);
                    break;
                case 3:
                    holder.statusText.setText(R.string.activity_my_submission_reject);
                    holder.statusText.setBackgroundResource(R.drawable.image_reject);
                    break;
                case 1:
                    holder.statusText.setText(R.string.activity_my_submission_inreview);
                    holder.statusText.setBackgroundResource(R.drawable.image_inreview);
                    break;
                case 0:
                    holder.statusText.setText(R.string.activity_my_submission_draft);
                    holder.statusText.setBackgroundResource(R.drawable.image_draft);
                    break;
            }

            if (audit.getBook() != null) {
                holder.preferImage.setVisibility(View.VISIBLE);
                // Channels 10, 12 and 11 each get their own label icon; any other channel hides
                // the label.
                switch (audit.getBook().getChannel()) {
                    case 10:
                        holder.preferImage.setImageResource(R.drawable.icon_origin_label);
                        break;
                    case 12:
                        holder.preferImage.setImageResource(R.drawable.icon_doujin_label);
                        break;
                    case 11:
                        holder.preferImage.setImageResource(R.drawable.icon_girl_label);
                        break;
                    default:
                        holder.preferImage.setVisibility(View.GONE);
                }
            } else {
                holder.preferImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return audits == null ? 0 : audits.size();
    }

    public SubmissionAdapter(Context context) {
        this.context = context;

        int columnCount = this.context.getResources().getInteger(R.integer.audits_column);
        float margin = this.context.getResources()
            .getDimension(R.dimen.audits_grid_horizontal_margin);
        float spacing = this.context.getResources()
            .getDimension(R.dimen.audits_grid_horizontal_spacing);

        // Two outer margins plus one gap between each pair of columns. For example, 3 columns with
        // 24 px margins and 12 px spacing give 48 + 24 = 72 px, so a 1080 px screen gives (1080 -
        // 72) / 3 = 336 px per cell.
        float totalSpacing = 2 * margin + (columnCount - 1) * spacing;

        int screenWidth = CommonUtils.getScreenWidth(this.context);
        itemWidth = (int) ((screenWidth - totalSpacing) / columnCount);
        // Height is the width times 4/3, e.g. 336 px wide gives 448 px, a portrait cover.
        itemHeight = (int) (itemWidth * (4f / 3f));
        Logger.warn("SubmissionAdapter",
            "SubmissionAdapter width:" + itemWidth + " height:" + itemHeight);
        // One transformation instance is shared by every cover request.
        transformation = RoundedImageTransforms.coverTransform();

    }

    /**
     * Sets the cover view to the cell size once Picasso finishes, after success and error alike,
     * so failed loads keep the grid uniform.
     */
    final class CoverResizeCallback implements Callback {

        View view;

        public CoverResizeCallback(View view) {
            this.view = view;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(view, itemWidth, itemHeight);
        }

        @Override
        public final void onError(Exception e) {
            ViewSizer.setSize(view, itemWidth, itemHeight);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.add_book)
        ImageView addBook;
        @Bind(R.id.prefer_image)
        ImageView preferImage;
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.status_text)
        TextView statusText;
        @Bind(R.id.cover_layout)
        View coverLayout;
        Audits audit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.book_item_layout)
        public void onItemClick(View v) {
            if (listener != null) {
                // The check uses the audit stored at bind time, so the holder must have been bound
                // before a click arrives.
                if (audit.getStatus() == 5) {
                    listener.onAddBookClick();
                } else {
                    listener.onAuditClick(audit);
                }
            }
        }
    }

    public interface SubmissionListener {

        void onAuditClick(Audits audit);

        void onAddBookClick();
    }
}
