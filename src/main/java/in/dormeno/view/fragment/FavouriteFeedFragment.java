/*
 * Shows, for one favourite, a grid of users' points and a list of award entries, each with its own
 * empty-state layout. Loading is chained: setupViews or reload fetches points, the points callback
 * stores its result and then requests the award feed, and the award callback's onFinish renders
 * both sections from the shared pointsFeeds and awardFeeds fields. showContent is called only at
 * the end of that chain. Tapping a points or award row opens the user's profile, and tapping the
 * rank header opens the full points ranking.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.ReplyListV4Handler;
import in.dormeno.control.api.callback.ResponseBeanListHandler;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.adapter.AwardFeedAdapter;
import in.dormeno.control.adapter.PointsFeedAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.AccountInfo;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.view.activity.FavouritePointsRankActivity;
import in.dormeno.view.activity.OtherUserActivity;

import java.util.List;

public class FavouriteFeedFragment extends BaseFragment{
    @Bind(R.id.award_feed_list)
    ListView awardList;
    @Bind(R.id.award_feed_layout)
    View awardFeedLayout;
    @Bind(R.id.points_layout)
    View pointsFeedLayout;
    @Bind(R.id.points_list)
    GridView pointsListView;
    @Bind(R.id.no_points_layout)
    View noPointsLayout;
    @Bind(R.id.no_award_feed_layout)
    View noAwardFeedLayout;

    private AwardFeedAdapter awardAdapter;
    private List<AccountInfo> awardFeeds;
    private int favouriteId;
    private AwardFeedListener awardListener;
    private PointsFeedAdapter pointsAdapter;
    private List<UserPoints> pointsFeeds;
    private PointsFeedListener pointsListener;


    /**
     * The "favourite_id" key must match the key that setupViews reads back.
     */
    public static FavouriteFeedFragment newInstance(String title, int favouriteId){
        FavouriteFeedFragment fragment = new FavouriteFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("favourite_id", favouriteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_feed,null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Without arguments, favouriteId stays 0 and nothing loads here, but a later reload would
        // still fetch with id 0.
        if(getArguments() != null){
            this.favouriteId = getArguments().getInt("favourite_id");
            loadPointsFeed();
        }
    }

    @Override
    public final void reload() {
        loadPointsFeed();
    }

    private void loadPointsFeed(){
        // This request starts the chain; the award request is sent only from its callback, so the
        // two feeds are never fetched in parallel.
        ApiV4Helper.getInstance().fetchPoints(tag, favouriteId,5,1, new PointsFeedLoadCallback());
    }

    @OnClick(R.id.go_points_rank_layout)
    public void onGoPointsRankClick(View v){
        Bundle bundle = new Bundle();
        // The int is boxed to Integer and stored as Serializable under the same "favourite_id"
        // key.
        bundle.putSerializable("favourite_id", favouriteId);
        Navigator.startActivityNoResult(getActivity(),FavouritePointsRankActivity.class, bundle);
    }

    private final class AwardFeedLoadCallback extends ResponseBeanListHandler {
        @Override
        public void onLoaded(List<AccountInfo> beans) {
            // The list is only stored here; rendering waits for onFinish, which also needs
            // pointsFeeds.
            awardFeeds = beans;
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(className, "load subscribe feed fail:"+code + " msg:" +msg);
            // A failure leaves null, which onFinish treats the same as an empty list and answers
            // by showing the placeholder.
            awardFeeds = null;
        }

        @Override
        public void onFinish() {
            // Each load builds new adapters and listeners for both sections, so a reload replaces
            // the previous ones instead of updating them.
            awardAdapter = new AwardFeedAdapter(getContext());
            awardList.setAdapter(awardAdapter);

            awardListener = new AwardFeedListener();
            awardAdapter.listener = awardListener;

            // For example, zero award entries hide the list and show noAwardFeedLayout, while
            // three entries do the reverse and fill the adapter.
            if (awardFeeds == null || awardFeeds.size() == 0) {
                awardList.setVisibility(View.GONE);
                noAwardFeedLayout.setVisibility(View.VISIBLE);
            } else {
                awardList.setVisibility(View.VISIBLE);
                noAwardFeedLayout.setVisibility(View.GONE);
                awardAdapter.setItems(awardFeeds);
                awardAdapter.notifyDataSetChanged();
            }
            // The points section is rendered here, not in its own callback, using the value that
            // PointsFeedLoadCallback stored earlier.
            pointsAdapter = new PointsFeedAdapter(getContext());
            pointsListView.setAdapter(pointsAdapter);

            pointsListener = new PointsFeedListener();
            pointsAdapter.listener = pointsListener;

            if (pointsFeeds == null || pointsFeeds.size() == 0) {
                pointsListView.setVisibility(View.GONE);
                noPointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsListView.setVisibility(View.VISIBLE);
                pointsAdapter.setItems(pointsFeeds);
                pointsAdapter.notifyDataSetChanged();
                noPointsLayout.setVisibility(View.GONE);
            }


            showContent();
        }
    }

    private final class PointsFeedLoadCallback extends ReplyListV4Handler{
        @Override
        public void onReplies(List<UserPoints> resultList) {
            pointsFeeds = resultList;
        }

        @Override
        public void onFailure(int code, String msg) {
            Logger.warn(className, "load subscribe feed fail:" + code + " msg:" + msg);
            pointsFeeds = null;
        }

        /**
         * Requests the first three award entries (limit=3, offset=0) for this favourite, with the
         * id inserted into the favourite URL path.
         */
        @Override
        public void onFinish() {
            /*积分加载结束后再加载打赏动态，两者都结束后才显示内容*/
            ApiV4Helper.getInstance().requestString(tag,ApiUrls.getFavoriteUrl() + favouriteId + "/award_new_feed/?limit=3&offset=0",new AwardFeedLoadCallback());
        }
    }


    private final class PointsFeedListener implements PointsFeedAdapter.OnPointsClickListener {

        @Override
        public void onPointsClick(UserPoints points) {
            // A null entry or an entry with no user opens nothing.
            if (points != null && points.user != null) {
                User user = points.user;

                Bundle data = new Bundle();
                // The profile screen receives the User as a Serializable under the "user" key.
                data.putSerializable("user", user);

                Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, data);
            }
        }
    }

    private final class AwardFeedListener implements AwardFeedAdapter.OnAwardItemClickListener{

        @Override
        public void onItemSelected(AccountInfo accountInfo) {
            // This uses the same guard and "user" key as the points listener, so both feeds open
            // the profile the same way.
            if (accountInfo != null && accountInfo.user != null) {
                User user = accountInfo.user;

                Bundle data = new Bundle();
                data.putSerializable("user", user);

                Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, data);
            }
        }
    }
}
