/*
 * Feeds a ViewPager with recommendation banner pages, each a cover image that Picasso loads at
 * screen width and half that height. With three or more recommendations the pager reports a
 * near-endless count and maps each page position back onto the list by modulo, so swiping wraps
 * around. With fewer than three, each page is shown once. Taps go to the optional listener, along
 * with the recommendation behind the page.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐封面轮播的ViewPager适配器
 */
public class VipSquareAdapter extends PagerAdapter {
	/**
	 * setRecommends may replace this, even with null; getCount treats null as no pages.
	 */
	private List<Recommend> recommends = new ArrayList<>();
	private Context context;
	public OnRecommendClickListener listener;
	private int screenWidth;
	private int coverHeight;

	public VipSquareAdapter(Context context) {
		this.context = context;
		this.screenWidth = CommonUtils.getScreenWidth(context);
		// Gives a 2:1 banner; e.g. a 1080-pixel-wide screen gives 540-pixel-tall covers.
		this.coverHeight = screenWidth / 2;
	}

	/**
	 * Two items give 2 pages, three or more give Integer.MAX_VALUE pages, and an empty or null
	 * list gives 0, so instantiateItem is not asked for pages of an empty list.
	 */
	@Override
	public int getCount() {
		// 设置成最大，使用户看不到边界
		return recommends == null ? 0
		                          : recommends.size() < 3 ? recommends.size()
		                                                  : Integer.MAX_VALUE;
	}

	/**
	 * Each page's key object is the view itself, because instantiateItem returns the view it adds.
	 */
	@Override public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override public Object instantiateItem(ViewGroup container, final int position) {
		// Position 7 with 3 recommendations maps to index 1.
		final int pos = position % recommends.size();

		// Inflated with no parent and added below with addView, so the container supplies default
		// layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_pager, null);
		final ViewHolder holder = new ViewHolder(view);

		(TextUtils.isEmpty(recommends.get(pos).getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
		                                                   : Picasso.get().load(ImageUrls.bannerUrl(recommends.get(pos).getCover())))
				.placeholder(R.drawable.image_loading_1x1)
				.error(R.drawable.image_error)
				.resize(screenWidth, coverHeight)
				.centerCrop()
				.into(holder.coverImage);

		// pos is fixed when the page is created, but the list is read at tap time, so the tap uses
		// whichever list is current then.
		holder.coverImage.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (listener != null) {
					listener.onRecommendClick(recommends.get(pos));
				}
			}
		});

		container.addView(view);
		return view;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned for this position.
		container.removeView((View) object);
	}

	public final void setRecommends(List<Recommend> recommends) {
		this.recommends = recommends;
		// Keeps the caller's list object itself; the pager recounts pages from it.
		notifyDataSetChanged();
	}

	public interface OnRecommendClickListener {
		void onRecommendClick(Recommend recommend);
	}

	class ViewHolder {
		@Bind(R.id.cover_image)
		ImageView coverImage;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
