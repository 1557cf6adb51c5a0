/*
 * Shows a horizontal strip of picked images with a count label and uploads each image as it is
 * shown. init inflates the layout, binds its views and hands one ImagePoster to both the callback
 * and the adapter, so upload state is shared through that object. setMedia turns media into
 * adapter slots and starts their uploads, each upload event refreshes the strip, and isAllUploaded
 * and getUploadedUrls read results back from the poster by image path.
 */
package in.dormeno.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.control.adapter.SelectImagePanelAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.ImageSlot;
import in.dormeno.model.bean.Media;
import in.dormeno.module.image.ImagePoster;

import java.util.ArrayList;
import java.util.List;

public class PostImagePanel extends FrameLayout
{
    @Bind(R.id.count)
    TextView countText;

    @Bind(R.id.image_recycler)
    RecyclerView imageRecycler;

    ImagePoster uploader;
    SelectImagePanelAdapter adapter;
    private Context context;


    public PostImagePanel(Context context)
    {
        super(context);
        init(context);
    }


    public PostImagePanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }


    public PostImagePanel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context)
    {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.widget_post_image_panel, null);
        addView(v);
        // Binding has to come before imageRecycler is used below, because it fills the @Bind
        // fields from the inflated child.
        ButterKnife.bind(this, v);

        uploader = new ImagePoster();
        uploader.listener = new UploadCallback();
        adapter = new SelectImagePanelAdapter(context, uploader);
        imageRecycler.setAdapter(adapter);
        imageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Starts from an empty list, so the strip shows only the add slot and the count reads
        // zero.
        setMedia(null);
    }


    public final void setMedia(List<Media> list)
    {
        List<ImageSlot> slots = new ArrayList<>();
        // Every media becomes an IMAGE slot and its path is posted right away; the list is not
        // capped, so seven media give seven slots.
        if (list != null && list.size() > 0)
        {
            for (Media media : list)
            {
                ImageSlot imageSlot = new ImageSlot();
                imageSlot.media = media;
                imageSlot.type = ImageSlot.SlotType.IMAGE;
                slots.add(imageSlot);

                uploader.post(media.getPath());
            }
        }
        // The add slot is appended only while there are fewer than six slots: 2 media give 3
        // slots, 6 or more give no add slot.
        if (slots.size() < 6)
        {
            ImageSlot imageSlot = new ImageSlot();
            imageSlot.type = ImageSlot.SlotType.ADD;
            slots.add(imageSlot);
        }
        adapter.slots = slots;
        adapter.notifyDataSetChanged();

        // The label gets the media count and the limit 6 as format arguments; a null list counts
        // as 0.
        countText.setText(context.getString(R.string.activity_gallery_count, list == null ? 0 : list.size(), 6));
    }


    public final void removeImage(String img)
    {
        // clear the previous upload record of this image, then post it again
        synchronized (uploader.lock)
        {
            // Both maps are cleared under the poster's lock, so code that also synchronizes on
            // that lock sees both entries removed together.
            uploader.pathMap.remove(img);
            uploader.statusMap.remove(img);
        }
        uploader.post(img);
    }


    public final void setItemClickListener(SelectImagePanelAdapter.ItemActionListener listener)
    {
        adapter.listener = listener;
    }


    public final void setUploadTag(Object tag)
    {
        uploader.tag = tag;
    }


    public final boolean isAllUploaded()
    {
        List<ImageSlot> slots = adapter.slots;
        // A single slot can only be the lone add slot, since setMedia appends it whenever there
        // are fewer than six; with no images, everything counts as uploaded.
        if (slots.size() == 1)
        {
            return true;
        }
        for (ImageSlot slot : slots)
        {
            if (slot.type == ImageSlot.SlotType.IMAGE)
            {
                // Returns false at the first image whose path the poster does not report as
                // posted.
                if (!uploader.isPosted(slot.media.getPath()))
                {
                    return false;
                }
            }
        }
        return true;
    }


    public final List<String> getUploadedUrls()
    {
        List<String> images = new ArrayList<>();
        for (ImageSlot slot : adapter.slots)
        {
            if (slot.type == ImageSlot.SlotType.IMAGE)
            {
                // URLs come back in slot order, one per image slot, looked up by local path.
                images.add(uploader.getUrl(slot.media.getPath()));
            }
        }
        return images;
    }

    /**
     * Each upload event is logged and the whole adapter is refreshed, so every slot redraws with
     * the poster's current status.
     */
    private final class UploadCallback implements ImagePoster.ImagePosterListener
    {
        @Override
        public final void onImageStart(String img)
        {
            Logger.warn("PostImagePanel", "post loading:" + img);
            adapter.notifyDataSetChanged();
        }


        @Override
        public final void onImageFailed(String img)
        {
            Logger.warn("PostImagePanel", "post fail:" + img);
            adapter.notifyDataSetChanged();
        }


        @Override
        public final void onImageReady(String img)
        {
            Logger.warn("PostImagePanel", "post success:" + img);
            adapter.notifyDataSetChanged();
        }
    }
}
