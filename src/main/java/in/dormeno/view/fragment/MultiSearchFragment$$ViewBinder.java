/*
 * Binds MultiSearchFragment's two result lists and their section layouts, and wires the fragment's
 * click handlers. Item taps on the novel list call onGoldRankListClick and item taps on the play
 * list call onCoinRankListClick, with the adapter view, row, position and id passed through
 * unchanged. Plain clicks on the two go-search layouts call onGoSearchNovelClick and
 * onGoSearchPlayClick through debouncing listeners.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;
import in.dormeno.view.widget.NoScrollListView;

public class MultiSearchFragment$$ViewBinder<T extends MultiSearchFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_novel_list, "field 'searchNovelList' and method 'onGoldRankListClick'");
    target.searchNovelList = finder.<NoScrollListView>castView(view, R.id.search_novel_list, "field 'searchNovelList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View v,
          int position,
          long id
        ) {
          target.onGoldRankListClick(parent, v, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.search_novel_layout, "field 'searchNovelLayout'");
    // The section layouts are kept as a plain View with no cast.
    target.searchNovelLayout = view;
    view = finder.findRequiredView(source, R.id.search_play_list, "field 'searchPlayList' and method 'onCoinRankListClick'");
    target.searchPlayList = finder.<NoScrollListView>castView(view, R.id.search_play_list, "field 'searchPlayList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View v,
          int position,
          long id
        ) {
          target.onCoinRankListClick(parent, v, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.search_play_layout, "field 'searchPlayLayout'");
    target.searchPlayLayout = view;
    // The go-search layouts get listeners but no fields, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.go_search_novel_layout, "method 'onGoSearchNovelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onGoSearchNovelClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.go_search_play_layout, "method 'onGoSearchPlayClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onGoSearchPlayClick(v);
        }
      });
  }

  /**
   * Unbind clears only the four bound fields; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchNovelList = null;
    target.searchNovelLayout = null;
    target.searchPlayList = null;
    target.searchPlayLayout = null;
  }
}
