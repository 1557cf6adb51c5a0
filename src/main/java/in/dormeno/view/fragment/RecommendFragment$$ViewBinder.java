/*
 * Connects a RecommendFragment to its inflated layout. bind looks up each view by resource id,
 * stores it in the fragment's package-visible fields, and attaches item-click and click listeners
 * that forward straight to the fragment's handler methods. unbind clears the same fields again.
 * The base binder runs first in both directions, so BaseFragment's fields are set and cleared
 * before these. The fragment's field names, their declared view types and its handler signatures
 * must match what is written here, because every assignment and call names them directly.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

/**
 * Typed on T, bounded by RecommendFragment, so the same binder can write the fields declared on
 * RecommendFragment for any subclass of it.
 */
public class RecommendFragment$$ViewBinder<T extends in.dormeno.view.fragment.RecommendFragment>
        extends BaseFragment$$ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView. In ButterKnife this throws an exception naming
     * the description string when the id is absent from source, so a layout that lacks any of
     * these ids stops binding at that id rather than leaving a null field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Binds the inherited fields first, so whatever the base class sets up is in place before
        // any listener below can fire.
        super.bind(finder, target, source);

        // castView checks the found view against the field's declared type, here
        // SwipeRefreshLayout. On a mismatch it fails with the given description rather than a bare
        // ClassCastException.
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
        target.slidePager = finder.castView((View) finder.findRequiredView(source, R.id.recommend_pager, "field 'slidePager'"), R.id.recommend_pager, "field 'slidePager'");
        // Plain View fields skip castView because no narrower type is needed.
        target.slideLayout = (View) finder.findRequiredView(source, R.id.slide_layout, "field 'slideLayout'");
        target.linearIndicators = finder.castView((View) finder.findRequiredView(source, R.id.indicators, "field 'linearIndicators'"), R.id.indicators, "field 'linearIndicators'");
        // Reused for every view that needs both a field and a listener, so one lookup serves both
        // the assignment and the listener.
        View view;
        // The description names both the field and the handler, so an error for a missing id
        // reports both users of it.
        view = (View) finder.findRequiredView(source, R.id.editor_recommend_grid, "field 'editorRecommendGrid' and method 'onEditorRecommendClick'");
        target.editorRecommendGrid = finder.castView(view, R.id.editor_recommend_grid, "field 'editorRecommendGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                // Forwards all four AdapterView arguments unchanged. The fragment uses only the
                // position, to index its editor list.
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onEditorRecommendClick(
                        p0, p1, p2, p3
                    );
                }
            });
        // The surrounding container is bound separately from the grid because the fragment sets
        // the visibility of this container, not of the grid, when its list is empty or present.
        target.editorRecommendLayout = (View) finder.findRequiredView(source, R.id.editor_recommend_layout, "field 'editorRecommendLayout'");
        // Same pattern as the editor grid: one lookup, a cast to the field's GridView type, then
        // an item listener that calls onNewSignRecommendClick.
        view = (View) finder.findRequiredView(source, R.id.new_sign_grid, "field 'newSignGrid' and method 'onNewSignRecommendClick'");
        target.newSignGrid = finder.castView(view, R.id.new_sign_grid, "field 'newSignGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onNewSignRecommendClick(
                        p0, p1, p2, p3
                    );
                }
            });
        target.newSignLayout = (View) finder.findRequiredView(source, R.id.new_sign_layout, "field 'newSignLayout'");
        // Same pattern again, forwarding item clicks to onNewEditorRecommendClick.
        view = (View) finder.findRequiredView(source, R.id.new_editor_grid, "field 'newEditorGrid' and method 'onNewEditorRecommendClick'");
        target.newEditorGrid = finder.castView(view, R.id.new_editor_grid, "field 'newEditorGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onNewEditorRecommendClick(
                        p0, p1, p2, p3
                    );
                }
            });
        target.newEditorRecommendLayout = (View) finder.findRequiredView(source, R.id.new_editor_recommend_layout, "field 'newEditorRecommendLayout'");
        // Same pattern, forwarding item clicks to onHotRecommendGridClick.
        view = (View) finder.findRequiredView(source, R.id.hot_recommend_grid, "field 'hotRecommendGrid' and method 'onHotRecommendGridClick'");
        target.hotRecommendGrid = finder.castView(view, R.id.hot_recommend_grid, "field 'hotRecommendGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onHotRecommendGridClick(
                        p0, p1, p2, p3
                    );
                }
            });
        target.hotRecommendLayout = (View) finder.findRequiredView(source, R.id.hot_recommend_layout, "field 'hotRecommendLayout'");
        // Same pattern, forwarding item clicks to onDiscountGridClick.
        view = (View) finder.findRequiredView(source, R.id.discount_grid, "field 'discountGrid' and method 'onDiscountGridClick'");
        target.discountGrid = finder.castView(view, R.id.discount_grid, "field 'discountGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onDiscountGridClick(
                        p0, p1, p2, p3
                    );
                }
            });
        target.discountLayout = (View) finder.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'");
        // Resource ids and field names differ here: new_list goes into latestUpdateList and
        // new_layout into latestUpdateLayout, so a search by field name will not find the id. The
        // cast targets the field's ListView type.
        view = (View) finder.findRequiredView(source, R.id.new_list, "field 'latestUpdateList' and method 'onLatestUpdateBookClick'");
        target.latestUpdateList = finder.castView(view, R.id.new_list, "field 'latestUpdateList'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onLatestUpdateBookClick(
                        p0, p1, p2, p3
                    );
                }
            });
        target.latestUpdateLayout = (View) finder.findRequiredView(source, R.id.new_layout, "field 'latestUpdateLayout'");
        // From here to scrollView the lookups are plain field assignments with no listener.
        // castView checks each against the type the fragment declares, either TextView or
        // ImageView.
        target.boyBfCount = finder.castView((View) finder.findRequiredView(source, R.id.boy_bf_count, "field 'boyBfCount'"), R.id.boy_bf_count, "field 'boyBfCount'");
        target.latestUpdateCount = finder.castView((View) finder.findRequiredView(source, R.id.update_count, "field 'latestUpdateCount'"), R.id.update_count, "field 'latestUpdateCount'");
        target.bfImage = finder.castView((View) finder.findRequiredView(source, R.id.bf_image, "field 'bfImage'"), R.id.bf_image, "field 'bfImage'");
        target.bfName = finder.castView((View) finder.findRequiredView(source, R.id.bf_name, "field 'bfName'"), R.id.bf_name, "field 'bfName'");
        target.latestUpdateImage = finder.castView((View) finder.findRequiredView(source, R.id.latest_update_image, "field 'latestUpdateImage'"), R.id.latest_update_image, "field 'latestUpdateImage'");
        target.latestUpdateText = finder.castView((View) finder.findRequiredView(source, R.id.last_update_text, "field 'latestUpdateText'"), R.id.last_update_text, "field 'latestUpdateText'");
        target.categoryImage = finder.castView((View) finder.findRequiredView(source, R.id.category_image, "field 'categoryImage'"), R.id.category_image, "field 'categoryImage'");
        target.categoryText = finder.castView((View) finder.findRequiredView(source, R.id.category_text, "field 'categoryText'"), R.id.category_text, "field 'categoryText'");
        target.rankImage = finder.castView((View) finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'"), R.id.rank_image, "field 'rankImage'");
        target.rankText = finder.castView((View) finder.findRequiredView(source, R.id.rank_text, "field 'rankText'"), R.id.rank_text, "field 'rankText'");
        target.supremeImage = finder.castView((View) finder.findRequiredView(source, R.id.supreme_image, "field 'supremeImage'"), R.id.supreme_image, "field 'supremeImage'");
        target.supremeName = finder.castView((View) finder.findRequiredView(source, R.id.supreme_name, "field 'supremeName'"), R.id.supreme_name, "field 'supremeName'");
        target.jpImage = finder.castView((View) finder.findRequiredView(source, R.id.jp_image, "field 'jpImage'"), R.id.jp_image, "field 'jpImage'");
        target.jpText = finder.castView((View) finder.findRequiredView(source, R.id.jp_text, "field 'jpText'"), R.id.jp_text, "field 'jpText'");
        // scrollView is the container that every section refill in the fragment scrolls back to
        // (0, 0).
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.ptr_scroller, "field 'scrollView'"), R.id.ptr_scroller, "field 'scrollView'");
        // The handler name differs from the field name: items of channel_recommend_grid go to
        // onRecommendWorkClick.
        view = (View) finder.findRequiredView(source, R.id.channel_recommend_grid, "field 'channelRecommendGrid' and method 'onRecommendWorkClick'");
        target.channelRecommendGrid = finder.castView(view, R.id.channel_recommend_grid, "field 'channelRecommendGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                ) {
                    target.onRecommendWorkClick(
                        p0, p1, p2, p3
                    );
                }
            });
        target.channelRecommendLayout = (View) finder.findRequiredView(source, R.id.channel_recommend_layout, "field 'channelRecommendLayout'");
        // Click-only views have no field. The lookup result lives only in the local variable, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.free_layout, "method 'onFreeLayoutClick'");
        // DebouncingOnClickListener is ButterKnife's click listener that ignores a click arriving
        // before the previous click's re-enable has been posted back to the main thread, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onFreeLayoutClick(
                        p0
                    );
                }
            });
        view = (View) finder.findRequiredView(source, R.id.vip_layout, "method 'onVipLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onVipLayoutClick(
                        p0
                    );
                }
            });
        // Method names are kept exactly as the fragment spells them, such as onSubjectLayouClick,
        // onAssemblyLayouClick and onSurpremeLayoutClick. A rename on either side must be made on
        // both.
        view = (View) finder.findRequiredView(source, R.id.subject_layout, "method 'onSubjectLayouClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onSubjectLayouClick(
                        p0
                    );
                }
            });
        view = (View) finder.findRequiredView(source, R.id.assembly_layout, "method 'onAssemblyLayouClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onAssemblyLayouClick(
                        p0
                    );
                }
            });
        // latest_update_layout is a different id from new_layout above. This one only takes
        // clicks, which go to onLatestUpdateLayoutClick, while new_layout is the section container
        // that is shown or hidden.
        view = (View) finder.findRequiredView(source, R.id.latest_update_layout, "method 'onLatestUpdateLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onLatestUpdateLayoutClick(
                        p0
                    );
                }
            });
        // male_bf_layout forwards to a handler that returns early until the brand list holds at
        // least two entries.
        view = (View) finder.findRequiredView(source, R.id.male_bf_layout, "method 'onMaleBfLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onMaleBfLayoutClick(
                        p0
                    );
                }
            });
        view = (View) finder.findRequiredView(source, R.id.rank_layout, "method 'onRankLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onRankLayoutClick(
                        p0
                    );
                }
            });
        // Forwards to onSurpremeLayoutClick, spelled as the fragment declares it.
        view = (View) finder.findRequiredView(source, R.id.supreme_layout, "method 'onSurpremeLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onSurpremeLayoutClick(
                        p0
                    );
                }
            });
        view = (View) finder.findRequiredView(source, R.id.jp_layout, "method 'onJpLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onJpLayoutClick(
                        p0
                    );
                }
            });
        // category_layout is bound only for clicks, while category_image and category_text were
        // bound above as fields.
        view = (View) finder.findRequiredView(source, R.id.category_layout, "method 'onGoCategoryLayoutClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onGoCategoryLayoutClick(
                        p0
                    );
                }
            });
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order, so the fragment stops
     * referring to views from the old layout. Listeners set in bind are not detached here; only
     * the fragment's references are dropped.
     */
    @Override public void unbind(T target) {
        // Base fields are cleared before these, mirroring the order in bind.
        super.unbind(target);

        target.swipeRefreshLayout = null;
        target.slidePager = null;
        target.slideLayout = null;
        target.linearIndicators = null;
        target.editorRecommendGrid = null;
        target.editorRecommendLayout = null;
        target.newSignGrid = null;
        target.newSignLayout = null;
        target.newEditorGrid = null;
        target.newEditorRecommendLayout = null;
        target.hotRecommendGrid = null;
        target.hotRecommendLayout = null;
        target.discountGrid = null;
        target.discountLayout = null;
        target.latestUpdateList = null;
        target.latestUpdateLayout = null;
        target.boyBfCount = null;
        target.latestUpdateCount = null;
        target.bfImage = null;
        target.bfName = null;
        target.latestUpdateImage = null;
        target.latestUpdateText = null;
        target.categoryImage = null;
        target.categoryText = null;
        target.rankImage = null;
        target.rankText = null;
        target.supremeImage = null;
        target.supremeName = null;
        target.jpImage = null;
        target.jpText = null;
        target.scrollView = null;
        target.channelRecommendGrid = null;
        // channelRecommendLayout is the last field bound. The click-only views handled after it in
        // bind have no field to clear.
        target.channelRecommendLayout = null;
    }
}
