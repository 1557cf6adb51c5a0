/*
 * Pages the images in the app's emotion assets folder across a pager, with each page a GridView of
 * asset paths. The constructor builds every page up front: populatePages lists the files and
 * splits them into pages one cell short of the grid size. It pads the last page with empty strings
 * and ends each page with delete.png. Tapping a cell posts an EmotionSelectedEvent for that cell
 * on the shared event bus.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.control.helper.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> pageViews;

    public EmotionPagerAdapter(Context context) {
        this.context = context;

        this.pageViews = new ArrayList<>();

        populatePages();
    }

    private void populatePages() {
        List<String> emotions = listEmotionFiles();
        int column = context.getResources().getInteger(R.integer.emotion_column_count);
        int row = context.getResources().getInteger(R.integer.emotion_row_count);

        pageViews.clear();

        // One cell per page is reserved for the delete entry. For example, 7 columns by 3 rows
        // hold 20 emotions per page, so 45 files make ceil(2.25) = 3 pages, and the last page
        // holds 5 emotions, 15 empty strings and delete.png.
        int pageSize = column * row - 1;
        float pageCount = (float)emotions.size() / pageSize;
        for (int i = 0; i < (int) Math.ceil(pageCount); i++) {
            List<String> pageEmotions = new ArrayList<>();
            for (int j = i * pageSize; j < (i + 1) * pageSize; j++) {
                if (j < emotions.size()) {
                    pageEmotions.add(emotions.get(j));
                } else {
                    pageEmotions.add("");
                }
            }
            pageEmotions.add("delete.png");
            pageViews.add(createGridEmotionView(pageEmotions));
        }
    }

    private View createGridEmotionView(List<String> emotions) {
        // Inflated without a parent; the page joins the pager's container only in instantiateItem.
        View pageView = LayoutInflater.from(context).inflate(R.layout.item_emotion_grid, null);
        ViewHolder holder = new ViewHolder(pageView);
        holder.itemAdapter.emotions = emotions;
        holder.itemAdapter.notifyDataSetChanged();
        return pageView;
    }

    private List<String> listEmotionFiles() {
        try {
            List<String> files = new ArrayList<>();
            String[] names = context.getAssets().list("emotion");
            for (String filename : names) {
                // Each name is prefixed with emotion/, so entries are paths relative to the assets
                // root.
                files.add("emotion/" + filename);
            }
            return files;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // POSITION_NONE makes the pager rebuild its pages when the data changes
    @Override public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Out-of-range positions are ignored rather than throwing.
        if (position < 0 || position >= pageViews.size()) {
            return;
        }
        container.removeView(pageViews.get(position));
    }

    /**
     * Inner class, so it can build the item adapter with the pager's context. Each page gets its
     * own holder and item adapter, and the grid's click listener keeps the holder reachable.
     */
    class ViewHolder {
        @Bind(R.id.emotion_grid) GridView emotionGrid;

        EmotionPagerItemAdapter itemAdapter;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            itemAdapter = new EmotionPagerItemAdapter(context);
            emotionGrid.setAdapter(itemAdapter);
        }

        @OnItemClick(R.id.emotion_grid) public void onEmotionItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes this page's list, which includes padding cells and the trailing
            // delete cell.
            String emoji = itemAdapter.getEmotion(position);
            EventBusHelper.getInstance().post(new EmotionSelectedEvent(emoji));
        }

    }

    /**
     * Carries the selected cell's entry to subscribers of the event bus.
     */
    public static final class EmotionSelectedEvent {
        public String emotion;

        public EmotionSelectedEvent(String emotion) {
            this.emotion = emotion;
        }
    }
}
