/*
 * Supplies ranking-list rows for Play items to a list view through BaseListAdapter. getView reuses
 * a recycled row when it gets one, keeping its ViewHolder in the row's tag. It then fills the
 * cover through Picasso, the title, a count chosen by countMode, the author, the formatted update
 * date and a medal icon for the top three positions. rankVisible is read on every getView call, so
 * changing it affects only rows bound after the change.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;

import java.text.SimpleDateFormat;

public final class PlayRankAdapter extends BaseListAdapter<Play> {
    /**
     * 设置排名上的图案是否可见
     */
    public boolean rankVisible = true;
    /**
     * Built once in the constructor from the pattern in a string resource and shared by every row.
     */
    private SimpleDateFormat dateFormat;
    /**
     * 设置当前书籍列表显示数字的意义
     * 1是币数目；2是金数目；3是关注数
     */
    private int countMode;

    public PlayRankAdapter(Context context) {
        super(context);
        dateFormat = new SimpleDateFormat(context.getString(R.string.common_update_date_format));
        // Starts in mode 2, so rows show the gold count; nothing in this class changes it
        // afterwards.
        countMode = 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row creates a ViewHolder; recycled rows already carry one in
        // their tag, which spares repeated view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_rank, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Play boardPlay = getItem(position);

        String author = "";
        // Only the first author's name is shown, and a null or empty author list leaves the text
        // empty. The cast assumes the list holds User objects.
        if (boardPlay.getAuthor() != null && boardPlay.getAuthor().size() > 0) {
            author = ((User) boardPlay.getAuthor().get(0)).getUsername();
        }

        RequestCreator creator;
        // A missing cover loads the loading drawable itself, so Picasso still runs a request on
        // this ImageView and replaces any image left over from the row's previous item.
        if (TextUtils.isEmpty(boardPlay.getCover())) {
            creator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            creator = Picasso.get().load(ImageUrls.coverUrl(boardPlay.getCover()));
        }

        // The image is resized to the rank cover dimensions before centerCrop, because Picasso's
        // centerCrop needs a target size. transformation is the shared rounded-cover transform
        // held in the field below.
        creator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .resizeDimen(R.dimen.rank_book_cover_width, R.dimen.rank_book_cover_height)
                .centerCrop()
                .into(holder.cover);
        holder.title.setText(boardPlay.getTitle());
        // Mode 1 shows coins, 2 gold and 3 the follow count; any other value falls back to the
        // gold text, the same as mode 2.
        switch (countMode) {
            case 1:
                holder.countText.setText(context.getString(R.string.activity_base_book_list_coin, String.valueOf(boardPlay.getCoin())));
                break;
            case 2:
                holder.countText.setText(context.getString(R.string.activity_base_book_list_gold, String.valueOf(boardPlay.getGold())));
                break;
            case 3:
                holder.countText.setText(context.getString(R.string.activity_base_book_list_subscribe, String.valueOf(boardPlay.getFollowCount())));
                break;
            default:
                holder.countText.setText(context.getString(R.string.activity_base_book_list_gold, String.valueOf(boardPlay.getGold())));
        }
        holder.author.setText(context.getString(R.string.activity_base_book_list_author, author));
        // Long.valueOf wraps the update time before formatting, so format receives a Number, which
        // DateFormat reads as milliseconds.
        holder.update.setText(context.getString(R.string.activity_base_book_list_update, dateFormat.format(Long.valueOf(boardPlay.getUpdatedTime()))));
        // Positions 0, 1 and 2 get the first, second and third medals. Every other row hides the
        // icon, which also clears a medal left from a recycled row.
        switch (position) {
            case 0:
                holder.rankImage.setImageResource(R.drawable.icon_rank_first);
                holder.rankImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rankImage.setImageResource(R.drawable.icon_rank_second);
                holder.rankImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rankImage.setImageResource(R.drawable.icon_rank_third);
                holder.rankImage.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rankImage.setVisibility(View.GONE);
        }

        // This check runs after the switch, so setting rankVisible to false hides the medal even
        // for the top three rows.
        if (!rankVisible) {
            holder.rankImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's views, looked up once through ButterKnife, so getView can refill a recycled
     * row without searching for them again.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.count_text)
        TextView countText;
        @Bind(R.id.author_text)
        TextView author;
        @Bind(R.id.update_text)
        TextView update;
        @Bind(R.id.rank_image)
        ImageView rankImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This field initializer runs before the constructor body, so the transform is ready for the
     * first getView.
     */
    private Transformation transformation = RoundedImageTransforms.coverTransform();

}
