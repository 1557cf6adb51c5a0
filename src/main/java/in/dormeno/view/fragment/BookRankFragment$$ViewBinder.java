/*
 * Binds BookRankFragment's three preview rank lists (gold, coin, subscribe) and their enclosing
 * layouts. Each list gets an item-click listener and each "go" layout gets a click listener, all
 * built from this binder and the target. The layouts are stored as plain Views, so they need no
 * cast. unbind clears the six field references after the base binder's unbind and leaves the
 * listeners on the views.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BookRankFragment$$ViewBinder<T extends BookRankFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.gold_rank_list, "field 'goldRankList' and method 'onGoldRankListClick'");
    // The same view is stored as a typed field and then raw-cast to AdapterView for the item-click
    // listener. The raw cast on the next line throws ClassCastException unless the view is an
    // AdapterView.
    target.goldRankList = finder.castView(view, R.id.gold_rank_list, "field 'goldRankList'");
    ((AdapterView<?>) view).setOnItemClickListener(new GoldRankItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gold_rank_layout, "field 'goldRankLayout'");
    target.goldRankLayout = view;
    view = finder.findRequiredView(source, R.id.coin_rank_list, "field 'coinRankList' and method 'onCoinRankListClick'");
    target.coinRankList = finder.castView(view, R.id.coin_rank_list, "field 'coinRankList'");
    ((AdapterView<?>) view).setOnItemClickListener(new CoinRankItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.coin_rank_layout, "field 'coinRankLayout'");
    target.coinRankLayout = view;
    view = finder.findRequiredView(source, R.id.subscribe_rank_list, "field 'subscribeRankList' and method 'onSubscribeRankListClick'");
    target.subscribeRankList = finder.castView(view, R.id.subscribe_rank_list, "field 'subscribeRankList'");
    ((AdapterView<?>) view).setOnItemClickListener(new SubscribeRankItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.subscribe_rank_layout, "field 'subscribeRankLayout'");
    target.subscribeRankLayout = view;
    // The three "go" views get click handlers only, and no field keeps them.
    view = finder.findRequiredView(source, R.id.go_gold_rank_layout, "method 'onGoGoldRankClick'");
    view.setOnClickListener(new GoGoldRankClickListener(this, target));
    view = finder.findRequiredView(source, R.id.go_coin_rank_layout, "method 'onGoCoinRankClick'");
    view.setOnClickListener(new GoCoinRankClickListener(this, target));
    view = finder.findRequiredView(source, R.id.go_subscribe_rank_layout, "method 'onGoSubscribeRankClick'");
    view.setOnClickListener(new GoSubscribeRankClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.goldRankList = null;
    target.goldRankLayout = null;
    target.coinRankList = null;
    target.coinRankLayout = null;
    target.subscribeRankList = null;
    target.subscribeRankLayout = null;
  }
}
