/*
 * Fills the rows of a list of BookV4 items. Each row shows a rounded cover loaded with Picasso,
 * the title, the word count, four formatted counters and a status label. getView reuses a recycled
 * row when it is given one and takes the ViewHolder stored in that row's tag. It then rewrites
 * every field from the book at that position. The cover transformation is built once in the
 * constructor and shared by every row.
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.BookV4;

public final class NewSubmissionAdapter extends BaseListAdapter<BookV4> {
    /**
     * Created once in the constructor and passed to every cover request, so all rows share this
     * one instance.
     */
    private Transformation transformation;

    public NewSubmissionAdapter(Context context){
        super(context);

        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen only for a new row. The cast below relies on every row
        // having been created here with a ViewHolder as its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_submission, parent, false);

            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        BookV4 book = getItem(position);

        RequestCreator creator;
        // A book with a null or empty cover still goes through Picasso, loading the loading
        // drawable. As a result a recycled row never keeps the previous book's cover.
        if(TextUtils.isEmpty(book.getCover())){
            creator = Picasso.get().load(R.drawable.image_loading_1x1);
        }else{
            creator = Picasso.get().load(ImageUrls.coverUrl(book.getCover()));
        }

        // The placeholder shows while the load runs, and the error drawable replaces it if the
        // load fails. The shared transformation is applied to the loaded image before it is set on
        // the cover view.
        creator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .into(viewHolder.cover);

        viewHolder.title.setText(book.getTitle());
        viewHolder.wordCount.setText(DisplayFormatter.formatWordCount(book.getCount()));
        // Each counter is passed through DisplayFormatter.formatLargeNumber and inserted into its
        // own format string resource, so the surrounding label text comes from resources.
        viewHolder.beliefText.setText(context.getString(R.string.activity_new_submission_belief, DisplayFormatter.formatLargeNumber(book.getBelief())));
        viewHolder.combatText.setText(context.getString(R.string.activity_new_submission_combat, DisplayFormatter.formatLargeNumber(book.getCombat())));
        viewHolder.subscribeText.setText(context.getString(R.string.activity_new_submission_subscribe, DisplayFormatter.formatLargeNumber(book.getSubscribe())));
        viewHolder.viewsText.setText(context.getString(R.string.activity_new_submission_views, DisplayFormatter.formatLargeNumber(book.getViews())));

        // Status codes map to labels: 0 is draft, 3 is in review, 2 and 6 are pass, and 4 and 7
        // are reject. Any other code leaves statusImage as it was.
        switch (book.getStatus()){
            case 0:
                viewHolder.statusImage.setImageResource(R.drawable.icon_draft_label);
                break;
            case 3:
                viewHolder.statusImage.setImageResource(R.drawable.icon_in_review_label);
                break;
            case 2:
            case 6:
                viewHolder.statusImage.setImageResource(R.drawable.icon_pass_label);
                break;
            case 4:
            case 7:
                viewHolder.statusImage.setImageResource(R.drawable.icon_reject_label);
            default:

        }

        return convertView;
    }

    /**
     * Holds the eight row views that ButterKnife.bind fills in the constructor. One instance is
     * created for each inflated row and stored as that row's tag.
     */
    static class ViewHolder{
        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.word_count_text)
        TextView wordCount;

        @Bind(R.id.belief)
        TextView beliefText;

        @Bind(R.id.combat)
        TextView combatText;

        @Bind(R.id.subscribe)
        TextView subscribeText;

        @Bind(R.id.views)
        TextView viewsText;

        @Bind(R.id.status)
        ImageView statusImage;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
