/*
 * Drives a ViewPager banner of recommended plays. loadRecommends has to run before the pager asks
 * for pages: it inflates one page per recommendation, starts each banner image load and keeps the
 * views in pageViews. Once three or more items exist, getCount reports a huge count so the pager
 * can keep scrolling. instantiateItem and destroyItem map each position back to a stored page by
 * taking it modulo the list size.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.RecommendPlay;

import java.util.ArrayList;
import java.util.List;

public class PlaySlidePagerAdapter extends PagerAdapter{
    /**
     * 当前全部推荐
     */
    public List<RecommendPlay> recommends;
    public OnRecommendClickListener listener;
    private List<View> pageViews;
    private Context context;
    private int screenWidth;
    private int coverHeight;

    public PlaySlidePagerAdapter(Context context) {
        this.context = context;

        // The banner spans the full screen width at half that height; for example, 1080 px wide
        // gives 540 px tall.
        screenWidth = CommonUtils.getScreenWidth(this.context);
        coverHeight = screenWidth / 2;
    }


    /**
     * 发起加载推荐的动作
     * pageViews中保存回填完成的View
     *
     * @param boardRecommends 推荐列表
     */
    synchronized public void loadRecommends(List<RecommendPlay> boardRecommends) {
        this.recommends = boardRecommends;
        // recommends is assigned before this check, so a null or empty list still replaces the
        // earlier data and getCount then reports 0, while pageViews keeps its old views.
        if (recommends == null || recommends.size() == 0) {
            Logger.error("PlaySlidePagerAdapter", (Object) "init recommend fail, no recommends!");
            return;
        }

        pageViews = new ArrayList<>();
        for (RecommendPlay boardRecommend : boardRecommends) {
            // Inflated with no parent because the view is added to the pager container later, in
            // instantiateItem.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_pager, null);
            ViewHolder holder = new ViewHolder(view, boardRecommend);
            pageViews.add(view);
            RequestCreator creator;
            if (TextUtils.isEmpty(boardRecommend.getCover())) {
                creator = Picasso.get().load(R.drawable.image_loading_1x1);
            } else {
                creator = Picasso.get().load(ImageUrls.bannerUrl(boardRecommend.getCover()));
            }

            // resize uses the exact pixel size computed in the constructor, so centerCrop fills
            // the whole banner.
            creator.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .resize(screenWidth, coverHeight)
                    .centerCrop()
                    .into(holder.coverImage);
        }
    }

    @Override
    public int getCount() {
        if( recommends == null)
        {
            return 0;
        }
        // With fewer than three items the pager shows exactly that many pages. With three or more
        // it reports Integer.MAX_VALUE and positions wrap; for example, position 7 with 3 items
        // shows page 7 % 3 = 1.
        return recommends.size() < 3 ? recommends.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Several positions can share one page view, so the view is added only when it has no
        // parent; a view that is already showing is returned without a second addView, which would
        // throw.
        View v = pageViews.get(position % recommends.size());
        if (v != null && v.getParent() == null) {
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo as instantiateItem to find the view to detach.
        container.removeView(pageViews.get(position % recommends.size()));
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(RecommendPlay recommend);
    }

    /**
     * Non-static so onRecommendFliperClick can read the adapter's listener; each page keeps its
     * own recommendation to report on click.
     */
    class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView coverImage;
        RecommendPlay recommend;

        ViewHolder(View view, RecommendPlay recommend) {
            ButterKnife.bind(this, view);
            this.recommend = recommend;
        }

        @OnClick(R.id.cover_image)
        public void onRecommendFliperClick(View view) {
            // Clicks are ignored while no listener is set.
            if (listener != null) {
                listener.onRecommendClick(recommend);
            }
        }
    }

}
