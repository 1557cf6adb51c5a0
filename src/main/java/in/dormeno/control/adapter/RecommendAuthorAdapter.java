/*
 * Shows users as recommended-author rows, each with a rounded avatar, a coin line and the user
 * name. getView inflates a row only when no recycled view is offered, keeps its ViewHolder in the
 * view's tag, and then rebinds every field from the user at that position. The avatar
 * transformation is built once in the constructor and reused for every row.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.User;

public final class RecommendAuthorAdapter extends BaseListAdapter<User> {
    /**
     * Shared by all rows, so each bind reuses one transformation instead of building a new one.
     */
    private Transformation transformation;

    public RecommendAuthorAdapter(Context context) {
        super(context);
        this.transformation = RoundedImageTransforms.avatarTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        User user;
        // A recycled convertView already carries its ViewHolder in its tag, so inflation and
        // binding happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_recommend_author, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        user = getItem(position);
        viewHolder = (ViewHolder) convertView.getTag();
        // Refreshed on every bind, so the holder always points at the user currently shown in this
        // row.
        viewHolder.user = user;
        (TextUtils.isEmpty(user.getAvatar()) ? Picasso.get().load(R.drawable.image_default_avatar) : Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar()))).placeholder(R.drawable.image_default_avatar).error(R.drawable.image_default_avatar).transform(this.transformation).resizeDimen(R.dimen.recommend_author_width, R.dimen.recommend_author_height).centerCrop().into(viewHolder.avatarImage);
        // The coin count is turned into a string and formatted into the string resource.
        viewHolder.coinText.setText(this.context.getString(R.string.fragment_main_page_coin_text, String.valueOf(user.getCoin())));
        viewHolder.userName.setText(user.getUsername());
        return convertView;
    }

    class ViewHolder {
        User user;
        @Bind(R.id.avatar)
        ImageView avatarImage;
        @Bind(R.id.coin_text)
        TextView coinText;
        @Bind(R.id.user_name)
        TextView userName;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @OnClick(2131559663)
        public void onRecommendAuthorLayoutClick(View v) {
        }
    }
}
