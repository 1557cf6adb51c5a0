/*
 * Wires a DraftListActivity's views to its field and handlers. bind looks up each required view in
 * source through the finder, stores the list view in draftList, and attaches listeners that pass
 * item and button clicks on to the activity. unbind runs the base unbind and then clears the
 * field.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DraftListActivity$$ViewBinder<T extends in.dormeno.view.activity.DraftListActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method for that error.
    view = finder.findRequiredView(source, R.id.draft_list, "field 'draftList' and method 'onDraftClick'");
    target.draftList = finder.castView(view, R.id.draft_list, "field 'draftList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onDraftClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back or menu
    // reaches the activity once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onBackClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.menu, "method 'onMenuClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onMenuClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field is cleared; the listeners stay on the views.
    target.draftList = null;
  }
}
