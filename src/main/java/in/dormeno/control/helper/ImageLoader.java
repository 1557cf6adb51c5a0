/*
 * Starts Picasso loads into an ImageView from a non-empty String, a File, a Uri or an Integer
 * resource id. Each load uses a shared error image and loading placeholder and decodes in RGB_565.
 * The singleton only holds the context it was first given; load is static and does not use that
 * context.
 */
package in.dormeno.control.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.dormeno.app.R;

import java.io.File;

/**
 * 图片加载
 *
 */
public final class ImageLoader {
    private Context context;
    private static ImageLoader instance;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 图片加载实例
     */
    public static synchronized ImageLoader getInstance(Context context) {
        // Later calls get the first instance back, whatever context they pass.
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param source    uri
     * @param imageView view
     */
    public static void load(Object source, ImageView imageView, Callback callback) {
        RequestCreator creator;
        if (source instanceof String && !TextUtils.isEmpty((String) source)) {
            creator = Picasso.get().load((String) source);
        } else if (source instanceof File) {
            creator = Picasso.get().load((File) source);
        } else if (source instanceof Uri) {
            creator = Picasso.get().load((Uri) source);
        } else if (source instanceof Integer) {
            creator = Picasso.get().load((Integer) source);
        } else {
            // Null, an empty string or any other type starts no request and leaves the ImageView
            // as it is.
            return;
        }
        // RGB_565 takes 2 bytes a pixel instead of 4 and has no alpha channel.
        creator.config(Bitmap.Config.RGB_565)
                .error(R.drawable.image_error)
                .placeholder(R.drawable.image_loading_1x1);

        if (callback == null) {
            creator.into(imageView);
        } else {
            creator.into(imageView, callback);
        }
    }
}
