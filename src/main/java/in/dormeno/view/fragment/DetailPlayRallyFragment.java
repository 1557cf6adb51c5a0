/*
 * Creates a game award rally fragment that starts on rally id 1. Id 1 loads each page through the
 * dedicated API call; other ids use a GET on a configurable last-month URL.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.model.prefs.ApiUrls;

public class DetailPlayRallyFragment extends BasePlayRallyFragment
{
    public static DetailPlayRallyFragment newInstance()
    {
        DetailPlayRallyFragment instance = new DetailPlayRallyFragment();
        Bundle args = new Bundle();
        args.putInt("category", 1);
        instance.setArguments(args);
        instance.setRallyId(1);
        return instance;
    }

    @Override final void loadData(int pageSize, int pageIndex, int rallyId, PlayListHandler callback)
    {
        if (rallyId == 1)
            ApiHelper.getInstance().fetchGameAwardRallyRank(tag, pageSize, pageIndex, callback);
        else
            ApiHelper.getInstance().requestGet(tag, ApiUrls.getPrefs()
                    .getString("new_game_award_rally_rank", ApiUrls.getRootUrl() + "/game/lastmonth/")
                    + "?limit=" + pageSize + "&offset=" + (pageIndex - 1) * pageSize + "&period=0",
                    (StringResponseListener) callback);
    }
}
