/*
 * Shows a list of shop items fetched over the network and opens a purchase screen for a tapped
 * item. setupViews builds the adapter, attaches it to the bound list and issues a GET for the shop
 * URL under the fragment's tag. The inner callback moves the screen between the loading, empty and
 * content states and fills the adapter when items arrive. Item clicks read the tapped item back
 * from that same adapter.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ShopItemListCallback;
import in.dormeno.control.adapter.ShopItemAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.ShopItem;
import in.dormeno.view.activity.BuyItemActivity;

import java.util.List;

public class QingMallFragment extends BaseFragment {

    @Bind(R.id.qing_mall_list)
    ListView qingMallList;

    ShopItemAdapter adapter;

    /**
     * The title is stored only in the argument Bundle under the key "title"; nothing in this class
     * reads it back.
     */
    public static QingMallFragment newInstance(String title) {
        QingMallFragment fragment = new QingMallFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qing_mall, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        adapter = new ShopItemAdapter(getContext());
        qingMallList.setAdapter(adapter);
        adapter.listener = new AdapterItemListener();

        // The adapter must exist before this request, because onShopItems writes into it.
        ApiHelper.getInstance().requestGet(tag, ApiUrls.getShopUrl(), new ShopItemsCallback());
    }

    @OnItemClick(R.id.qing_mall_list)
    public void onShopItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter directly, which works because this class adds no header
        // views to the list.
        ShopItem item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The item reaches BuyItemActivity as a Serializable extra under "item", so ShopItem must
        // be serializable.
        bundle.putSerializable("item", item);
        Navigator.openActivityWithExtrasNoAnim(getActivity(), BuyItemActivity.class, bundle);
    }

    private final class AdapterItemListener implements ShopItemAdapter.ShopItemListener {

    }

    private final class ShopItemsCallback extends ShopItemListCallback {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onShopItems(List<ShopItem> itemList) {
            // A null list and an empty list both lead to the empty state, and the adapter keeps
            // whatever it held before.
            if (itemList == null || itemList.size() == 0) {
                showEmpty();
            } else {
                adapter.setItems(itemList);
                adapter.notifyDataSetChanged();
                showContent();
            }
        }

        @Override
        public final void onFailure(int code, String errorMsg) {
            Logger.warn(className, "code:" + errorMsg);
            showEmpty();
        }
    }

}
