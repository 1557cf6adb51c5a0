/*
 * Supplies one page of a play ranking through fetchGameAwardRank, while BasePlayRankFragment
 * drives the paging and display. newInstance stores a title and a channel in the arguments.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;

public class DailyPlayGoldRankFragment extends BasePlayRankFragment {

    public static DailyPlayGoldRankFragment newInstance(String title, int channel) {
        DailyPlayGoldRankFragment fragment = new DailyPlayGoldRankFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadPlays(int pageSize, int pageNo, PlayListHandler callback) {
        // loadPlays receives no channel, and the fourth argument is always 0.
        ApiHelper.getInstance().fetchGameAwardRank(tag, pageSize, pageNo, 0, callback);
    }
}
