/*
 * Shows a grid of entries, each a square cover image with a caption, built from a public list of
 * ComplexCategory items. Each item's type code picks one of three kinds: the latest-update entry,
 * a brand or a category. The constructor works out the square cell size once from the screen width
 * and the grid dimensions, and every bind resizes its image request to that size. A
 * CoverImageCallback then sizes the image view to match, whether loading succeeds or fails. Taps
 * go through the view holder, which reads the item stored at bind time and calls the matching
 * method of the optional CategoryListener.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Brand;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.ComplexCategory;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Set by the caller and read directly by bind and count; a null list shows as an empty grid.
     */
    public List<ComplexCategory> categories;
    /**
     * Optional; when null, taps on entries do nothing.
     */
    public CategoryListener      listener;

    private Context        context;
    private int            itemWidth;
    private int            itemHeight;
    private Transformation coverTransform;

    public CategoryAdapter(final Context context) {
        this.context = context;

        // Width left after two outer margins and the gaps between columns is split evenly, with
        // integer division. For example, a 1080px screen, 16px margins, 12px spacing and 3 columns
        // give (1080 - 32 - 24) / 3 = 341px.
        final int columns = this.context.getResources().getInteger(R.integer.category_column);
        this.itemWidth =
            (CommonUtils.getScreenWidth(this.context)
                - this.context.getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_margin) * 2
                - (columns - 1) * this.context.getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing))
                / columns;
        // Cells are square, so the same value serves as the resize target and the view size for
        // every entry.
        this.itemHeight = this.itemWidth;

        Logger.warn("CategoryAdapter", "category item width:" + this.itemWidth + " height:" + this.itemHeight);

        // Built once and shared by all image requests, rather than created per bind.
        this.coverTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // Requires categories to be set and position to be within it; the item is kept on the
        // holder so the click handler can read it later.
        ComplexCategory complexCategory = this.categories.get(position);
        viewHolder.item = complexCategory;

        // The type code selects the entry kind: -9 is the latest-update entry, -10 a brand and -11
        // a category. Any other code leaves the recycled row showing whatever it last displayed.
        switch (complexCategory.getType()) {
            // latest update entry
            case -9: {
                // This entry has no model object, so its caption and cover come from local
                // resources.
                viewHolder.categoryText.setText(this.context.getString(R.string.category_latest_update));
                Picasso.get()
                    .load(R.drawable.icon_latest_update)
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(this.coverTransform)
                    .resize(this.itemWidth, this.itemHeight)
                    .centerCrop()
                    .into(viewHolder.coverImage, new CoverImageCallback(viewHolder.coverImage));
            }
            break;
            // brand entry
            case -10: {
                Brand brand = complexCategory.getBrand();
                // A missing brand cover loads the loading placeholder as the image itself, so the
                // cell still gets a sized, transformed image instead of an empty request.
                RequestCreator request =
                    TextUtils.isEmpty(brand.cover) ? Picasso.get().load(R.drawable.image_loading_1x1)
                        : Picasso.get().load(ImageUrls.thumbnailUrl(brand.cover));

                // The placeholder, error image, transform and resize are the same for every kind,
                // so all cells end up the same size and shape.
                request.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(this.coverTransform)
                    .resize(this.itemWidth, this.itemHeight)
                    .centerCrop()
                    .into(viewHolder.coverImage, new CoverImageCallback(viewHolder.coverImage));

                viewHolder.categoryText.setText(brand.name);
            }
            break;
            // category entry
            case -11: {
                Category category = complexCategory.getCategory();
                // Same choice as for brands: an empty cover string falls back to the placeholder
                // drawable, otherwise the thumbnail URL built from the cover is loaded.
                RequestCreator request =
                    TextUtils.isEmpty(category.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
                        : Picasso.get().load(ImageUrls.thumbnailUrl(category.getCover()));

                request.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(this.coverTransform)
                    .resize(this.itemWidth, this.itemHeight)
                    .centerCrop()
                    .into(viewHolder.coverImage, new CoverImageCallback(viewHolder.coverImage));

                viewHolder.categoryText.setText(complexCategory.getCategory().getName());
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before categories are
        // assigned.
        return this.categories == null ? 0 : this.categories.size();
    }

    /**
     * Picasso callback that sets the image view to the computed cell size once loading ends, with
     * the same size on success and on error.
     */
    final class CoverImageCallback implements Callback {
        View cover;

        public CoverImageCallback(final View cover) {
            this.cover = cover;
        }

        @Override
        public final void onSuccess() {
            // Reads the outer adapter's width and height, so the view always matches the size the
            // request was resized to.
            ViewSizer.setSize(this.cover, CategoryAdapter.this.itemWidth, CategoryAdapter.this.itemHeight);
        }

        @Override
        public final void onError(final Exception e) {
            ViewSizer.setSize(this.cover, CategoryAdapter.this.itemWidth, CategoryAdapter.this.itemHeight);
        }
    }

    /**
     * Holds the cover and caption views bound by id, plus the item last bound to this row.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cover_image)
        ImageView coverImage;
        @Bind(R.id.category_text)
        TextView  categoryText;

        ComplexCategory item;

        public CategoryViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.category_layout)
        public void onCategoryClick(final View view) {
            // Taps are ignored when no listener is set. With a listener, the item's type code
            // picks the callback, using the same codes as bind.
            if (CategoryAdapter.this.listener != null) {
                switch (this.item.getType()) {
                    case -9:
                        CategoryAdapter.this.listener.onLatestUpdateClick();
                        break;
                    case -10:
                        CategoryAdapter.this.listener.onBrandClick(this.item.getBrand());
                        break;
                    // Category taps pass the Category object. An unknown type code matches no case
                    // and is ignored.
                    case -11:
                        CategoryAdapter.this.listener.onCategoryClick(this.item.getCategory());
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Implemented by the screen hosting the grid to react to each of the three entry kinds.
     */
    public interface CategoryListener {
        void onLatestUpdateClick();

        void onBrandClick(final Brand brand);

        void onCategoryClick(final Category category);
    }
}
