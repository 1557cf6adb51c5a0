/*
 * Feeds a RecyclerView, through BaseRecyclerAdapter, with assembly cards drawn the same way as
 * AssemblyAdapter's assembly rows, from a private list filled by clear and addAll.
 * onBindViewHolder maps an adapter position to a list index, allowing for a header view in slot 0.
 * It then stores the item on the holder and sets the cover, title, status image, time range, and
 * either counts or days. A tap on a card's item_layout passes the holder's stored item to
 * listener, if one is set.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Assembly;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AssemblyInfiniteAdapter extends BaseRecyclerAdapter {
    /**
     * Inner rather than static, so that onItemClick can read the adapter's listener field.
     */
    class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

        @Bind(R.id.cover) ImageView cover;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.time) TextView time;
        @Bind(R.id.end_time_layout) View endTimeLayout;
        @Bind(R.id.days) TextView days;
        @Bind(R.id.count_layout) View countLayout;
        @Bind(R.id.work_count) TextView workCount;
        @Bind(R.id.discuss_count) TextView discussCount;
        @Bind(R.id.end_image) ImageView endImage;
        @Bind(R.id.in_progress_image) ImageView inProgressImage;
        @Bind(R.id.prepare_image) ImageView prepareImage;

        @Bind(R.id.time_layout)
        View timeLayout;
        Assembly assembly;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_layout)
        public void onItemClick(final View view) {
            if (listener != null) {
                listener.onAssemblyClick(assembly);
            }
        }
    }

    public interface OnAssemblyClickListener {
        void onAssemblyClick(Assembly assembly);
    }

    int coverWidth;
    int coverHeight;
    int itemWidth;
    int itemHeight;
    Drawable newBadge;
    public boolean hideStatus;
    /**
     * Package-private; the new badge shows for status-2 items whose start time is after this
     * value.
     */
    long referenceTime;
    private Transformation coverTransform;
    /**
     * clear and addAll lock on this list itself.
     */
    private List<Assembly> items;
    private Context context;

    public OnAssemblyClickListener listener;

    public AssemblyInfiniteAdapter(final Context context) {
        this.context = context;
        coverWidth = (int) (CommonUtils.getScreenWidth(this.context)
                            - this.context.getResources().getDimension(R.dimen.assembly_margin) * 2);
        coverHeight = (int) (coverWidth * 0.29411766f);
        itemWidth = coverWidth;
        itemHeight = (int) (coverHeight + this.context.getResources().getDimension(R.dimen.assembly_height_extra));

        Logger.warn("AssemblyAdapter", "assembly width:" + itemWidth + " height:" + itemHeight);

        coverTransform = RoundedImageTransforms.coverTransform();

        newBadge = context.getResources().getDrawable(R.drawable.image_new_assembly);
        newBadge.setBounds(0, 0, newBadge.getMinimumWidth(), newBadge.getMinimumHeight());

        items = new ArrayList<Assembly>();
    }

    /**
     * Neither clear nor addAll sends a change notification, so the displayed cards update only
     * once the adapter is told of the change.
     */
    public final void clear() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * A null collection makes ArrayList.addAll throw NullPointerException.
     */
    public final void addAll(final Collection<Assembly> list) {
        synchronized (items) {
            items.addAll(list);
        }
    }

    @Override
    public final int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions that have no item: any position at or past getItemCount, any past the
        // list, and slot 0 when customHeaderView is set. With a header and three items, positions
        // 1 to 3 bind while 0 and 4 return early; without a header, positions 0 to 2 bind.
        if (!(position < getItemCount())
            || (customHeaderView != null ? position > items.size() : position >= items.size())
            || (customHeaderView != null && !(position > 0))) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        // with a header view, adapter positions are shifted by one
        final Assembly data = items.get(customHeaderView != null ? position - 1 : position);
        // Storing the item here lets a later click report the right assembly for a reused holder.
        viewHolder.assembly = data;

        RequestCreator icon;
        // A null or empty cover loads the placeholder itself; unlike the list adapter, no callback
        // is passed.
        if (TextUtils.isEmpty(data.getCover())) {
            icon = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            icon = Picasso.get().load(ImageUrls.wideBannerUrl(data.getCover()));
        }
        icon//
                .placeholder(R.drawable.image_loading_1x1)//
                .error(R.drawable.image_loading_1x1)//
                .transform(coverTransform)//
                .resize(coverWidth, coverHeight).centerCrop()//
                .into(viewHolder.cover);


        viewHolder.title.setText(data.getTitle());

        long currentTime = System.currentTimeMillis();
        // Status 0 shows the end image; any other status shows prepare before the start time and
        // in progress from then on.
        if (data.getStatus() == 0) {
            viewHolder.endImage.setVisibility(View.VISIBLE);
            viewHolder.inProgressImage.setVisibility(View.GONE);
            viewHolder.prepareImage.setVisibility(View.GONE);
        } else if (data.getStatus() != 0 && currentTime < data.getStartTime()) {
            viewHolder.endImage.setVisibility(View.GONE);
            viewHolder.inProgressImage.setVisibility(View.GONE);
            viewHolder.prepareImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.endImage.setVisibility(View.GONE);
            viewHolder.inProgressImage.setVisibility(View.VISIBLE);
            viewHolder.prepareImage.setVisibility(View.GONE);
        }

        viewHolder.time.setText(DisplayFormatter.formatTimeRange(data.getStartTime(), data.getEndTime()));

        long endTime = data.getEndTime();
        long now = System.currentTimeMillis();
        int days = DisplayFormatter.elapsedDays(now, endTime);
        // Counts show when isBfEnable is true or elapsedDays gives 0 or less. Each branch sets
        // both layouts because the holder is reused.
        if (data.isBfEnable() || days <= 0) {
            viewHolder.countLayout.setVisibility(View.VISIBLE);
            viewHolder.endTimeLayout.setVisibility(View.GONE);

            viewHolder.workCount.setText(String.valueOf(data.getWorkCount()));
            viewHolder.discussCount.setText(String.valueOf(data.getBfCount()));
        } else {
            viewHolder.countLayout.setVisibility(View.GONE);
            viewHolder.endTimeLayout.setVisibility(View.VISIBLE);

            viewHolder.days.setText(String.valueOf(days));
        }


        // The else branch clears the badge so that a reused holder does not keep one from its last
        // item.
        if (data.getStartTime() > referenceTime && data.getStatus() == 2) {
            viewHolder.title.setCompoundDrawables(null, null, newBadge, null);
        } else {
            viewHolder.title.setCompoundDrawables(null, null, null, null);
        }

        // Runs after the status images are chosen, so when set it hides all of them.
        if (hideStatus) {
            viewHolder.timeLayout.setVisibility(View.GONE);

            viewHolder.endImage.setVisibility(View.GONE);
            viewHolder.inProgressImage.setVisibility(View.GONE);
            viewHolder.prepareImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the parent's context and not attached, since RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assembly, parent, false);
        return new ViewHolder(v);
    }
}
