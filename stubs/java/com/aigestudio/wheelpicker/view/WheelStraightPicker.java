// Stand-in for WheelPicker 1.0.x (com.aigestudio.wheelpicker), which no registry serves: the straight
// wheel draws the selected item in the middle and its neighbours above and below.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelStraightPicker extends AbstractWheelPicker {

    /** Items shown above and below the selected one. */
    private static final int SIDE_ITEMS = 2;

    public WheelStraightPicker(Context context) {
        super(context);
    }

    public WheelStraightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : data) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        // The height is always five rows, the selected item and two on each side, because this
        // stub has no setting for the item count that WheelPicker offers.
        int height = itemHeight() * (SIDE_ITEMS * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int offset = -SIDE_ITEMS; offset <= SIDE_ITEMS; offset++) {
            int index = itemIndex + offset;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? currentTextColor : textColor);
            canvas.drawText(data.get(index), centerX, centerY + offset * itemHeight(), paint);
        }
    }
}
