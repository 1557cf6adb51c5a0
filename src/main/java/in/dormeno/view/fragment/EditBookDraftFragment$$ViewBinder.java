/*
 * Connects the fragment's layout to its fields and handlers: bind looks up the draft list and the
 * add button in source, stores the list in target and routes list item clicks and add clicks to
 * the fragment's methods, and unbind clears the stored list.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class EditBookDraftFragment$$ViewBinder<T extends EditBookDraftFragment>
    extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.draft_list, "field 'draftList' and method 'onDraftListClick'");
    target.draftList = finder.castView(view, R.id.draft_list, "field 'draftList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onDraftListClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.add, "method 'onAddClick'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before it
    // calls doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onAddClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field is cleared here; the listeners set in bind stay on the views.
    target.draftList = null;
  }
}
