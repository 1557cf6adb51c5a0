/*
 * Base for binders that draw a single message dialog: it hands the library binder a null adapter
 * and keeps the dialog in a protected field, which is null until assigned.
 */
package in.dormeno.control.binder;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import in.dormeno.model.bean.Dialog;

/**
 * <p/>
 * Base message binder
 */
public abstract class BaseMessageBinder extends DataBinder {

    protected Dialog dialog;

    protected BaseMessageBinder() {
        super(null);
    }

    public static class BaseMessageHolder extends UltimateRecyclerviewViewHolder {

        public BaseMessageHolder(View itemView) {
            super(itemView);
        }
    }
}
