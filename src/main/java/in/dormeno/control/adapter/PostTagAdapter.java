/*
 * Shows a list of post tags as images, recycling each row view with its holder kept in the view's
 * tag. The tag's value is loaded directly as an image address. An empty value hides the image.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.model.bean.PostTag;

public final class PostTagAdapter extends BaseListAdapter<PostTag> {

    public PostTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_post_tag, parent, false);
            // The holder is created only for newly inflated views. Recycled views already carry
            // one in their tag.
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        PostTag tag = getItem(position);

        // Visibility is set on both branches, so a recycled row that hid its image for an empty
        // tag shows it again for the next tag that has a value.
        if(TextUtils.isEmpty(tag.getValue()) ){
            holder.tagImage.setVisibility(View.GONE);
        } else {
            holder.tagImage.setVisibility(View.VISIBLE);
            Picasso.get().load(tag.getValue())
            .placeholder(R.drawable.image_loading_1x1)
            .error(R.drawable.image_default_cover)
            .into(holder.tagImage);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tag_image)
        ImageView tagImage;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
