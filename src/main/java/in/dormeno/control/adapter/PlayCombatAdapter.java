/*
 * Backs a RecyclerView list of plays with rank medals, where an index holding null in the play
 * list shows as an ad row. Callers fill the list through clear and addPlays. getItemViewType maps
 * each adapter position to a row type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it either from one of three ad sources or from the Play at that index.
 * Taps on a play row go to itemClickListener with the bound Play, and taps on an image ad go to it
 * with null.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;

import java.text.SimpleDateFormat;
import java.util.Collection;

public final class PlayCombatAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Index i here is adapter position i, or i+1 when a header view is set; null entries stand for
     * ad rows.
     */
    private UniqueList<Play> plays;
    private Transformation coverTransform;
    private SimpleDateFormat dateFormat;
    /**
     * Read each time one of the first three play rows binds, so a change shows only on rows bound
     * after it.
     */
    public boolean showRankImage = true;
    public PlayClickListener itemClickListener;//回调接口
    /**
     * Ad sources, tried in this order when an ad row binds: nativeAd, then expressAd, then a
     * non-empty adImageUrl. Only the first one that is set is shown.
     */
    public NativeContent nativeAd;
    public NativeExpressADView expressAd;
    public String adImageUrl;


    public PlayCombatAdapter(Context context) {
        this.context = context;
        this.plays = new UniqueList<Play>();
        this.coverTransform = RoundedImageTransforms.coverTransform();
        this.dateFormat = new SimpleDateFormat(context.getString(R.string.common_update_date_format));
    }

    /**
     * Only the data changes here; no change notification is sent to the RecyclerView.
     */
    public void clear() {
        synchronized (this.plays) {
            this.plays.clear();
        }
    }

    /**
     * Appends the collection to the list; a null element in it later binds as an ad row.
     */
    public void addPlays(Collection<Play> newPlays) {
        synchronized (this.plays) {
            this.plays.addAll(newPlays);
        }
    }

    /**
     * This overload returns null; rows are created through the two-argument overload below.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 4 is an ad row, 0 a play row and 1 the header. Any other type reuses
        // customLoadMoreView.
        UltimateRecyclerviewViewHolder viewHolder = null;
        if (viewType == 1) {
            viewHolder = new UltimateRecyclerviewViewHolder(customHeaderView);
        } else if (viewType == 4){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_subscribe_ad, parent, false);
            viewHolder = new AdHolder(itemView);
        } else if (viewType == 0){
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_combat, parent, false);
            viewHolder = new ViewHolder(rootView);
        } else if (viewType == 2) {
            viewHolder = new UltimateRecyclerviewViewHolder(customLoadMoreView);
        } else {
            viewHolder = new UltimateRecyclerviewViewHolder(customLoadMoreView);
            // Only types outside 0, 1, 2 and 4 are hidden on an empty list, so such a footer shows
            // nothing until plays arrive, while type 2 stays visible.
            if (plays.size() == 0) {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }

        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts null ad placeholders too, since they take up indices in the play list.
        return plays.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only play rows are rechecked. A null at that index becomes an ad row (type 4), so bind
        // never reads fields of a null play. With a header, adapter position 1 is plays index 0.
        int viewType = super.getItemViewType(position);
        if (viewType == 0) {
            if (plays.get(customHeaderView != null ? position - 1 : position) == null) {
                viewType = 4;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen in onCreateViewHolder from the view type, picks which branch
        // fills the row.
        if (holder instanceof AdHolder){
            AdHolder adHolder = (AdHolder) holder;
            if (nativeAd != null){
                //获取广告素材
                Picasso.get().load(nativeAd.getImg_url()).fit().centerCrop().into(adHolder.ivAd);
                //AD曝光上报
                nativeAd.reportShow(adHolder.frameLayout, nativeAd);
                //AD点击上报
                final NativeContent shownAd = nativeAd;
                // The listener captures shownAd, so a tap reports against the ad shown at bind
                // time even if nativeAd is later replaced.
                adHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shownAd.reportClick(v, shownAd);
                    }
                });
            } else if (expressAd != null){
                // Re-attach only when this holder does not already show expressAd as its first
                // child, so rebinding the same row skips another render.
                if (adHolder.frameLayout.getChildCount() <= 0 || adHolder.frameLayout.getChildAt(0) != expressAd){
                    if (adHolder.frameLayout.getChildCount() > 0){
                        adHolder.frameLayout.removeAllViews();
                    }

                    // A view can have only one parent, so expressAd is detached from any row that
                    // held it before being added here; at most one row shows it at a time.
                    if (expressAd.getParent() != null) {
                        ((ViewGroup) expressAd.getParent()).removeView(expressAd);
                    }
                    // Full width, height from its content, centred in the RelativeLayout
                    // container.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    expressAd.setLayoutParams(params);
                    adHolder.frameLayout.addView(expressAd);
                    expressAd.render();
                }
            } else if (!TextUtils.isEmpty(adImageUrl)){
                Picasso.get().load(adImageUrl).fit().centerCrop().into(adHolder.ivAd);
                adHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives null to mark a tap on the image ad rather than on
                        // a play.
                        PlayCombatAdapter.this.itemClickListener.onPlayClick(null);
                    }
                });
            }
        } else if (holder instanceof ViewHolder) {
            int dataPosition = position;
            // Skips positions outside the play range. Example with a header and 5 plays: positions
            // 1 to 5 pass, while 0 and 6 return early.
            if (position >= getItemCount() ||
                    (customHeaderView != null ? position > plays.size() : position >= plays.size()) ||
                    (customHeaderView != null && position <= 0)) {
                return;
            }
            // Shift past the header so adapter position 1 reads plays index 0.
            if (customHeaderView != null) {
                dataPosition--;
            }
            ViewHolder viewHolder = (ViewHolder) holder;
            // This index holds a non-null Play, since null entries got type 4 and an AdHolder.
            Play play = plays.get(dataPosition);

            // 设置封面
            RequestCreator coverImage = TextUtils.isEmpty(play.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(ImageUrls.posterUrl(play.getCover()));
            // An empty cover loads the loading drawable itself; either way the image is rounded by
            // coverTransform, resized to the list cover dimensions and centre-cropped.
            coverImage.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(coverTransform)
                    .resizeDimen(R.dimen.list_cover_width, R.dimen.list_cover_height)
                    .centerCrop()
                    .into(viewHolder.cover);

            // 设置标题
            viewHolder.title.setText(play.getTitle());

            // 设置作者
            String authorText = "";
            // Only the first author is shown; no author leaves an empty name in the formatted
            // string.
            if (play.getAuthor() != null && play.getAuthor().size() > 0) {
                authorText = ((User) play.getAuthor().get(0)).getUsername();
            }
            viewHolder.author.setText(context.getString(R.string.activity_base_book_list_author, authorText));

            // Kept so onItemClick can report which play this row shows; each bind overwrites it
            // for recycled rows.
            viewHolder.play = play;

            // 排名图标
            if (dataPosition == 0) {
                // Medals go to plays indices 0 to 2 only, and showRankImage can hide them.
                // Every branch sets visibility, so a recycled row never keeps an old medal.
                viewHolder.rankImage.setVisibility(showRankImage? View.VISIBLE : View.GONE);
                viewHolder.rankImage.setImageResource(R.drawable.icon_rank_first);
            } else if (dataPosition == 1) {
                viewHolder.rankImage.setVisibility(showRankImage? View.VISIBLE : View.GONE);
                viewHolder.rankImage.setImageResource(R.drawable.icon_rank_second);
            } else if (dataPosition == 2) {
                viewHolder.rankImage.setVisibility(showRankImage? View.VISIBLE : View.GONE);
                viewHolder.rankImage.setImageResource(R.drawable.icon_rank_third);
            } else {
                viewHolder.rankImage.setVisibility(View.GONE);
            }

            // 设置信念值
            viewHolder.belief.setText(context.getString(R.string.activity_base_book_list_belief, DisplayFormatter.formatLargeNumber(play
                    .getBelief())));
            // 显示战斗力
            viewHolder.combat.setText(context.getString(R.string.activity_base_book_list_combat, DisplayFormatter.formatLargeNumber(play
                    .getCombat())));
            // 显示分场
            viewHolder.screenCount.setText(DisplayFormatter.formatSceneCount(play));
            // Both cases set visibility, so a recycled row never keeps the state of the play it
            // showed before.
            viewHolder.screenCount.setVisibility(play.getSceneCount() == 0 ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * Holds an ad row's views; ButterKnife fills the four fields from the row layout in the
     * constructor.
     */
    class AdHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.content)
        RelativeLayout frameLayout;
        @Bind(R.id.iv)
        ImageView ivAd;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;
        @Bind(R.id.tv_tips)
        TextView tvTips;

        public AdHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a play row's views and the Play last bound to it.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.cover_image) ImageView cover;
        @Bind(R.id.title_text) TextView title;
        @Bind(R.id.author_text) TextView author;
        @Bind(R.id.combat_text) TextView combat;
        @Bind(R.id.belief_text) TextView belief;
        @Bind(R.id.screen_count) TextView screenCount;
        @Bind(R.id.rank_image) ImageView rankImage;


        Play play;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Reports the Play stored at this holder's last bind.
         */
        @OnClick(R.id.item_layout)
        public void onItemClick(View view) {
            //如果监听器不为null
            if(itemClickListener !=null){
                //将信息返回给实现类
                itemClickListener.onPlayClick(play);
            }
        }

    }

    //定义回调接口
    public static interface PlayClickListener {
        /**
         * Receives the tapped Play, or null when the tap was on an image ad row.
         */
        void onPlayClick(Play play);
    }

}
