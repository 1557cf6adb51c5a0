/*
 * Shows plays as cover cards through BaseListAdapter's getView. The constructor computes a cover
 * size and a card size from screen width and column count. getView reuses the convert view and its
 * tagged holder and loads the cover through Picasso at that size. It then fills the title, the
 * scene count and a badge chosen from pay state and rank. Whether each load succeeds or fails,
 * RallyCoverCallback passes the computed sizes to ViewSizer.setSize for the holder's cover layout
 * and item layout.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Play;

public final class PlayRallyAdapter extends BaseListAdapter<Play> {

    private int coverWidth;
    private int coverHeight;

    private int itemWidth;
    private int itemHeight;


    private Transformation transformation;

    public PlayRallyAdapter(Context context) {
        super(context);

        // The column count comes from a resource, so it can vary by configuration.
        int column = this.context.getResources().getInteger(R.integer.book_rally_column);

        // Divides the width left after two outer margins and (column - 1) gaps evenly. For
        // example, a 720px screen with 16px margins, 12px spacing and 2 columns gives (720 - 32 -
        // 12) / 2 = 338.
        int coverWidth = (int) ((CommonUtils.getScreenWidth(this.context) - (2 * this.context.getResources().getDimension(R.dimen.book_rally_grid_horizontal_margin)) - ((column - 1) * this.context.getResources().getDimension(R.dimen.book_rally_grid_horizontal_spacing))) / column);
        // A 4/3 ratio: 338 becomes 450.67, which truncates to 450.
        int coverHeight = (int) (coverWidth * 1.33333333f);

        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;

        this.itemWidth = coverWidth;
        // Adds the title's top margin and height to the untruncated cover height, then truncates
        // the total once.
        this.itemHeight = (int) (this.itemWidth * 1.33333333f
                + this.context.getResources().getDimension(R.dimen.recommend_title_margin_top)
                + this.context.getResources().getDimension(R.dimen.recommend_title_height));

        Logger.warn("PlayRallyAdapter", "editor recommend item width:" + itemWidth + " height:" + itemHeight);

        transformation = RoundedImageTransforms.coverTransform();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a holder only for a new view; a recycled view already carries its
        // holder, so each view is bound to a holder only once.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_rally, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        Play book = getItem(position);

        RequestCreator requestCreator = null;

        if (TextUtils.isEmpty(book.getCover())) {
            requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {

            String coverUrl = ImageUrls.coverUrl(book.getCover());

            requestCreator = Picasso.get().load(coverUrl);
        }


        // Picasso cancels any pending request for a reused ImageView, so fast scrolling does not
        // show another card's cover.
        requestCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .resize(coverWidth, coverHeight)
                .centerCrop()
                .into(holder.cover, new RallyCoverCallback(holder.coverLayout, holder.itemLayout));

        holder.title.setText(book.getTitle());
        holder.screenCount.setText(DisplayFormatter.formatSceneCount(book));
        holder.screenCount.setVisibility(book.getSceneCount() == 0 ? View.GONE : View.VISIBLE);


        // The pay icon takes priority over rank. Otherwise rank 4 gets the gold icon, rank 3 the
        // silver icon, and any other rank hides the badge.
        if (book.isNeedPay()) {
            holder.titleImage.setVisibility(View.VISIBLE);
            holder.titleImage.setImageResource(R.drawable.icon_pay);
        }  else if (book.getRank() == 4) {

            holder.titleImage.setVisibility(View.VISIBLE);
            holder.titleImage.setImageResource(R.drawable.icon_rank_gold);
        } else if (book.getRank() == 3) {
            holder.titleImage.setVisibility(View.VISIBLE);
            holder.titleImage.setImageResource(R.drawable.icon_rank_silver);
        } else {
            holder.titleImage.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Non-static so it can read the adapter's size fields. It applies the same sizes on success
     * and on error, so a failed load leaves the card the same size as a loaded one.
     */
    final class RallyCoverCallback implements Callback {

        View coverView;
        View itemLayoutView;

        public RallyCoverCallback(View coverView, View itemLayoutView) {
            this.coverView = coverView;
            this.itemLayoutView = itemLayoutView;
        }

        @Override
        public void onSuccess() {
            ViewSizer.setSize(coverView, coverWidth, coverHeight);
            ViewSizer.setSize(itemLayoutView, itemWidth, itemHeight);
        }

        @Override
        public void onError(Exception e) {
            ViewSizer.setSize(coverView, coverWidth, coverHeight);
            ViewSizer.setSize(itemLayoutView, itemWidth, itemHeight);
        }
    }


    /**
     * Static, so a holder kept as a view tag holds no reference to the adapter.
     */
    static class ViewHolder {

        @Bind(R.id.cover_layout)
        View coverLayout;

        @Bind(R.id.item_layout)
        View itemLayout;

        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.title_image)
        ImageView titleImage;

        @Bind(R.id.screen_count)
        TextView screenCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
