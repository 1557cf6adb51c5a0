/*
 * Full-page view for an illustration page: it inflates a layout containing one image view, binds
 * that view, and takes its background from the theme. The pager adapter sets imagePath and posts
 * the loader. The loader's callback then resizes the image view to the picture's proportions, or
 * logs a failure event.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.umeng.analytics.MobclickAgent;

import in.dormeno.app.R;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Page;

import java.util.HashMap;
import java.util.Map;

public class IllustrationView extends FrameLayout {

    @Bind(R.id.image_view)
    public ImageView imageView;
    /**
     * Set by the pager adapter before the load is posted; read by the posted loader.
     */
    String imagePath;

    final class ImageLoadCallback implements Callback {


        Page page;

        public ImageLoadCallback(Page page) {
            this.page = page;
        }

        @Override
        public final void onSuccess() {
            // The ratio is the loaded drawable's width over its height, applied against the view's
            // current width; for example, 800 by 600 gives about 1.33.
            int viewWidth = imageView.getWidth();
            Drawable drawable = imageView.getDrawable();
            ViewSizer.setAspectRatio(imageView, viewWidth,
                    (float) drawable.getMinimumWidth() / (float) drawable.getMinimumHeight());
        }

        @Override
        public final void onError(Exception e) {
            Context context = getContext();
            // The failure event carries the page's first line, which is its image path, or a flag
            // when the page has none, plus the app version name.
            Map map = new HashMap<>();
            if (page != null && page.getLines() != null && page.getLines().size() != 0) {
                map.put("page_content", page.getLines().get(0));
            } else {
                map.put("page_content_empty", "true");
            }
            map.put("version_name", CommonUtils.getVersionName());
            MobclickAgent.onEvent(context, "pic_error", map);
        }
    }

    public IllustrationView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_illustration_view, this, true);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.content_background});
        // Resolves the theme's content background to a resource id, or 0 when the attribute is
        // unset. The array is recycled before the id is applied, as TypedArray requires.
        int backgroundId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        setBackgroundResource(backgroundId);
    }


}
