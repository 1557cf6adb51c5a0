/*
 * Feeds a points ranking into a RecyclerView through BaseRecyclerAdapter, keeping rows in a
 * UniqueList that callers fill with clearItems and addItems. onBindViewHolder skips positions
 * outside the data and the header slot and shifts by one when customHeaderView is set. It then
 * loads the user's avatar and medal and sets the name, fan count and points text. Clicks pass the
 * row's user to listener. Neither clearItems nor addItems notifies the RecyclerView, so callers
 * have to trigger the refresh themselves.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

/**
 * 金币排行
 */
public final class PointsListAdapter extends BaseRecyclerAdapter {
    public OnUserClickListener listener;

    private Context context;
    private UniqueList<UserPoints> items;
    private Transformation transformation;

    public PointsListAdapter(Context context) {
        this.context = context;
        items = new UniqueList<>();
        transformation = RoundedImageTransforms.avatarTransform();
    }

    public void clearItems() {
        // Locks on the list itself so a clear cannot interleave with addItems.
        synchronized (items) {
            items.clear();
        }
    }

    public void addItems(Collection<UserPoints> boardPoints) {
        synchronized (items) {
            items.addAll(boardPoints);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Returns only the data row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or beyond the base class's total item count are ignored.
        if (position >= getItemCount()) {
            return;
        }

        // With a header, valid data positions are 1 to size; without one, 0 to size-1. For
        // example, with 5 items and a header, position 5 maps to index 4 and position 6 is
        // skipped.
        if (customHeaderView != null && position > items.size()
                || customHeaderView == null && position >= items.size()) {
            return;
        }

        // When a header is set, position 0 is the header row, which has no row holder to fill.
        if (customHeaderView != null && position <= 0) {
            // Header
            return;
        }

        final ViewHolder row = (ViewHolder) holder;
        // Removes the header offset; for example, with a header, position 3 reads items index 2.
        row.item = items.get(customHeaderView != null ? position - 1 : position);

        User friend = row.item.user;
        RequestCreator creator;
        // A null user hides the whole row layout rather than showing an empty entry. Because rows
        // are recycled, the layout is made visible again whenever a later item has a user.
        if (friend != null) {
            row.userLayout.setVisibility(View.VISIBLE);
            String userIcon = friend.getAvatar();

            if (TextUtils.isEmpty(userIcon)) {
                creator = Picasso.get().load(R.drawable.image_loading_1x1);
            } else {
                creator = Picasso.get().load(ImageUrls.avatarUrl(userIcon));
            }
            creator.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_default_avatar)
                    .transform(transformation)
                    .resizeDimen(R.dimen.small_avatar_width, R.dimen.small_avatar_height)
                    .centerCrop()
                    .into(row.avatarImage);
            // Whole-number points print without a decimal, so 12.0 shows as 12, while 12.5 keeps
            // its fraction through String.valueOf.
            if (row.item.points - (int) row.item.points == 0) {
                row.coinText.setText(context.getString(R.string.activity_book_points_rank_points, String.valueOf((int) row.item.points)));
            } else {
                row.coinText.setText(context.getString(R.string.activity_book_points_rank_points, String.valueOf(row.item.points)));
            }
            row.userNameText.setText(friend.getUsername());

            row.friendCountText.setText(context.getString(R.string.activity_coin_rank_friend_count, String.valueOf(friend.getFansCount())));

            ImageLoader.getInstance(context).loadImage(friend.getAdornMedal(), row.medalImage);
        } else {
            row.userLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static so onItemClick can read the adapter's listener; ButterKnife fills the fields
     * after super stores the item view.
     */
    class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @Bind(R.id.name)
        TextView userNameText;
        @Bind(R.id.friend_count)
        TextView friendCountText;
        @Bind(R.id.coin_text)
        TextView coinText;
        @Bind(R.id.avatar)
        ImageView avatarImage;
        @Bind(R.id.rank_image)
        ImageView rankImage;
        @Bind(R.id.medal_image)
        ImageView medalImage;
        @Bind(R.id.friend_item_layout)
        View userLayout;
        UserPoints item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.friend_item_layout)
        public void onItemClick(View view) {
            // item.user is null only for rows whose layout is hidden, and a hidden layout can't be
            // clicked.
            if (listener != null) {
                listener.onUserClick(item.user);
            }
        }
    }

    public interface OnUserClickListener {
        void onUserClick(User user);
    }
}
