/*
 * A GridView that reports a tap on empty space, where no item lies under the finger, while still
 * passing every event to the grid's normal handling.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

public class TouchyGridView extends GridView
{
    private boolean downOnEmpty;
    private float downX, upX, downY, upY;
    public OnTapListener listener;

    public TouchyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition returns INVALID_POSITION when the press misses every item, and
                // only then is the start point recorded.
                downOnEmpty = position == AdapterView.INVALID_POSITION;
                if (downOnEmpty)
                {
                    downX = ev.getX();
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();
                if (downOnEmpty)
                {
                    // A tap means moving less than 10 pixels on both axes: down at (100,100) and
                    // up at (105,108) fires, up at (115,100) does not.
                    if (Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10)
                    {
                        if (listener != null)
                        {
                            listener.onTap();
                        }
                    }
                }
                break;
        }
        // Events go on to GridView either way, so item clicks and scrolling still work.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTapListener
    {
        void onTap();
    }
}
