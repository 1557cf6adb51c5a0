/*
 * Builds Picasso transformations that draw a border around an image and round it, using sizes and
 * colours from the app resources: rounded corners for covers and an oval for avatars.
 */
package in.dormeno.control.util;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;

/**
 * 图片圆角及边框
 */
public final class RoundedImageTransforms {

    /**
     * Builds a new Transformation on every call from app resources, so DormeNoAppLike.getInstance()
     * must already be non-null.
     */
    public static Transformation coverTransform() {
        return new RoundedTransformationBuilder()
                .borderWidth(DormeNoAppLike.getInstance().getResources().getDimensionPixelSize(
                        R.dimen.cover_border_width))
                .borderColor(DormeNoAppLike.getInstance().getResources().getColor(R.color.cover_border_color))
                .cornerRadius(DormeNoAppLike.getInstance().getResources().getDimension(R.dimen.cover_radius))
                .oval(false)
                .build();
    }

    /**
     * Produces an oval with the same border width as covers but the avatar border colour. No
     * corner radius is set because the oval shape replaces the corners. Resources are read through
     * DormeNoAppLike.getInstance() on each call, so that instance must exist first.
     */
    public static Transformation avatarTransform() {
        return new RoundedTransformationBuilder()
                .borderWidth(DormeNoAppLike.getInstance().getResources().getDimensionPixelSize(
                        R.dimen.cover_border_width))
                .borderColor(DormeNoAppLike.getInstance().getResources().getColor(R.color.avatar_border_color))
                .oval(true)
                .build();
    }
}
