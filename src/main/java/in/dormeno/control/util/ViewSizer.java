/*
 * Sizes views in pixels by writing a width and height into their layout params. setAspectRatio
 * derives the height and then goes through setSize.
 */
package in.dormeno.control.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sets a view's size in pixels through its layout params.
 */
public final class ViewSizer {

    /**
     * A view without layout params gets new ones of the given size.
     */
    public static void setSize(View view, int width, int height) {
        // Existing params are changed in place, so their type and any margins stay as they were.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Keeps the given width and sets the height from the width-to-height ratio, e.g. 300 px at
     * ratio 1.5 gives 200 px. A ratio that is not positive leaves the view as it is.
     */
    public static void setAspectRatio(ImageView view, int width, float ratio) {
        // Written as a negated test so that NaN is rejected too, which ratio <= 0 would let
        // through.
        if (!(ratio > 0)) {
            return;
        }
        // Rounds to the nearest pixel; for example, 100 px at ratio 3 gives 33.
        setSize(view, width, Math.round(width / ratio));
    }
}
