/*
 * Builds a white ListView inside a focusable, full-width popup and binds a LinkAdapter to it in
 * ViewHolder. A tap on a row dismisses the popup first and then, if the row holds a link, opens
 * IntentActivity with the link's name as the "url" extra.
 */
package in.dormeno.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import in.dormeno.control.adapter.LinkAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.StatPair;
import in.dormeno.view.activity.IntentActivity;

import java.util.List;

/**
 * Popup that lists the links found in a message. Tapping one opens it the way a link chosen in
 * PostOperationActivity is opened, through IntentActivity with the link under "url".
 */
public class ChooseLinkPanel {
    private Activity activity;
    public List<StatPair> links;
    public PopupWindow popupWindow;
    public ViewHolder holder;

    public ChooseLinkPanel(Activity activity) {
        // Assigned before holder is made, since ViewHolder's constructor hands this activity to
        // the LinkAdapter and later to Navigator.
        this.activity = activity;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        holder = new ViewHolder(listView);
        // Full width with a height that wraps the list; the last argument makes the popup
        // focusable so that it takes the back key.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Does nothing when the popup is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final class ViewHolder {
        public ListView listView;
        public LinkAdapter adapter;

        ViewHolder(ListView listView) {
            this.listView = listView;
            adapter = new LinkAdapter(activity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup closes on every tap; a null item only skips opening a screen.
                    StatPair link = adapter.getItem(position);
                    dismiss();
                    if (link != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", link.name);
                        Navigator.openActivityWithExtras(activity, IntentActivity.class, bundle);
                    }
                }
            });
        }
    }
}
