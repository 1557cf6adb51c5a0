/*
 * Lists the works saved in a favourite collection. Each row shows a cover, a book or play label, a
 * title and the saved recommendation text. A work is either a book or a play, and isBook decides
 * which of the two supplies the cover and title. Recommendations longer than 80 characters are cut
 * short in the row, and tapping them shows the full text in a centered toast. A menu area on every
 * row is shown or hidden together through menuVisible, and taps on it go to MenuListener with the
 * row's work.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.Work;

public final class FavouriteWorkAdapter extends BaseListAdapter<Work> {

    Transformation transformation;
    /**
     * Read on every getView, so a change only shows on rows that are bound again afterwards.
     */
    public boolean menuVisible;
    /**
     * Optional. Menu taps do nothing while it is null.
     */
    public MenuListener listener;
    private boolean hasRecommend;

    public FavouriteWorkAdapter(Context context) {
        super(context);
        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favourite_list, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final Work work = getItem(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.work = work;
        // A null or empty recommendation shows a placeholder string instead.
        if (TextUtils.isEmpty(work.getRecommend())) {
            holder.recommend.setText(context.getString(R.string.activity_favourite_detail_recommend_none));
        } else {
            hasRecommend = true;
            // long recommendations are cut at 80 chars and followed by a highlighted "more" hint
            if(!TextUtils.isEmpty(work.getRecommend()) && work.getRecommend().length() > 80){
                String more = context.getString(R.string.activity_play_detail_more_introduce);
                // For a 100-character recommendation, the text becomes characters 0 to 79 plus the
                // more string. The span then runs from index 80 to 80 + more.length(), which
                // colours only the appended suffix.
                SpannableString ss = new SpannableString(work.getRecommend().substring(0,80) + more);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dormeno_red_lv2)),
                    80,more.length() + 80,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.recommend.setText(ss);
            }else{
                holder.recommend.setText(work.getRecommend());
            }
        }
        // isBook picks whether getBook or getPlay is read; the other accessor isn't called.
        if (work.isBook()) {
            final Book book = work.getBook();
            Picasso.get().load(ImageUrls.posterUrl(book.getCover()))
                .error(R.drawable.image_error)
                .transform(transformation).resizeDimen(R.dimen.favourite_cover_width, R.dimen.favourite_cover_height).centerCrop().into(holder.cover);
            holder.title.setText(book.getTitle());
        } else {
            final Play play = work.getPlay();
            Picasso.get().load(ImageUrls.posterUrl(play.getCover())).
                error(R.drawable.image_error)
                .transform(transformation).resizeDimen(R.dimen.favourite_cover_width, R.dimen.favourite_cover_height).centerCrop().into(holder.cover);
            holder.title.setText(play.getTitle());
        }
        // Set on every bind so that a recycled row doesn't keep the label of the other kind of
        // work.
        holder.label.setImageResource(work.isBook() ? R.drawable.image_book_label : R.drawable.image_play_label);
        holder.menuLayout.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        return convertView;
    }


    /**
     * An inner class, so its click handlers can reach the adapter's listener and context. The work
     * field is replaced on each bind, so clicks act on the row's current item.
     */
    class ViewHolder {
        Work work;
        @Bind(R.id.cover)
        ImageView cover;
        @Bind(R.id.label)
        ImageView label;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.recommend)
        TextView recommend;
        @Bind(R.id.menu)
        View menu;
        @Bind(R.id.menu_layout)
        View menuLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.menu_layout)
        public void onMenuClick(View view) {
            if (listener != null) listener.onMenuClick2(work);
        }

        @OnClick(R.id.recommend)
        public void onRecommendClick(View view) {
            // Only recommendations long enough to have been truncated open the toast, because
            // shorter ones are already shown in full.
            if(!TextUtils.isEmpty(work.getRecommend()) && work.getRecommend().length() > 80){
                ToastUtils.showCenteredToast(context, work.getRecommend());
            }
        }
    }

    public interface MenuListener {

        void onMenuClick2(Work work);
    }
}
