package in.dormeno.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.d;

/**
 * 基类适配器
 *
 */
public abstract class BaseRecyclerAdapter extends UltimateViewAdapter {
    /**
     * Final, so every subclass returns a plain d built from this view.
     */
    @Override
    public final RecyclerView.ViewHolder a(View view) {
        return new d(view);
    }
}
