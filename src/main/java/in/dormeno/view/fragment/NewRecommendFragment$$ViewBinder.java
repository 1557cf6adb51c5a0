/*
 * Wires a NewRecommendFragment to its inflated layout. bind looks up each view id in source
 * through the ButterKnife Finder and stores the views in the fragment's package-visible fields. It
 * also attaches listeners that forward clicks and grid item clicks to the fragment's handler
 * methods, and unbind clears the same fields afterwards. bind must run after the layout exists and
 * before the fragment touches any bound field. Every id here is looked up as required, so a layout
 * lacking one fails during bind rather than later.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

/**
 * Generic over T so one binder serves NewRecommendFragment and any subclass; extending the base
 * binder leaves the fields declared in BaseFragment to the superclass.
 */
public class NewRecommendFragment$$ViewBinder<T extends NewRecommendFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * Receives the fragment as target and the inflated root as source; every anonymous listener
   * below captures target, which is why the parameter is final.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so base-class fields are set before any listener attached below
    // can fire.
    super.bind(finder, target, source);

    View view;
    // This view is used for both the promotionImage field and the click handler, so it is looked
    // up once into view and reused. The description string names both uses in the error
    // ButterKnife raises when the id is missing.
    view = finder.findRequiredView(source, R.id.promotion_image, "field 'promotionImage' and method 'onPromotionClick'");
    target.promotionImage = finder.castView(view, R.id.promotion_image, "field 'promotionImage'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onPromotionClick(v);
      }
    });
    target.promotionLayout = finder.findRequiredView(source, R.id.promotion_layout, "field 'promotionLayout'");
    // castView checks the found view against the field's declared type, so a swipe_container that
    // is not a SwipeRefreshLayout fails here instead of at first use.
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.slidePager = finder.castView(finder.findRequiredView(source, R.id.recommend_pager, "field 'slidePager'"), R.id.recommend_pager, "field 'slidePager'");
    target.slideLayout = finder.findRequiredView(source, R.id.slide_layout, "field 'slideLayout'");
    target.linearIndicators = finder.castView(finder.findRequiredView(source, R.id.indicators, "field 'linearIndicators'"), R.id.indicators, "field 'linearIndicators'");
    // Each recommend grid follows one pattern: store the view in its field, cast it to AdapterView
    // and give it an item listener. The listener passes parent, item view, position and id
    // unchanged to the matching fragment method.
    view = finder.findRequiredView(source, R.id.editor_recommend_grid, "field 'editorRecommendGrid' and method 'onEditorRecommendClick'");
    target.editorRecommendGrid = finder.castView(view, R.id.editor_recommend_grid, "field 'editorRecommendGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onEditorRecommendClick(parent, itemView, position, id);
      }
    });
    target.editorRecommendLayout = finder.findRequiredView(source, R.id.editor_recommend_layout, "field 'editorRecommendLayout'");
    view = finder.findRequiredView(source, R.id.origin_recommend_grid, "field 'originRecommendGrid' and method 'onOriginRecommendClick'");
    target.originRecommendGrid = finder.castView(view, R.id.origin_recommend_grid, "field 'originRecommendGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onOriginRecommendClick(parent, itemView, position, id);
      }
    });
    target.originRecommendLayout = finder.findRequiredView(source, R.id.origin_recommend_layout, "field 'originRecommendLayout'");
    view = finder.findRequiredView(source, R.id.doujin_recommend_grid, "field 'doujinRecommendGrid' and method 'onDoujinRecommendClick'");
    target.doujinRecommendGrid = finder.castView(view, R.id.doujin_recommend_grid, "field 'doujinRecommendGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onDoujinRecommendClick(parent, itemView, position, id);
      }
    });
    target.doujinRecommendLayout = finder.findRequiredView(source, R.id.doujin_recommend_layout, "field 'doujinRecommendLayout'");
    view = finder.findRequiredView(source, R.id.play_recommend_grid, "field 'playRecommendGrid' and method 'onPlayRecommendClick'");
    target.playRecommendGrid = finder.castView(view, R.id.play_recommend_grid, "field 'playRecommendGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onPlayRecommendClick(parent, itemView, position, id);
      }
    });
    target.playRecommendLayout = finder.findRequiredView(source, R.id.play_recommend_layout, "field 'playRecommendLayout'");
    view = finder.findRequiredView(source, R.id.girl_recommend_grid, "field 'girlRecommendGrid' and method 'onGirlRecommendClick'");
    target.girlRecommendGrid = finder.castView(view, R.id.girl_recommend_grid, "field 'girlRecommendGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onGirlRecommendClick(parent, itemView, position, id);
      }
    });
    target.girlRecommendLayout = finder.findRequiredView(source, R.id.girl_recommend_layout, "field 'girlRecommendLayout'");
    target.boyBfCount = finder.castView(finder.findRequiredView(source, R.id.boy_bf_count, "field 'boyBfCount'"), R.id.boy_bf_count, "field 'boyBfCount'");
    target.girlBfCount = finder.castView(finder.findRequiredView(source, R.id.girl_bf_count, "field 'girlBfCount'"), R.id.girl_bf_count, "field 'girlBfCount'");
    // The category layout and both bf layouts are bound for clicks only, so they have no field and
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.category_layout, "method 'onCategoryLayoutClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onCategoryLayoutClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.male_bf_layout, "method 'onMaleBfLayoutClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onMaleBfLayoutClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.female_bf_layout, "method 'onFemaleBfLayoutClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onFemaleBfLayoutClick(v);
      }
    });
  }

  /**
   * Runs the base unbind, then nulls each of the 18 fields bind assigned, so the fragment keeps no
   * reference to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.promotionImage = null;
    target.promotionLayout = null;
    target.swipeRefreshLayout = null;
    target.slidePager = null;
    target.slideLayout = null;
    target.linearIndicators = null;
    target.editorRecommendGrid = null;
    target.editorRecommendLayout = null;
    target.originRecommendGrid = null;
    target.originRecommendLayout = null;
    target.doujinRecommendGrid = null;
    target.doujinRecommendLayout = null;
    target.playRecommendGrid = null;
    target.playRecommendLayout = null;
    target.girlRecommendGrid = null;
    target.girlRecommendLayout = null;
    target.boyBfCount = null;
    target.girlBfCount = null;
  }
}
