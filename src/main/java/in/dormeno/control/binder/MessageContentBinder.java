/*
 * Shows the messages of one dialog, one row each. The count comes from the dialog's message list,
 * held in the base class's protected field, which must be set before rows are bound. Until then
 * the count is zero and no row is requested. Each row gets the text of the message at its position
 * and the other participant's avatar, which is the same image in every row.
 */
package in.dormeno.control.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Dialog;
import in.dormeno.model.bean.NewMessage;

import java.util.List;

/**
 * <p/>
 * Binds a message's content and the other user's avatar
 */
public final class MessageContentBinder extends BaseMessageBinder {

    /**
     * One rounding transformation reused for the avatar in every row.
     */
    Transformation avatarTransform = RoundedImageTransforms.avatarTransform();

    /**
     * One row per message of the dialog; none before the dialog is set.
     */
    @Override
    public final int getItemCount() {
        // Example: a null dialog or a null message list gives 0; a dialog with 4 messages gives 4.
        return dialog == null || dialog.getMessageList() == null ? 0 : dialog.getMessageList().size();
    }

    @Override
    public final UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ((ViewHolder) holder).bind(dialog, position);
    }

    public class ViewHolder extends BaseMessageHolder {

        @Bind(R.id.content) TextView contentText;
        @Bind(R.id.avatar) ImageView avatar;

        /**
         * The holder keeps its own dialog reference, separate from the binder's field of the same
         * name.
         */
        Dialog dialog;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        final void bind(Dialog dialog, int position) {
            this.dialog = dialog;
            List<NewMessage> messages = dialog.getMessageList();

            // Position indexes the message list directly, which stays in range because the count
            // is that list's size.
            this.contentText.setText(messages.get(position).getContent());

            RequestCreator creator;
            // With an empty avatar the loading drawable is loaded itself; only a failed load shows
            // the default avatar.
            if (TextUtils.isEmpty(dialog.getOther().getAvatar())) {
                creator = Picasso.get().load(R.drawable.image_loading_1x1);
            } else {
                creator = Picasso.get().load(ImageUrls.avatarUrl(dialog.getOther().getAvatar()));
            }

            // The avatar is rounded but not resized, so Picasso decodes it at the image's own
            // size.
            creator
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_default_avatar)
                    .transform(avatarTransform)
                    .into(avatar);
        }
    }
}
