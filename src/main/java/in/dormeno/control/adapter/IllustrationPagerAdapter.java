/*
 * Pages through full-size illustrations, one zoomable PhotoView per path. All page views are
 * created, and their image loads started, in the constructor. instantiateItem and destroyItem then
 * only attach and detach those same views, so paging back to a page does not reload it.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 插图浏览适配器
 */
public class IllustrationPagerAdapter extends PagerAdapter {

    public Context context;

    public List<String> paths;

    public List<View> views;

    /**
     * 本地文件直接加载，否则按网络地址加载
     */
    public IllustrationPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.paths = urls;
        // A null or empty path list leaves views null, which getCount reports as zero pages.
        if (paths != null && paths.size() != 0) {
            views = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                boolean isShowLoading = new File(path).exists();
                PhotoView photoView = new PhotoView(this.context);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                views.add(photoView);
                // A path naming an existing file is loaded from disk; any other path goes through
                // largeImageUrl. An empty path loads the error drawable directly.
                if (isShowLoading) {
                    (TextUtils.isEmpty(paths.get(i)) ? Picasso.get().load(R.drawable.image_error) : Picasso.get().load(new File(path))).placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).into(photoView);
                } else {
                    (TextUtils.isEmpty(paths.get(i)) ? Picasso.get().load(R.drawable.image_error) : Picasso.get().load(ImageUrls.largeImageUrl(paths.get(i)))).placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).into(photoView);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that is already attached is not added again.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list after removal and keeps its loaded image for the next time
        // the page is shown.
        container.removeView(views.get(position));
    }
}
