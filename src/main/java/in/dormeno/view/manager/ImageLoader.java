/*
 * Loads an image into an ImageView with Picasso, showing the blank medal drawable as the
 * placeholder, as the error image and in place of a null or empty URL. The static loadImage does
 * not use the singleton's stored context.
 */
package in.dormeno.view.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.dormeno.app.R;

/**
 * 负责统一处理Image
 */
public final class ImageLoader {
    private static ImageLoader instance;
    protected final String className = getClass().getName();
    private Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static void loadImage(String image, ImageView imageView) {
        // Picasso rejects an empty path, so the empty case loads the drawable resource instead.
        RequestCreator rc = TextUtils.isEmpty(image) ? Picasso.get().load(R.drawable.icon_default_medal_blank) : Picasso.get().load(image);
        rc.placeholder(R.drawable.icon_default_medal_blank).error(R.drawable.icon_default_medal_blank).into(imageView);
    }

}
