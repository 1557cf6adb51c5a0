/*
 * Shows a set of emotion images, where each entry of the emotions list is a path to an asset file.
 * getView opens that asset, decodes it into a drawable and puts it in the row's image view. Each
 * row is inflated once and then reused. A ViewHolder kept in the view's tag holds the bound image
 * view, so later binds skip the lookup. The list starts empty and is reached through the
 * package-visible emotions field.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.util.IOUtils;

import in.dormeno.app.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class EmotionPagerItemAdapter extends BaseAdapter {
    /**
     * Asset paths, one per position. getCount, getItem and getView all read this list. A null or
     * empty entry leaves its row's image as it was.
     */
    List<String> emotions;
    private Context context;

    public EmotionPagerItemAdapter(Context context) {
        this.context = context;
        this.emotions = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return emotions.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEmotion(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emotion, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        InputStream is = null;
        try {
            String emotionName = getEmotion(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            if (!TextUtils.isEmpty(emotionName)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Declaring a source density of 480 makes the decoder scale each image from that
                // density to the screen's density from the resources. The assets then come out the
                // same physical size on any screen.
                options.inDensity = 480;
                try {

                    is = context.getAssets().open(emotionName);
                    Drawable d = Drawable.createFromResourceStream(context.getResources(), null, is, emotionName, options);

                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    holder.emotionImage.setImageDrawable(d);
                } catch (Exception e) {
                    // If the asset can't be opened or decoded, the row is returned unchanged, so a
                    // recycled row keeps its earlier image. The finally block still closes the
                    // stream before this return.
                    return convertView;
                } finally {
                    IOUtils.close(is);
                }
            }
        } catch (Exception e) {
            // Failures outside the decode step are only logged, and the row is still returned. One
            // example is an out-of-range position in getEmotion.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * List.get throws IndexOutOfBoundsException for any position outside 0 to size-1.
     */
    public final String getEmotion(int position) {
        return emotions.get(position);
    }

    /**
     * Created once for each inflated row and stored in the row's tag. ButterKnife fills
     * emotionImage from the item_emotion layout.
     */
    public static class ViewHolder {
        @Bind(R.id.emotion_image)
        public ImageView emotionImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
