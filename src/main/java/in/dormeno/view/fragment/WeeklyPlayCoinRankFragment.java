/*
 * Loads a play rank through fetchTipRank with limit, page and a fixed 1. newInstance stores title
 * and channel in the arguments, but loadPlays does not pass channel on.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;

public class WeeklyPlayCoinRankFragment extends BasePlayRankFragment {

    public static WeeklyPlayCoinRankFragment newInstance(String title, int channel) {
        WeeklyPlayCoinRankFragment fragment = new WeeklyPlayCoinRankFragment();

        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putInt("channel", channel);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    protected final void loadPlays(int limit, int page, PlayListHandler callback) {
        ApiHelper.getInstance().fetchTipRank(tag, limit, page, 1, callback);
    }
}
