/*
 * Builds the book-list requests for this BookWorksFragment subclass, stored with channel argument
 * 0 and the given order and range. loadWorks turns the page into an offset: limit 20 on page 3
 * gives offset 40. A channel filter is appended only when sub is non-zero. The inherited finished
 * flag chooses between a query with need_pay=1 and one ranked by the inherited author value. Both
 * send the URL through ApiHelper to the handler.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class SupremeBookWorksFragment extends BookWorksFragment {
    /**
     * The range is stored under the "rank" argument key.
     */
    public static SupremeBookWorksFragment newInstance(String order, String range) {
        SupremeBookWorksFragment fragment = new SupremeBookWorksFragment();
        Bundle args = new Bundle();
        args.putInt("channel", 0);
        args.putString("order", order);
        args.putString("rank", range);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    final void loadWorks(int limit, int page, int sub, String order, String rank, BookListHandler handler) {
        if (finished) {
            ApiHelper.getInstance().requestGet((Object) tag, (ApiUrls.getBookWorksUrl() + "?limit=" + limit + "&offset=" +
                    (page - 1) * limit + "&order=" + order + "&need_pay=1") + (sub != 0 ? "&channel=" + sub : ""),
                    (StringResponseListener) handler);
        } else {
            ApiHelper.getInstance().requestGet((Object) tag, (ApiUrls.getBookWorksUrl() + "?limit=" + limit + "&offset=" +
                    (page - 1) * limit + "&order=" + order + "&rank=" + author) + (sub != 0 ? "&channel=" + sub : ""),
                    (StringResponseListener) handler);
        }
    }
}
