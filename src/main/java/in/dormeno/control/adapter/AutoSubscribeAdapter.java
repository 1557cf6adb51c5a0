/*
 * Lists books with a title and an auto-subscribe switch each, and reports switch changes to the
 * public listener as a book id and the new state. One checked-change listener is attached to each
 * holder when the holder is built. That listener reads whatever item the holder shows at the
 * moment the switch changes.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.model.bean.AutoSubscribe;

// 自动订阅管理列表
public final class AutoSubscribeAdapter extends BaseListAdapter<AutoSubscribe> {

    /**
     * While it is null, switch changes still show on screen but are not reported.
     */
    public OnSubscribeChangeListener listener;

    public AutoSubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_manage_auto_subscribe, parent, false);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        AutoSubscribe item = getItem(position);
        holder.title.setText(item.getTitle());
        // Cleared first so that showing this book's state is not reported as a toggle.
        holder.item = null;
        holder.subscribeSwitch.setChecked(item.isAutoSubscribe());
        // Set after setChecked so that later taps are reported against this row's book, not the
        // book the reused row showed before.
        holder.item = item;

        return view;
    }

    // 每行列表
    class ViewHolder {

        AutoSubscribe item;

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.subscribe_switch)
        Switch subscribeSwitch;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            subscribeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads item when the change happens instead of capturing it, so a reused row
                    // reports the book it shows now.
                    if (listener != null && item != null)
                        listener.onSubscribeChanged(item.getBookId(),isChecked);
                }
            });
        }
    }

    public interface OnSubscribeChangeListener {
        void onSubscribeChanged(int bookId, boolean subscribed);
    }
}
