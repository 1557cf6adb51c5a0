/*
 * Connects a MessageAdapter.ViewHolder to its row. bind resolves each required view by id and
 * stores it on the holder. It adds two debounced click listeners: the avatar calls onAvatarClick,
 * and the message layout calls onMessageClick. unbind clears the stored view fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
      View view;
      // The avatar view is both a field and a click target, so its single lookup names both in the
      // description, while castView names only the field.
      view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImage' and method 'onAvatarClick'");
      holder.avatarImage = finder.castView(view, R.id.avatar, "field 'avatarImage'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public final void doClick(View view) {
          holder.onAvatarClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.description, "field 'description'");
      holder.description = finder.castView(view, R.id.description, "field 'description'");
      view = finder.findRequiredView(source, R.id.time, "field 'time'");
      holder.time = finder.castView(view, R.id.time, "field 'time'");
      view = finder.findRequiredView(source, R.id.title, "field 'title'");
      holder.title = finder.castView(view, R.id.title, "field 'title'");
      view = finder.findRequiredView(source, R.id.subtitle_text, "field 'subtitle'");
      holder.subtitle = finder.castView(view, R.id.subtitle_text, "field 'subtitle'");
      view = finder.findRequiredView(source, R.id.subtitle_layout, "field 'subtitleLayout'");
      // subtitleLayout is a plain View field, so it needs no cast.
      holder.subtitleLayout = view;
      view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
      holder.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
      // message_layout has no field; it is looked up only to take the click listener.
      view = finder.findRequiredView(source, R.id.message_layout, "method 'onMessageClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public final void doClick(View view) {
          holder.onMessageClick(view);
        }
      });
    }

    /**
     * The two click listeners stay on their views after this. Only the view fields are nulled, not
     * the holder's message.
     */
    @Override public void unbind(T holder) {
      holder.avatarImage = null;
      holder.description = null;
      holder.time = null;
      holder.title = null;
      holder.subtitle = null;
      holder.subtitleLayout = null;
      holder.medalImage = null;
    }
  }
