/*
 * Builds the play-list requests for this PlayWorksFragment subclass, stored with channel argument
 * 100 and the given order and range. loadPlays uses the book-works URL. The offset is (page - 1) *
 * limit, so limit 10 on page 1 gives offset 0. A channel filter is added only for non-zero sub.
 * The inherited finished flag picks between a need_pay=1 query and one ranked by the inherited
 * author value.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class SupremePlayWorksFragment extends PlayWorksFragment {
    /**
     * The range is stored under the "rank" argument key.
     */
    public static SupremePlayWorksFragment newInstance(String order, String range) {
        SupremePlayWorksFragment fragment = new SupremePlayWorksFragment();
        Bundle args = new Bundle();
        args.putInt("channel", 100);
        args.putString("order", order);
        args.putString("rank", range);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadPlays(int limit, int page, int sub, String order, String rank, PlayListHandler handler) {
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
