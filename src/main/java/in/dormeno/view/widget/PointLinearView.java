/*
 * Adds nothing to LinearLayout but the public checkedIndex, which starts at 0 and is set by the
 * owner as it marks dots.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of dot ImageViews that its owner adds. checkedIndex is the dot the owner last marked as
 * selected.
 */
public class PointLinearView extends LinearLayout {
    public int checkedIndex;

    public PointLinearView(Context context) {
        super(context);
    }

    public PointLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
