/*
 * Binds the views of the BeliefFragment layout to the fragment's fields and click handlers through
 * ButterKnife's Finder. bind lets the superclass set its own fields first. It then looks up each
 * required view by id, casts it into the matching field and attaches listeners that forward events
 * to the fragment: item clicks on the six lists and debounced clicks on the six rank layouts.
 * unbind lets the superclass clear its fields, then nulls the fields set here.
 */
package in.dormeno.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

/**
 * The bound on T lets bind write directly into the fragment's package-visible fields and call its
 * public handler methods with no reflection.
 */
public class BeliefFragment$$ViewBinder<T extends BeliefFragment>
        extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the base fields are already set before the views below are wired.
        super.bind(finder, target, source);

        // castView checks that the found view fits the field's SwipeRefreshLayout type and fails
        // with the same description if it does not.
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.swipe_container, "field 'swipeRefreshLayout'"),
                R.id.swipe_container, "field 'swipeRefreshLayout'");

        // Reused for each id that needs both a field and a listener, so the listener goes on the
        // same instance stored in the field.
        View view;

        // The description names both the field and the handler because this one view serves both;
        // a missing id reports both at once.
        view = finder.findRequiredView(source, R.id.all_belief_list, "field 'allBeliefList' and method 'onAllBeliefClick'");
        // The cast into the ListView field happens before the listener is attached, so a view of
        // the wrong type fails binding before any handler is wired.
        target.allBeliefList = finder.castView(view, R.id.all_belief_list, "field 'allBeliefList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        // Passes all four arguments through unchanged; the fragment uses position
                        // as the index into its own list for this section.
                        target.onAllBeliefClick(parent, itemView, position, id);
                    }

                });

        // Layouts are bound as plain View with no cast, because the fragment only switches their
        // visibility.
        target.allBeliefLayout = finder.findRequiredView(
                source, R.id.all_belief_layout, "field 'allBeliefLayout'");

        // Same pattern as the first list: look up once, store in the field, then attach the item
        // listener to that same view.
        view = finder.findRequiredView(source, R.id.new_book_belief_list, "field 'newBookBeliefList' and method 'onNewBookBelifeClick'");
        target.newBookBeliefList = finder.castView(view, R.id.new_book_belief_list,
                "field 'newBookBeliefList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onNewBookBelifeClick(parent, itemView, position, id);
                    }

                });

        target.newBookBeliefLayout = finder.findRequiredView(
                source, R.id.new_book_belief_layout, "field 'newBookBeliefLayout'");

        view = finder.findRequiredView(source, R.id.play_belief_list, "field 'playBeliefList' and method 'onPlayBelifeClick'");
        target.playBeliefList = finder.castView(view, R.id.play_belief_list,
                "field 'playBeliefList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onPlayBelifeClick(parent, itemView, position, id);
                    }

                });

        target.playBeliefLayout = finder.findRequiredView(
                source, R.id.play_belief_layout, "field 'playBeliefLayout'");

        view = finder.findRequiredView(source, R.id.origin_belief_list, "field 'originBeliefList' and method 'onOriginBelifeClick'");
        target.originBeliefList = finder.castView(view, R.id.origin_belief_list,
                "field 'originBeliefList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onOriginBelifeClick(parent, itemView, position, id);
                    }

                });

        target.originBeliefLayout = finder.findRequiredView(
                source, R.id.origin_belief_layout, "field 'originBeliefLayout'");

        view = finder.findRequiredView(source, R.id.doujin_belief_list, "field 'doujinBeliefList' and method 'onDoujinBelifeClick'");
        target.doujinBeliefList = finder.castView(view, R.id.doujin_belief_list,
                "field 'doujinBeliefList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onDoujinBelifeClick(parent, itemView, position, id);
                    }

                });

        target.doujinBeliefLayout = finder.findRequiredView(
                source, R.id.doujin_belief_layout, "field 'doujinBeliefLayout'");

        view = finder.findRequiredView(source, R.id.girl_belief_list, "field 'girlBeliefList' and method 'onGirlBelifeClick'");
        target.girlBeliefList = finder.castView(view, R.id.girl_belief_list,
                "field 'girlBeliefList'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onGirlBelifeClick(parent, itemView, position, id);
                    }

                });

        target.girlBeliefLayout = finder.findRequiredView(
                source, R.id.girl_belief_layout, "field 'girlBeliefLayout'");

        // The rank layouts get only a listener and no field, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.go_all_rank_layout, "method 'onGoAllRankLayoutClick'");
        // ButterKnife's DebouncingOnClickListener calls doClick for the first of several rapid
        // clicks and drops the repeats, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // The clicked view is passed through; the fragment's rank handlers ignore it and
                // send fixed extras.
                target.onGoAllRankLayoutClick(clicked);
            }

        });

        view = finder.findRequiredView(source, R.id.go_new_book_rank_layout, "method 'onGoNewBookRankLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onGoNewBookRankLayoutClick(clicked);
            }

        });

        view = finder.findRequiredView(source, R.id.go_play_rank_layout, "method 'onGoPlayRankLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onGoPlayRankLayoutClick(clicked);
            }

        });

        view = finder.findRequiredView(source, R.id.go_origin_rank_layout, "method 'onGoOriginRankLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onGoOriginRankLayoutClick(clicked);
            }

        });

        view = finder.findRequiredView(source, R.id.go_doujin_rank_layout, "method 'onGoDoujinRankLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onGoDoujinRankLayoutClick(clicked);
            }

        });

        view = finder.findRequiredView(source, R.id.go_girl_rank_layout, "method 'onGoGirlRankLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onGoGirlRankLayoutClick(clicked);
            }

        });
    }

    /**
     * Clears only fields; the listeners set in bind stay on the views and keep their reference to
     * target for as long as those views exist.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);

        // After this, any fragment code that reads these fields gets null, so it must not touch
        // the views once unbound.
        target.swipeRefreshLayout = null;
        target.allBeliefList = null;
        target.allBeliefLayout = null;
        target.newBookBeliefList = null;
        target.newBookBeliefLayout = null;
        target.playBeliefList = null;
        target.playBeliefLayout = null;
        target.originBeliefList = null;
        target.originBeliefLayout = null;
        target.doujinBeliefList = null;
        target.doujinBeliefLayout = null;
        target.girlBeliefList = null;
        target.girlBeliefLayout = null;
    }

}
