/*
 * Shows the works of an assembly as ranked rows with a cover, a title, belief and combat counts,
 * and a medal on the first three. Callers fill the backing list through clearWorks and addWorks.
 * The base adapter then calls getAdapterItemCount, onCreateViewHolder and onBindViewHolder.
 * Binding turns an adapter position into a list index, skipping one row when a custom header is
 * set, and stores the bound work in the holder. A tap on the row hands that stored work to the
 * public listener.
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

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.AssemblyWork;
import in.dormeno.model.data.UniqueList;

import java.util.List;

/**
 * Works of an assembly ranked by combat, in the row layout of PlayCombatAdapter. The first three
 * works get a rank medal.
 */
public final class WorkCombatAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Backing list, shared by the two mutators and by binding. Neither clearWorks nor addWorks
     * notifies the adapter, so the caller does that after changing the list.
     */
    private UniqueList<AssemblyWork> works;
    /**
     * Built once in the constructor and reused for every cover load.
     */
    private Transformation coverTransform;
    /**
     * Set by the caller; while it is null, taps on rows do nothing.
     */
    public OnWorkClickListener listener;

    public WorkCombatAdapter(Context context) {
        this.context = context;
        this.works = new UniqueList<AssemblyWork>();
        this.coverTransform = RoundedImageTransforms.coverTransform();
    }

    /**
     * Mutations lock on the list instance, so clearWorks and addWorks never interleave.
     */
    public void clearWorks() {
        synchronized (this.works) {
            this.works.clear();
        }
    }

    /**
     * Appends after the existing works and does not sort, so the medals go to whatever sits at
     * indices 0 to 2. The list must already be in rank order for the medals to match the ranking.
     */
    public void addWorks(List<AssemblyWork> newWorks) {
        synchronized (this.works) {
            this.works.addAll(newWorks);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves the adding of the row to RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_combat, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts works only; a header row is not part of this number.
        return works.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        // With a header, adapter position 1 maps to works index 0.
        int index = customHeaderView != null ? position - 1 : position;
        // Skips positions that have no work. For example, position 0 with a header gives index -1,
        // and a stale position after clearWorks gives an index past the end.
        if (index < 0 || index >= works.size()) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // An empty cover loads the loading drawable itself instead of building a poster URL. Both
        // paths share the placeholder, the error image, the rounded transform and the fixed cover
        // size.
        AssemblyWork work = works.get(index);
        (TextUtils.isEmpty(work.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
                : Picasso.get().load(ImageUrls.posterUrl(work.getCover())))
                .placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(coverTransform)
                .resizeDimen(R.dimen.list_cover_width, R.dimen.list_cover_height)
                .centerCrop()
                .into(viewHolder.cover);
        viewHolder.title.setText(work.getTitle());
        viewHolder.belief.setText(context.getString(R.string.activity_base_book_list_belief, DisplayFormatter.formatLargeNumber(work.getBelief())));
        viewHolder.combat.setText(context.getString(R.string.activity_base_book_list_combat, DisplayFormatter.formatLargeNumber(work.getCombat())));
        // Every branch sets visibility, so a recycled row never keeps an old medal.
        if (index < 3) {
            viewHolder.rankImage.setVisibility(View.VISIBLE);
            // Index 0 gets the first medal, 1 the second and 2 the third.
            viewHolder.rankImage.setImageResource(index == 0 ? R.drawable.icon_rank_first
                    : index == 1 ? R.drawable.icon_rank_second : R.drawable.icon_rank_third);
        } else {
            viewHolder.rankImage.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled holder reports the work it shows now, not one it showed
        // earlier.
        viewHolder.work = work;
    }

    /**
     * Not static, so the click handler can read the adapter's listener field.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.cover_image) ImageView cover;
        @Bind(R.id.title_text) TextView title;
        @Bind(R.id.combat_text) TextView combat;
        @Bind(R.id.belief_text) TextView belief;
        @Bind(R.id.rank_image) ImageView rankImage;

        AssemblyWork work;

        public ViewHolder(View view) {
            super(view);
            // Fills the five @Bind views and wires the @OnClick handler, so the layout must
            // contain all of those ids and item_layout.
            ButterKnife.bind(this, view);
        }

        /**
         * Does nothing when no listener is set.
         */
        @OnClick(R.id.item_layout)
        public void onItemClick(View view) {
            if (listener != null) {
                listener.onWorkClick(work);
            }
        }
    }

    public interface OnWorkClickListener {
        void onWorkClick(AssemblyWork work);
    }
}
