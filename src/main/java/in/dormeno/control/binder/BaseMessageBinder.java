package in.dormeno.control.binder;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.d;

import in.dormeno.model.bean.Dialog;

/**
 * <p/>
 * Base message binder
 */
public abstract class BaseMessageBinder extends com.marshalchen.ultimaterecyclerview.a.a {

    protected Dialog dialog;

    /**
     * Null is passed to the super constructor. The dialog field must be set before binding.
     */
    protected BaseMessageBinder() {
        super(null);
    }

    public static class BaseMessageHolder extends d {

        public BaseMessageHolder(View itemView) {
            super(itemView);
        }
    }
}
