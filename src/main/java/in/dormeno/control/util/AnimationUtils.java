/*
 * Opens or closes a view by changing its layout height on each animation frame. When the animation
 * ends, an opened view is left sized to its content and a closed view is hidden.
 */
package in.dormeno.control.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class AnimationUtils {

    /**
     * 展开动画：高度从0增长到测量高度
     */
    public static void expand(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // targetHeight is measured before the view is shrunk, and expand animates toward it.
        final int targetHeight = view.getMeasuredHeight();

        // The height is set to 0 before the view becomes visible, so the view starts closed
        // instead of showing at full size for a frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        final Animation anim = new Animation() {
            @Override
            protected final void applyTransformation(final float interpolatedTime,
                                                     final Transformation t) {
                // Height grows linearly; for example, a target of 200 at time 0.5 gives 100. The
                // last frame switches to WRAP_CONTENT, so later content changes still resize the
                // view.
                view.getLayoutParams().height = (interpolatedTime == 1.0F
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public final boolean willChangeBounds() {
                return false;
            }
        };
        // Duration is the height in dp used as milliseconds; for example, 300 px at density 2.0
        // runs for 150 ms.
        anim.setDuration((int) (targetHeight / view.getContext().getResources()
                .getDisplayMetrics().density));
        view.startAnimation(anim);
    }

    /**
     * 收起动画：高度缩小到0后隐藏
     */
    public static void collapse(final View view) {
        // Starts from the last measured height, so the view must already have been laid out.
        final int initialHeight = view.getMeasuredHeight();
        final Animation anim = new Animation() {
            @Override
            protected final void applyTransformation(final float interpolatedTime,
                                                     final Transformation t) {
                // On the last frame the view becomes GONE and its layout height keeps its last
                // step value; expand sets the height back to 0 before opening.
                if (interpolatedTime == 1.0F) {
                    view.setVisibility(View.GONE);
                } else {
                    // Example: an initial height of 200 at time 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = (initialHeight -
                            (int) (initialHeight * interpolatedTime));
                    view.requestLayout();
                }
            }

            @Override
            public final boolean willChangeBounds() {
                return false;
            }
        };

        anim.setDuration((int) (initialHeight / view.getContext().getResources()
                .getDisplayMetrics().density));
        view.startAnimation(anim);
    }
}
