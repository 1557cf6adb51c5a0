/*
 * Fills the subscription list with ad slots for null entries and with rows for subscribed books
 * and plays. getView picks its branch from getItemViewType. A work row reads cover, title and
 * update time from the book or the play, and only a book is checked against updatedBookIds for the
 * badge. setUpdatedIds and clearUpdatedIds change the flagged ids, which show on the next redraw.
 * The date format and the badge are built once in the constructor and reused by every row.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Work;
import in.dormeno.model.bean.adswitch.FavoriteAd;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * Subscribed works, books and plays. A book whose id is in updatedBookIds gets the new-update
 * badge after its title. A null work is the ad slot, drawn from nativeContent, then expressAdView,
 * then the app's own favoriteAd image.
 */
public final class WorkAdapter extends BaseListAdapter<Work> {
    /**
     * Book ids that get the badge; it starts empty so contains never meets a null set.
     */
    public Set<Integer> updatedBookIds = new HashSet<>();
    /**
     * The last ad source, used only when nativeContent and expressAdView are both null and its
     * image is not empty.
     */
    public FavoriteAd favoriteAd;
    public NativeContent nativeContent;
    /**
     * One view instance that moves between ad rows; a row that already holds it is left alone.
     */
    public NativeExpressADView expressAdView;
    private Transformation transformation;
    private SimpleDateFormat dateFormat;
    private Drawable updatedBadge;

    public WorkAdapter(Context context) {
        super(context);
        transformation = RoundedImageTransforms.coverTransform();
        // The pattern comes from a string resource; one formatter is shared by all rows.
        dateFormat = new SimpleDateFormat(context.getString(R.string.common_update_date_format));
        updatedBadge = context.getResources().getDrawable(R.drawable.icon_new_latest_update);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here.
        updatedBadge.setBounds(0, 0, updatedBadge.getMinimumWidth(), updatedBadge.getMinimumHeight());
    }

    /**
     * A null set (no works) leaves no book flagged.
     */
    public void setUpdatedIds(Set<Integer> ids) {
        // A non-null set is kept, not copied, so a later clearUpdatedIds also empties the caller's
        // set.
        updatedBookIds = ids == null ? new HashSet<Integer>() : ids;
    }

    public void clearUpdatedIds() {
        // Clears the current set in place; rows lose their badge on the next redraw.
        updatedBookIds.clear();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns.
        return 2;
    }

    /**
     * 0 is the ad slot (a null work), 1 a work row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ad slots and work rows are recycled in separate pools, so the tag cast in each branch
        // meets its own holder type.
        if (getItemViewType(position) == 0) {
            AdHolder adHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_new_subscribe_ad, parent, false);
                adHolder = new AdHolder(convertView);
                convertView.setTag(adHolder);
            } else {
                adHolder = (AdHolder) convertView.getTag();
            }
            if (nativeContent != null) {
                Picasso.get().load(nativeContent.getImg_url()).fit().centerCrop().into(adHolder.ivAd);
                // Reported each time the slot is bound.
                nativeContent.reportShow(adHolder.frameLayout, nativeContent);
                // Captured so a click reports the ad that was bound, not whatever nativeContent
                // holds at that moment.
                final NativeContent shownAd = nativeContent;
                adHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shownAd.reportClick(v, shownAd);
                    }
                });
            } else if (expressAdView != null) {
                // Skips re-adding and rendering when this frame already shows expressAdView;
                // otherwise the frame is emptied and the view is moved here.
                if (adHolder.frameLayout.getChildCount() <= 0 || adHolder.frameLayout.getChildAt(0) != expressAdView) {
                    adHolder.frameLayout.removeAllViews();
                    // A view can have only one parent, so it is detached from any other row first;
                    // addView would throw otherwise.
                    if (expressAdView.getParent() != null) {
                        ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
                    }
                    adHolder.frameLayout.addView(expressAdView);
                    expressAdView.render();
                }
            } else if (favoriteAd != null && !TextUtils.isEmpty(favoriteAd.getAdImage())) {
                // Clicks on this slot are handled by the list's item click.
                Picasso.get().load(favoriteAd.getAdImage()).fit().centerCrop().into(adHolder.ivAd);
            }
            return convertView;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favourite_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Work work = getItem(position);
        String cover;
        String title;
        long updatedTime;
        boolean updated = false;
        // A work is either a book or a play; only books have ids that can be in updatedBookIds.
        if (work.isBook()) {
            cover = work.getBook().getCover();
            title = work.getBook().getTitle();
            updatedTime = work.getBook().getUpdatedTime();
            // For example, with updatedBookIds holding 12, the book with id 12 gets the badge and
            // the book with id 7 does not.
            updated = updatedBookIds.contains(work.getBook().getId());
        } else {
            cover = work.getPlay().getCover();
            title = work.getPlay().getTitle();
            // Plays never get the badge, so updated stays false.
            updatedTime = work.getPlay().getUpdatedTime();
        }
        (TextUtils.isEmpty(cover) ? Picasso.get().load(R.drawable.image_loading_1x1)
                : Picasso.get().load(ImageUrls.posterUrl(cover)))
                .error(R.drawable.image_error)
                .transform(transformation)
                .resizeDimen(R.dimen.favourite_cover_width, R.dimen.favourite_cover_height)
                .centerCrop()
                .into(holder.cover);
        holder.title.setText(title);
        // Set both ways because rows are recycled.
        holder.title.setCompoundDrawables(null, null, updated ? updatedBadge : null, null);
        // The label image tells a book from a play.
        holder.label.setImageResource(work.isBook() ? R.drawable.image_book_label : R.drawable.image_play_label);
        // DateFormat.format reads updatedTime as milliseconds since the epoch.
        holder.update.setText(context.getString(R.string.activity_base_book_list_update, dateFormat.format(updatedTime)));
        // The menu area of the row layout is always hidden in this list.
        holder.menuLayout.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cover) ImageView cover;
        @Bind(R.id.label) ImageView label;
        @Bind(R.id.title) TextView title;
        /**
         * In this list, the recommend view shows the update date.
         */
        @Bind(R.id.recommend) TextView update;
        @Bind(R.id.menu_layout) View menuLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class AdHolder {
        /**
         * Hosts either the express view or the ad image.
         */
        @Bind(R.id.content) RelativeLayout frameLayout;
        @Bind(R.id.iv) ImageView ivAd;

        AdHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
