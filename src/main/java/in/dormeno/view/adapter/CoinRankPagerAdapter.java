/*
 * Pages through the weekly coin ranking, one page per WeekRank in items, numbered from 1 by
 * position. instantiateItem inflates a fresh page each time, fills it only when the entry has both
 * a user and a book, and wires taps to open the user's profile, open the book's share url, or move
 * the pager to the next page. Because getItemPosition returns POSITION_NONE, every page is
 * destroyed and rebuilt whenever the adapter reports a data change.
 */
package in.dormeno.view.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.WeekRank;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.OtherUserActivity;

import java.util.ArrayList;
import java.util.List;

public class CoinRankPagerAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Public and changed by callers; getCount reads its size directly, so callers must call
     * notifyDataSetChanged after changing it.
     */
    public List<WeekRank> items = new ArrayList<>();

    public CoinRankPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        View view = View.inflate(activity, R.layout.item_coin_rank_square, null);
        ImageView medalImage = (ImageView) view.findViewById(R.id.medal_image);
        ImageView avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView rankNoText = (TextView) view.findViewById(R.id.tv_rank_no);
        TextView userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        TextView signatureText = (TextView) view.findViewById(R.id.tv_user_signature);
        TextView bookNameText = (TextView) view.findViewById(R.id.tv_book_name);
        TextView coinText = (TextView) view.findViewById(R.id.tv_coin);
        TextView nextText = (TextView) view.findViewById(R.id.tv_next);
        LinearLayout userLayout = (LinearLayout) view.findViewById(R.id.ll_user);
        RelativeLayout bookLayout = (RelativeLayout) view.findViewById(R.id.rl_book);
        User user = items.get(position).user;
        Book book = items.get(position).book;
        // An entry missing its user or book still gets a page added, but the page stays blank and
        // has no click listeners.
        if(user!=null && book!=null){
            Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar())).placeholder(R.drawable.image_default_avatar).transform(RoundedImageTransforms.avatarTransform()).into(avatarImage);
            userNameText.setText(items.get(position).user.getUsername());
            signatureText.setText(items.get(position).user.getSignature());
            bookNameText.setText(items.get(position).book.getTitle());
            rankNoText.setText(String.valueOf(position + 1));
            ImageLoader.getInstance(activity);
            ImageLoader.loadImage(user.getAdornMedal(),medalImage);
            coinText.setText(activity.getString(R.string.coin_rank_pager, items.get(position).gold));
        //查看用户信息
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Listeners read items.get(position) when tapped, not when the page was built, so
                // they see whatever entry is at that index at that moment.
                args.putSerializable("user", items.get(position).user);
                Navigator.openActivityWithExtras(activity, OtherUserActivity.class, args);
            }
        });
        //查看书籍信息
        bookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("url", items.get(position).book.getShareUrl());
                Navigator.openActivityWithExtras(activity, IntentActivity.class,args);
            }
        });
        //跳转下一个
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is cast to ViewPager, so this adapter works only inside one; on
                // the last page ViewPager clamps position + 1 to the final index.
                ViewPager viewPager = (ViewPager)viewGroup;
                viewPager.setCurrentItem(position+1);
            }
        });}
        // The page is added to the container here, matching destroyItem, which removes it.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
//        将所有界面更新
        return POSITION_NONE;
    }
}
