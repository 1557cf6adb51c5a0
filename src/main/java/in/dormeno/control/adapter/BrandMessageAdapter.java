/*
 * Lists notification messages in a recycler list with an optional header and colours link ranges
 * in each message body. Messages are appended or cleared under a lock on the message list.
 * onBindViewHolder maps the position to a message, shows or hides the title and body, formats the
 * creation time, and asks CommonUtils.findLinks for ranges to colour. A tap on a message hands
 * that row's ranges to the registered OnLinksClickListener.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.Notification2;
import in.dormeno.model.bean.StatPair;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;
import java.util.List;

public final class BrandMessageAdapter extends BaseRecyclerAdapter {
  /**
   * Optional; while it is null a message tap does nothing.
   */
  public BrandMessageAdapter.OnLinksClickListener listener;
  private UniqueList<Notification2> messages;
  private List<StatPair> links;
  private Context context;

  public BrandMessageAdapter(Context context) {
    super();
    this.context = context;
    this.messages = new UniqueList<>();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_message, parent, false);
    return new ViewHolder(view);
  }

  /**
   * Appends under a lock on the message list, the same lock that clearMessages takes.
   */
  public final void addMessages(Collection<Notification2> items) {
    synchronized (messages) {
      messages.addAll(items);
    }
  }

  public final void clearMessages() {
    synchronized (messages) {
      messages.clear();
    }
  }

  @Override
  public final int getAdapterItemCount() {
    return messages.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // When a header is set, position 0 belongs to it and the message index is position - 1. For
    // example a header plus two messages binds positions 1 and 2 to indices 0 and 1.
    if (position < getItemCount()
        && (customHeaderView != null ? position <= messages.size() : position < messages.size())
        && (customHeaderView != null ? position > 0 : true)) {
      ViewHolder viewHolder = (ViewHolder) holder;
      Notification2 message = messages.get(customHeaderView != null ? position - 1 : position);
      viewHolder.message = message;
      // An empty title or body hides its view, so a recycled row doesn't show the previous
      // message's text.
      if (!TextUtils.isEmpty(message.title)) {
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.title.setText(message.title);
      } else {
        viewHolder.title.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(message.body)) {
        viewHolder.content.setVisibility(View.VISIBLE);
        viewHolder.content.setText(message.body);
      } else {
        viewHolder.content.setVisibility(View.GONE);
      }
      viewHolder.time.setText(DisplayFormatter.formatRelativeTime(message.createdTime));
      String body = message.body;
      TextView content = viewHolder.content;
      // Each StatPair's first and second are used as the start and end offsets of a range in the
      // body. The holder keeps a reference to the list for its click callback.
      links = CommonUtils.findLinks(body);
      viewHolder.links = links;
      // 设置内容
      if (links == null || links.size() == 0)
        content.setText(body);
      else {
        SpannableString spanString = new SpannableString(body);
        if (links != null && links.size() > 0) {
          int start;
          int end;
          for (StatPair link : links) {
            start = link.first;
            end = link.second;
            // Each range gets the hyper_link colour, and the end is exclusive, so a pair (4, 10)
            // colours characters 4 through 9.
            spanString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.hyper_link)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
        // Replaces the plain body set above with the coloured version.
        content.setText(spanString);
      }
    }
  }

  class ViewHolder extends UltimateRecyclerviewViewHolder {
    @Bind(R.id.time) TextView time;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.content) TextView content;
    Notification2 message;
    List<StatPair> links;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @OnClick(R.id.message_layout)
    void onMessageClick(View view) {
      // Passes the ranges stored on this holder at bind time; they may be null or empty when no
      // links were found.
      if (listener != null)
        listener.onLinksClicked(links);
    }
  }

  /**
   * 消息中的链接点击回调
   */
  public interface OnLinksClickListener {

    void onLinksClicked(List<StatPair> spans);
  }
}
