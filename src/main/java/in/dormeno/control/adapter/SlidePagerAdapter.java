/*
 * Builds a ViewPager banner of recommendations in three steps. setRecommends inflates one page per
 * Recommend, starts loading its cover into a 2:1 slot and keeps the pages in pageViews. getCount,
 * instantiateItem and destroyItem then map each pager position onto that list by position modulo
 * the list size, so with three or more entries the pager scrolls without end. A click on a cover
 * reaches the page's ViewHolder, which passes its Recommend to clickListener when one is set.
 * setRecommends must fill pageViews before the pager asks for pages, since instantiateItem reads
 * it.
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
import in.dormeno.model.bean.Recommend;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends PagerAdapter{
    private List<View> pageViews;
    private Context context;
    public List<Recommend> recommends;
    private int pageWidth;
    private int pageHeight;

    public RecommendClickListener clickListener;

    public SlidePagerAdapter(Context context) {
        this.context = context;
        pageWidth = CommonUtils.getScreenWidth(this.context);
        // Height is half the screen width, e.g. a 1080 px wide screen gives 540 px.
        pageHeight = pageWidth / 2;
    }

    public final synchronized void setRecommends(List<Recommend> recommends) {
        this.recommends = recommends;
        // On null or empty input the pages from an earlier call are left as they were and only an
        // error is logged. getCount still reports 0 because it reads recommends.
        if (null == this.recommends || this.recommends.size() == 0) {
            Logger.error("SlidePagerAdapter", "init recommend fail, no recommends!");
        } else {
            pageViews = new ArrayList<>();
            for(Recommend recommend : this.recommends) {
                View recommendView = LayoutInflater.from(context)
                        .inflate(R.layout.item_recommend_pager, null);
                ViewHolder holder = new ViewHolder(recommendView, recommend);

                // An entry without a cover loads the loading drawable itself instead of requesting
                // a URL.
                RequestCreator requestCreator = TextUtils.isEmpty(recommend.getCover())
                        ? Picasso.get().load(R.drawable.image_loading_1x1)
                        : Picasso.get().load(ImageUrls.bannerUrl(recommend.getCover()));

                requestCreator
                        .placeholder(R.drawable.image_loading_1x1)
                        .error(R.drawable.image_error)
                        .resize(pageWidth, pageHeight)
                        .centerCrop()
                        .into(holder.coverImage);

                pageViews.add(recommendView);
            }
        }
    }

    @Override
    public int getCount() {
        if (recommends == null) {
            return 0;
        }

        // three or more pages loop endlessly
        return recommends.size() < 3 ? recommends.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Modulo folds the huge looping range back onto the real pages, e.g. position 7 with 3
        // pages uses page 1.
        View v = pageViews.get(position % recommends.size());
        if (null == v) {
            return null;
        }

        // A page that is already attached is not added again, since a view can have only one
        // parent.
        if (null == v.getParent()) {
            container.addView(v);
        }
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView(pageViews.get(position % recommends.size()));
    }

    class ViewHolder {
        Recommend recommend;
        @Bind(R.id.cover_image)
        ImageView coverImage;

        ViewHolder(View rootView, Recommend recommend) {
            ButterKnife.bind(this, rootView);
            this.recommend = recommend;
        }

        @OnClick(R.id.cover_image)
        public void onRecommendFliperClick(View v) {
            if(null != clickListener){
                clickListener.onRecommendClick(recommend);
            }
        }
    }

    public interface RecommendClickListener {
        void onRecommendClick(Recommend recommend);
    }
}
