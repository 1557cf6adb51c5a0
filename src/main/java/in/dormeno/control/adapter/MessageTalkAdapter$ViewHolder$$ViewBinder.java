/*
 * Connects a MessageTalkAdapter.ViewHolder to its list row. bind finds each of the five required
 * views by id, casts it to the field's type and stores it, and adds no click listeners. unbind
 * sets those fields back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class MessageTalkAdapter$ViewHolder$$ViewBinder<T extends MessageTalkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
      View view;
      // A missing id makes findRequiredView fail when the row is first bound, naming the quoted
      // field.
      view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
      holder.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
      view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
      holder.unreadCount = finder.castView(view, R.id.unread_count, "field 'unreadCount'");
      view = finder.findRequiredView(source, R.id.username, "field 'username'");
      holder.username = finder.castView(view, R.id.username, "field 'username'");
      view = finder.findRequiredView(source, R.id.content, "field 'content'");
      holder.content = finder.castView(view, R.id.content, "field 'content'");
      view = finder.findRequiredView(source, R.id.time, "field 'time'");
      holder.time = finder.castView(view, R.id.time, "field 'time'");
    }

    @Override public void unbind(T holder) {
      holder.avatar = null;
      holder.unreadCount = null;
      holder.username = null;
      holder.content = null;
      holder.time = null;
    }
  }
