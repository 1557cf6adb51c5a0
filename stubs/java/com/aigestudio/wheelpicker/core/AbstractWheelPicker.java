// Stand-in for WheelPicker 1.0.x (com.aigestudio.wheelpicker), which no registry serves: a small
// working wheel that shows its items, changes the selected one by dragging, and calls the listener.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    /** Hears the wheel: onWheelSelected when the user has moved it to another item. */
    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    /** A listener with empty methods, to override only what is needed. */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float deltaX, float deltaY) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    protected final List<String> data = new ArrayList<String>();
    protected int itemIndex;
    protected int textColor = 0xFF888888;
    protected int currentTextColor = 0xFF000000;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected OnWheelChangeListener listener;

    private float downY;
    private int downIndex;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        itemIndex = clamp(itemIndex);
        requestLayout();
        invalidate();
    }

    /** Moves the wheel to the item without calling the listener. */
    public void setItemIndex(int index) {
        itemIndex = clamp(index);
        invalidate();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getCurrentItem() {
        return data.isEmpty() ? null : data.get(itemIndex);
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Height of one item row in pixels. */
    protected int itemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = itemIndex;
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onWheelScrolling(0, event.getY() - downY);
                }
                itemIndex = clamp(downIndex - Math.round((event.getY() - downY) / itemHeight()));
                invalidate();
                return true;
            // The wheel stops on the item under the finger as it lifts, and a cancelled gesture
            // selects that item too; this stub has no fling, unlike WheelPicker, which keeps the
            // wheel turning after a quick swipe. Dragging up moves to later items: a drag of -100
            // px with 32 px rows gives downIndex - round(-3.125) = downIndex + 3.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                itemIndex = clamp(downIndex - Math.round((event.getY() - downY) / itemHeight()));
                invalidate();
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (itemIndex != downIndex) {
                        listener.onWheelSelected(itemIndex, data.get(itemIndex));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int clamp(int index) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(data.size() - 1, index));
    }
}
