/*
 * Fills rows for ComplexCategory items. For each item it chooses a fixed drawable or a remote
 * thumbnail, and a label, according to the item's type code. getView records the parent's context
 * and reuses the ViewHolder stored in a recycled row's tag. It then starts a Picasso load resized
 * and center-cropped to the cover size given to the constructor. When that load finishes or fails,
 * a CoverCallback sets both the cover view and the row layout to the constructor's sizes.
 */
package in.dormeno.control.adapter;

import android.content.Context;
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

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.ComplexCategory;

public final class OtherCategoryAdapter extends BaseListAdapter<ComplexCategory> {
    /**
     * Used for inflation and string lookups in getView, taken from the row's parent.
     */
    private Context context2;
    /**
     * Pixel sizes given by the caller. Covers are resized to coverWidth by coverHeight, and the
     * row layout is set to coverWidth by layoutHeight once a cover load ends.
     */
    private int coverWidth;
    private int coverHeight;
    private int layoutHeight;
    private OnCategoryClickListener listener;

    public OtherCategoryAdapter(Context context, int coverWidth, int coverHeight, int layoutHeight){
        super(context);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.layoutHeight = layoutHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Refreshed from the parent on every call, so inflation and string lookups use the context
        // of the view that holds the rows.
        context2 = parent.getContext();
        if(convertView == null){
            convertView = LayoutInflater.from(context2).inflate(R.layout.item_other_category, parent, false);

            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ComplexCategory category = getItem(position);
        // The holder keeps the item it currently shows so that a click can read its type. It is
        // overwritten on every bind because rows are reused.
        viewHolder.item = category;

        // Type -9 and type -12 each show a fixed drawable with a fixed label, -10 shows a brand,
        // and -11 shows a category. Any other code leaves both the text and the image as the row
        // last had them.
        switch (category.getType()){
            case -9:
                viewHolder.categoryText.setText(context2.getString(R.string.category_latest_update));
                // centerCrop needs the resize call before it, because Picasso rejects a center
                // crop that has no target size. Together they scale the image to exactly
                // coverWidth by coverHeight and crop whatever falls outside that shape.
                Picasso.get()
                        .load(R.drawable.icon_new_latest_update)
                        .placeholder(R.drawable.image_loading_1x1)
                        .error(R.drawable.image_error)
                        .resize(coverWidth, coverHeight)
                        .centerCrop()
                        .into(viewHolder.coverImage, new CoverCallback(viewHolder.coverImage, viewHolder.categoryLayout));
                break;
            case -12:
                viewHolder.categoryText.setText(context2.getString(R.string.category_dormeno_category));
                Picasso.get()
                        .load(R.drawable.icon_dormeno_category)
                        .placeholder(R.drawable.image_loading_1x1)
                        .error(R.drawable.image_error)
                        .resize(coverWidth, coverHeight)
                        .centerCrop()
                        .into(viewHolder.coverImage, new CoverCallback(viewHolder.coverImage, viewHolder.categoryLayout));
                break;
            case -10:
                RequestCreator creator;
                // Brand names are matched against localized strings. A name equal to
                // common_discuss gets the male brand icon, a name equal to common_female_brand
                // gets the female one, and any other brand loads its own cover. The brand name
                // must be non-null, since equals is called on it.
                if(category.getBrand().name.equals(context2.getString(R.string.common_discuss))){
                    Picasso.get()
                            .load(R.drawable.icon_male_brand)
                            .placeholder(R.drawable.image_loading_1x1)
                            .resize(coverWidth, coverHeight)
                            .centerCrop()
                            .error(R.drawable.image_error)
                            .into(viewHolder.coverImage, new CoverCallback(viewHolder.coverImage, viewHolder.categoryLayout));
                }else if(category.getBrand().name.equals(context2.getString(R.string.common_female_brand))){
                    Picasso.get()
                            .load(R.drawable.icon_female_brand)
                            .placeholder(R.drawable.image_loading_1x1)
                            .error(R.drawable.image_error)
                            .resize(coverWidth, coverHeight)
                            .centerCrop()
                            .into(viewHolder.coverImage, new CoverCallback(viewHolder.coverImage, viewHolder.categoryLayout));
                }else{
                    // An empty or missing cover still goes through Picasso with the loading
                    // drawable, so the CoverCallback still fires and sizes the row.
                    if(TextUtils.isEmpty(category.getBrand().cover)){
                        creator = Picasso.get().load(R.drawable.image_loading_1x1);
                    }else{
                        creator = Picasso.get().load(ImageUrls.thumbnailUrl(category.getBrand().cover));
                    }

                    creator.placeholder(R.drawable.image_loading_1x1)
                            .error(R.drawable.image_error)
                            .resize(coverWidth, coverHeight)
                            .centerCrop()
                            .into(viewHolder.coverImage, new CoverCallback(viewHolder.coverImage, viewHolder.categoryLayout));
                }

                // The brand name is the label in all three branches, including the two that use
                // fixed icons.
                viewHolder.categoryText.setText(category.getBrand().name);
                break;
            // Works like the generic brand branch but reads the category's cover and name. creator
            // is the variable declared under case -10; it is in scope here because all cases share
            // one switch block.
            case -11:
                if(TextUtils.isEmpty(category.getCategory().getCover())){
                    creator = Picasso.get().load(R.drawable.image_loading_1x1);
                }else{
                    creator = Picasso.get().load(ImageUrls.thumbnailUrl(category.getCategory().getCover()));
                }

                creator.placeholder(R.drawable.image_loading_1x1)
                        .error(R.drawable.image_error)
                        .resize(coverWidth, coverHeight)
                        .centerCrop()
                        .into(viewHolder.coverImage, new CoverCallback(viewHolder.coverImage, viewHolder.categoryLayout));

                viewHolder.categoryText.setText(category.getCategory().getName());
                break;
        }

        return convertView;
    }

    public interface OnCategoryClickListener {
    }

    /**
     * An inner class so it can read the adapter's size fields. It holds the two views to resize
     * once Picasso reports a result.
     */
    final class CoverCallback implements Callback{
        View coverView;
        View layoutView;

        public CoverCallback(View coverView, View layoutView){
            this.coverView = coverView;
            this.layoutView = layoutView;
        }

        /**
         * Passes the cover to ViewSizer.setSize with coverWidth by coverHeight, and the layout
         * with coverWidth by layoutHeight. For example, with 200, 300 and 360 the cover gets 200
         * by 300 and the layout 200 by 360.
         */
        @Override
        public void onSuccess() {
            ViewSizer.setSize(coverView, coverWidth, coverHeight);
            ViewSizer.setSize(layoutView, coverWidth, layoutHeight);
        }

        /**
         * A failed load sizes the views exactly as a successful one does, so the row gets the same
         * dimensions whether or not the image arrived.
         */
        @Override
        public void onError(Exception e) {
            ViewSizer.setSize(coverView, coverWidth, coverHeight);
            ViewSizer.setSize(layoutView, coverWidth, layoutHeight);
        }
    }

    /**
     * Non-static so its click handler can read the adapter's listener field.
     */
    class ViewHolder{
        @Bind(R.id.cover_image)
        ImageView coverImage;

        @Bind(R.id.category_text)
        TextView categoryText;

        @Bind(R.id.category_layout)
        View categoryLayout;

        /**
         * Set in getView on every bind. The click handler reads its type.
         */
        ComplexCategory item;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.category_layout)
        public void onCategoryClick(View view){
            // Nothing happens when no listener is set. With a listener, type -11 reads the
            // category and type -10 reads the brand.
            if(listener != null){
                switch (item.getType()){
                    case -11:
                        item.getCategory();
                        break;
                    case -10:
                        item.getBrand();
                        break;
                }
            }
        }
    }
}
