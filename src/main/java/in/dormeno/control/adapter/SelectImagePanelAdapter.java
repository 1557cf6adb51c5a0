/*
 * Shows a RecyclerView row of image slots and add slots, driven by the public slots list that the
 * caller fills. Each slot's type picks one of two layouts. An image slot loads a resized,
 * center-cropped thumbnail from the MediaStore by media id. It shows a loading or retry overlay
 * according to the status that the ImagePoster reports for the slot's path. Retry, remove and add
 * clicks go to the public ItemActionListener, while an image click posts a PathList on the event
 * bus. Image holders find their slot again through the position saved at bind time.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.model.bean.ImageSlot;
import in.dormeno.model.bean.Media;
import in.dormeno.module.image.ImagePoster;
import in.dormeno.module.image.PathList;

import java.util.ArrayList;
import java.util.List;

public final class SelectImagePanelAdapter extends RecyclerView.Adapter {
    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder.
     * ADD is also the fallback for an unknown slot type.
     */
    private static final int SLOT_TYPE_IMAGE = 1;
    private static final int SLOT_TYPE_ADD = 2;

    private Context context;
    private ImagePoster statusProvider;

    /**
     * Reads the slot size once from dimension resources, so every thumbnail request is resized to
     * the same pixel box.
     */
    public SelectImagePanelAdapter(final Context context, final ImagePoster statusProvider) {
        super();
        this.context = context;
        this.statusProvider = statusProvider;
        slotWidth = context.getResources().getDimensionPixelSize(R.dimen.image_slot_width);
        slotHeight = context.getResources().getDimensionPixelSize(R.dimen.image_slot_height);
    }

    /**
     * Set from outside. getItemCount treats null as empty, but every other method indexes this
     * list directly, so it must be set before rows are bound or clicked.
     */
    public List<ImageSlot> slots;

    private int slotWidth;
    private int slotHeight;

    @Override
    public int getItemViewType(final int position) {
        final ImageSlot slot = slots.get(position);
        int type = SLOT_TYPE_ADD;
        switch (slot.type) {
            case IMAGE:
                type = SLOT_TYPE_IMAGE;
                break;
            case ADD:
                type = SLOT_TYPE_ADD;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseViewHolder vh;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case SLOT_TYPE_IMAGE:
                final View imageView = inflater.inflate(R.layout.item_select_image, parent, false);
                vh = new ImageViewHolder(imageView);
                break;
            case SLOT_TYPE_ADD:
                final View addView = inflater.inflate(R.layout.item_select_image_add, parent, false);
                vh = new AddViewHolder(addView);
                break;
            // An unknown viewType also gets the add layout, so a holder is always returned.
            default:
                final View defaultView = inflater.inflate(R.layout.item_select_image_add, parent, false);
                vh = new AddViewHolder(defaultView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only image slots are bound here. Add slots have no per-position content, so their holder
        // is left as it was created.
        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        final ImageSlot slot = slots.get(position);
        final int type = getItemViewType(position);
        if (type == SLOT_TYPE_IMAGE) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) baseHolder;
            final Media media = slot.media;
            Uri mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(media.getMediaId()));
            (TextUtils.isEmpty(media.getPath()) ? Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(mediaUri))
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .resize(slotWidth, slotHeight)
                    .centerCrop()
                    .into(imageViewHolder.image);
            // The position is saved so the click handlers can find their slot later. It is reset
            // on every bind because holders are recycled between rows.
            imageViewHolder.position = position;
            // The status is keyed by the local path, which is the same string the retry handler
            // passes back to the listener.
            final int status = statusProvider.getStatus(media.getPath());
            // status 2 shows the loading indicator, status 3 the retry button
            switch (status) {
                // Statuses 0 and 1 both hide both overlays. A value outside 0 to 3 matches no case
                // and leaves the visibility from the holder's previous binding in place.
                case 0:
                    imageViewHolder.retry.setVisibility(View.GONE);
                    imageViewHolder.loading.setVisibility(View.GONE);
                    break;
                case 1:
                    imageViewHolder.retry.setVisibility(View.GONE);
                    imageViewHolder.loading.setVisibility(View.GONE);
                    break;
                case 2:
                    imageViewHolder.retry.setVisibility(View.GONE);
                    imageViewHolder.loading.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    imageViewHolder.retry.setVisibility(View.VISIBLE);
                    imageViewHolder.loading.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the adapter can be attached before slots is set.
        return slots == null ? 0 : slots.size();
    }

    /**
     * Callbacks for slot actions. Every call site checks listener for null first, so while it is
     * unset, retry, add and remove clicks are dropped.
     */
    public interface ItemActionListener {

        void onRetryClick2(String localPath);

        void onAddClick2();

        void onRemoveClick2(int position);
    }

    public ItemActionListener listener;

    /**
     * Base type for both holders. bind runs on the subclass instance inside this constructor, so
     * the views are wired as soon as a holder is built.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for an image slot. Its saved position is the only link back into slots.
     */
    class ImageViewHolder extends BaseViewHolder {
        @Bind(R.id.select_image_layout)
        View slotView;

        @Bind(R.id.image)
        ImageView image;

        @Bind(R.id.retry)
        View retry;

        @Bind(R.id.loading)
        View loading;

        int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.retry)
        public void onRetryClick(View view) {
            if (slots.get(position).type == ImageSlot.SlotType.IMAGE) {
                String path = slots.get(position).media.getPath();
                if (listener != null) {
                    listener.onRetryClick2(path);
                }
            }
        }

        @OnClick(R.id.remove)
        public void onRemoveClick(View view) {
            if (listener != null) {
                listener.onRemoveClick2(position);
            }
        }

        @OnClick(R.id.image)
        public void onImageClick(View view) {
            final ImageSlot slot = slots.get(position);
            final List<String> paths = new ArrayList<>();
            if (slot.type == ImageSlot.SlotType.IMAGE) {
                paths.add(slots.get(position).media.getPath());
            }
            EventBusHelper.getInstance().post(new PathList(paths));
        }
    }

    /**
     * Holder for the add slot. It has no fields and keeps no position, because it only forwards
     * clicks.
     */
    class AddViewHolder extends BaseViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.add)
        public void onAddClick(View view) {
            if (listener != null) {
                listener.onAddClick2();
            }
        }
    }
}
