/*
 * Lists a book's chapters by title in a RecyclerView. The chapter whose id equals
 * selectedChapterId is drawn in the theme colour and the rest in the primary text colour. The list
 * and the selection are fixed at construction, and the adapter reads the caller's list directly,
 * so a change to that list shows only after this adapter is notified.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Chapter;

import java.util.List;

public final class BookIndexAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<Chapter> chapters;

  private int selectedChapterId;

  public BookIndexAdapter(Context context, List<Chapter> chapters, int selectedChapterId) {
    this.context = context;
    this.chapters = chapters;
    this.selectedChapterId = selectedChapterId;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder tmpHolder = (ViewHolder) holder;
    // The position indexes the chapter list directly; there is no header offset here.
    tmpHolder.chapter = this.chapters.get(position);
    tmpHolder.title.setText(tmpHolder.chapter.getTitle());
    tmpHolder.title.setTextColor(
        this.context.getResources()
            .getColor(this.selectedChapterId == tmpHolder.chapter.getId() ? R.color.theme
                : R.color.primary_text));
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_book_index, parent, false);
    return new ViewHolder(view);
  }

  @Override public int getItemCount() {
    // A null list counts as empty, so the view shows no rows instead of failing.
    return this.chapters == null ? 0 : this.chapters.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    Chapter chapter;

    @Bind(R.id.title_text) TextView title;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.chapter_layout) public void onChapterClick(View view) {
    }
  }
}
