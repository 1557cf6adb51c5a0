package in.dormeno.control.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.c;
import com.marshalchen.ultimaterecyclerview.d;

import in.dormeno.app.R;
import in.dormeno.model.bean.MessageItem;

import java.util.List;

/**
 * <p/>
 * Default feed binder.
 */
public final class DefaultFeedBinder extends com.marshalchen.ultimaterecyclerview.a.a {

    private Context context;
    private List<MessageItem> items;

    @Override
    public final d a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_default_feed, parent, false);
        // Context must be set before the first inflate. Every row from this binder gets the
        // rejected color as its background.
        view.setBackgroundColor(context.getResources().getColor(R.color.rejected));
        return new DefaultFeedHolder(view);
    }

    /**
     * Binding does nothing, so every row shows the inflated layout unchanged whatever its
     * position.
     */
    @Override
    public final void a(d holder, int position) {

    }

    public DefaultFeedBinder(c adapter, List<MessageItem> itemList, Context context) {
        super(adapter);

        this.context = context;
        this.items = itemList;
    }

    final class DefaultFeedHolder extends d {

        DefaultFeedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
