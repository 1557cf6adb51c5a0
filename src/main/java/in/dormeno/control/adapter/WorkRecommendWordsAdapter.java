/*
 * Shows recommendation entries in an UltimateRecyclerView list that may carry a custom header at
 * position 0. addItems and clearItems change the entries in a UniqueList while holding that list's
 * lock. onBindViewHolder maps an adapter position to an entry, loads the author's avatar and medal
 * image, and fills the text views. Each holder keeps the entry it shows, so a tap on the row can
 * hand that entry to the registered OnRecommendClickListener.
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
import in.dormeno.model.bean.RecommendWords;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.manager.ImageLoader;

import java.util.Collection;

/**
 * 作品推荐语适配器
 *
 */
public final class WorkRecommendWordsAdapter extends BaseRecyclerAdapter {
    private boolean enabled = true;
    /**
     * May be null, in which case row taps do nothing.
     */
    public WorkRecommendWordsAdapter.OnRecommendClickListener clickListener;
    /**
     * Built once in the constructor and reused for every avatar request.
     */
    private Transformation avatarTransform;
    private UniqueList<RecommendWords> words;
    private Context context;

    public WorkRecommendWordsAdapter(Context context) {
        this.context = context;
        this.words = new UniqueList<>();
        this.avatarTransform = RoundedImageTransforms.avatarTransform();
    }

    /**
     * 清空数据
     */
    public final void clearItems() {
        // Neither this method nor addItems notifies the RecyclerView that the data changed.
        synchronized (words) {
            words.clear();
        }
    }


    /**
     * 增加数据
     *
     * @param collection
     */
    public final void addItems(Collection<RecommendWords> collection) {
        synchronized (words) {
            words.addAll(collection);
        }
    }

    @Override
    public final int getAdapterItemCount() {
        return words.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        // Positions outside the data are skipped. With a header, position 0 is the header and
        // entries sit at 1..size; without one, entries sit at 0..size-1. For example, with a
        // header and 3 entries, position 1 binds entry 0 and position 3 binds entry 2, while
        // positions 0 and 4 return early.
        if (pos >= getItemCount()) {
            return;
        } else if ((customHeaderView != null && pos > words.size()) || (customHeaderView == null && pos >= words.size())) {
            return;
        } else if (customHeaderView != null && pos <= 0) {
            return;
        }

        ViewHolder holder = (ViewHolder) viewHolder;
        RecommendWords words = this.words.get(customHeaderView != null ? pos - 1 : pos);
        if (words.getAuthor() != null) {
            // An author with no avatar key still gets a request, for the loading drawable, so the
            // same placeholder, round transform and sizing apply.
            RequestCreator creator = TextUtils.isEmpty(words.getAuthor().getAvatar()) ?
                    Picasso.get().load(R.drawable.image_loading_1x1) :
                    Picasso.get().load(ImageUrls.avatarUrl(words.getAuthor().getAvatar()));

            creator.placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .transform(avatarTransform)
                    .resizeDimen(R.dimen.avatar_width_33, R.dimen.avatar_height_33)
                    .centerCrop()
                    .into(holder.avatar);

            ImageLoader.getInstance(context);
            ImageLoader.loadImage(words.getAuthor().getAdornMedal(), holder.medalImage);
        } else {
            // A recycled holder can still hold a pending request or an image from an earlier row,
            // so both views are cancelled and cleared when the entry has no author.
            Picasso.get().cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(null);
            Picasso.get().cancelRequest(holder.medalImage);
            holder.medalImage.setImageDrawable(null);
        }

        // Kept for onRecommendLayoutClick, which passes it to the listener.
        holder.words = words;

        holder.from.setText(context.getString(R.string.activity_recommend_words_from, words.getFavouriteTitle()));
        // Left blank when the entry has no author.
        holder.author.setText(words.getAuthor() != null ? context.getString(R.string.activity_recommend_words_author, words.getAuthor().getUsername()) : "");
        holder.recommend.setText(words.getRecommend());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work_recommend_words, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner class rather than a static one, so its click handler can reach the adapter's
     * clickListener.
     */
    class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

        @Bind(R.id.avatar)
        ImageView avatar;

        @Bind(R.id.author)
        TextView author;

        @Bind(R.id.from)
        TextView from;

        @Bind(R.id.recommend)
        TextView recommend;

        @Bind(R.id.medal_image)
        ImageView medalImage;

        RecommendWords words;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields and attaches the @OnClick handler to this row's views.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.recommend_words_layout)
        public void onRecommendLayoutClick(View view) {
            if (clickListener != null) {
                clickListener.onRecommendClick(words);
            }
        }
    }

    public interface OnRecommendClickListener {

        void onRecommendClick(RecommendWords words);
    }
}
