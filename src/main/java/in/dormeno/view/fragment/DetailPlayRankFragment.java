/*
 * Creates a game rank fragment from title, period, type and category arguments. Each page is
 * fetched by GET on the rank endpoint and the response goes to the callback.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class DetailPlayRankFragment extends BasePlayRankFragment
{
    public static DetailPlayRankFragment newInstance(String title, int period, int type,
                                                     int category)
    {
        DetailPlayRankFragment instance = new DetailPlayRankFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("period", period);
        args.putInt("type", type);
        args.putInt("category", category);

        instance.setArguments(args);
        return instance;
    }

    @Override protected final void loadPlays(int pageSize, int pageIndex, PlayListHandler callback)
    {
        StringBuilder params = new StringBuilder();
        // This uses the same "new_rank" prefs key as the book rank fragment, so a stored value
        // replaces this game rank default too. Period, type and category are inherited fields, not
        // parameters. PageIndex 3 with pageSize 20 gives offset 40.
        params.append(ApiUrls.getPrefs().getString("new_rank", ApiUrls.getRootUrl() + "/statistic/game/game_general_rank/"))
                .append("?limit=").append(pageSize)
                .append("&offset=").append((pageIndex - 1) * pageSize)
                .append("&period=").append(period)
                .append("&type=").append(type)
                .append("&category=").append(category);

        // The callback must also implement StringResponseListener, or the cast throws
        // ClassCastException.
        ApiHelper.getInstance().requestGet(tag, params.toString(), (StringResponseListener) callback);
    }
}
