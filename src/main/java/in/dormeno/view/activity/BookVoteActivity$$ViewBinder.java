/*
 * Connects a BookVoteActivity to its inflated layout. bind looks up each required view by id in
 * source, casts the text views and stores them in the activity's package-visible fields, and
 * attaches debounced click listeners that forward to the activity's handler methods. unbind clears
 * those view fields again. Both methods call the BaseActivity binder first, so the inherited
 * bindings are handled in the same pass. Each description string names the field or method that
 * the lookup serves, so a missing id can be traced to its binding.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BookVoteActivity$$ViewBinder<T extends BookVoteActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Runs once the layout exists. Every lookup is required, so each id below must be present in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the BaseActivity views before this class binds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.vote_layout, "field 'voteLayout'");
    // voteLayout is declared as a plain View, so it is stored without a cast.
    target.voteLayout = view;
    view = finder.findRequiredView(source, R.id.vote_title, "field 'voteTitle'");
    // castView casts to the type of the field it is assigned to, which is TextView here and for
    // the other text fields.
    target.voteTitle = finder.castView(view, R.id.vote_title, "field 'voteTitle'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.note1, "field 'note1'");
    target.note1 = finder.castView(view, R.id.note1, "field 'note1'");
    view = finder.findRequiredView(source, R.id.note2, "field 'note2'");
    target.note2 = finder.castView(view, R.id.note2, "field 'note2'");
    view = finder.findRequiredView(source, R.id.note3, "field 'note3'");
    target.note3 = finder.castView(view, R.id.note3, "field 'note3'");
    view = finder.findRequiredView(source, R.id.note4, "field 'note4'");
    target.note4 = finder.castView(view, R.id.note4, "field 'note4'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.poll_count, "field 'pollCountText'");
    target.pollCountText = finder.castView(view, R.id.poll_count, "field 'pollCountText'");
    view = finder.findRequiredView(source, R.id.free_vote_count, "field 'freeVoteCount'");
    target.freeVoteCount = finder.castView(view, R.id.free_vote_count, "field 'freeVoteCount'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    // The close view is not kept in a field. Only its listener is attached, and the same holds for
    // minus, add, go_charge and vote.
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    // The debouncing listener holds back rapid repeat clicks before calling doClick, so a quick
    // double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.minus, "method 'onMinusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMinusClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'onAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAddClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_charge, "method 'onChargeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChargeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vote, "method 'onVoteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onVoteClick(v);
      }
    });
  }

  /**
   * Only the stored view fields are cleared here. The click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.voteLayout = null;
    target.voteTitle = null;
    target.itemTitle = null;
    target.note1 = null;
    target.note2 = null;
    target.note3 = null;
    target.note4 = null;
    target.score = null;
    target.rank = null;
    target.pollCountText = null;
    target.freeVoteCount = null;
    target.balance = null;
  }
}
