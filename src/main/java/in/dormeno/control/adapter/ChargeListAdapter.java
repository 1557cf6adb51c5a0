/*
 * Lists coin rewards, each row showing a user's avatar, name, coin amount, fan count and medal, in
 * a recycler that may have a custom header row. Items are held in a UniqueList that callers fill
 * through clearItems and addItems, and these two methods lock the list while changing it. Binding
 * maps the adapter position to a list index, skipping the header row when one exists, and hides
 * the row layout for rewards that carry no user. Tapping a row passes the reward's user to the
 * optional UserClickListener.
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
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.CoinReward;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

public final class ChargeListAdapter extends BaseRecyclerAdapter {

    private Context                     context;
    public UserClickListener            listener;

    /**
     * Only clearItems and addItems modify this list, and both lock it.
     */
    private UniqueList<CoinReward>      items;
    private Transformation              avatarTransform;

    public ChargeListAdapter(final Context context) {
        this.context = context;
        this.items = new UniqueList<>();
        this.avatarTransform = RoundedImageTransforms.avatarTransform();
    }

    /**
     * Locks the list so a clear cannot interleave with an addAll running on another thread.
     */
    public final void clearItems() {
        synchronized (this.items) {
            this.items.clear();
        }
    }

    public final void addItems(final Collection<CoinReward> items) {
        synchronized (this.items) {
            this.items.addAll(items);
        }
    }

    @Override
    public final int getAdapterItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Positions beyond the total count, for example a footer slot, are not bound.
        if (position >= getItemCount()) {
            return;
        }

        // with a header view the first row is the header and items are shifted by one
        if ((this.customHeaderView == null ? position < this.items.size() : position <= this.items.size()) == false) {
            return;
        }

        // Position 0 is the header when one is set. For example, with a header and 3 rewards,
        // position 0 returns here and position 3 binds index 2; without a header, position 3
        // already fails the range check above.
        if (this.customHeaderView != null && position <= 0) {
            return;
        }

        ViewHolder h = (ViewHolder) holder;
        // Removes the header offset so the position becomes a list index.
        CoinReward rank = this.items.get(this.customHeaderView == null ? position : position - 1);
        h.item = rank;

        // A reward may have no user; that case is handled below by hiding the row's layout.
        final User user = rank.user;

        if (user != null) {
            h.userLayout.setVisibility(View.VISIBLE);

            Picasso picasso = Picasso.get();
            // An empty avatar string loads the placeholder drawable itself, so the avatar view
            // still gets a transformed and resized image.
            RequestCreator request =
                TextUtils.isEmpty(user.getAvatar()) ? picasso.load(R.drawable.image_loading_1x1) : picasso
                    .load(ImageUrls.avatarUrl(user.getAvatar()));

            request.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_default_avatar)
                .transform(this.avatarTransform)
                .resizeDimen(R.dimen.small_avatar_width, R.dimen.small_avatar_height)
                .centerCrop()
                .into(h.avatarImage);

            // The coin amount comes from the reward, not from the user, so the figure shown is the
            // reward's value.
            h.coinText.setText(this.context.getString(R.string.fragment_main_page_coin_text, String.valueOf(rank.coin)));
            h.userNameText.setText(user.getUsername());
            h.friendCountText.setText(this.context.getString(R.string.activity_coin_rank_friend_count,
                String.valueOf(user.getFansCount())));

            ImageLoader.getInstance(this.context);

            // The user's adorn medal is loaded into the medal view through the app's ImageLoader.
            ImageLoader.loadImage(user.getAdornMedal(), h.medalImage);
        }
        else {
            // A recycled row may have been visible for an earlier user, so it is hidden again
            // whenever the reward has no user.
            h.userLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_rank, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Row views bound by id, plus the reward last bound, which the click handler reads.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.name)
        TextView    userNameText;
        @Bind(R.id.friend_count)
        TextView    friendCountText;
        @Bind(R.id.coin_text)
        TextView    coinText;
        @Bind(R.id.avatar)
        ImageView   avatarImage;
        @Bind(R.id.rank_image)
        ImageView   rankImage;
        @Bind(R.id.medal_image)
        ImageView   medalImage;
        @Bind(R.id.friend_item_layout)
        View        userLayout;

        CoinReward  item;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.friend_item_layout)
        public void onItemClick(final View userLayout) {
            // Taps do nothing without a listener. The user passed on may be null, but rows without
            // a user are hidden and so are not tapped.
            if (ChargeListAdapter.this.listener != null) {
                ChargeListAdapter.this.listener.onUserClick(this.item.user);
            }
        }
    }

    public interface UserClickListener {
        void onUserClick(final User user);
    }
}
