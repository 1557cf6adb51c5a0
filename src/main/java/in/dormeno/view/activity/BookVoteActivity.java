/*
 * Shows a voting panel for one work in one vote, with the ids taken from the launching intent.
 * Loading is a chain of two requests: VoteInfoCallback fetches the vote, and its onFinish requests
 * the item, whose onFinish fills the views only if both results arrived and otherwise closes the
 * screen. Minus and add change pollCount. A vote click submits at once if the item's can-poll
 * score covers the count; otherwise it queries a notify message through VoteNotifyCallback, whose
 * dialog calls submitVote on confirmation. A successful submission tracks an event, requests
 * rewards for activity items with id 86, shows a toast and closes. One progressDialog field is
 * shared by the loading and submit callbacks.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.VoteCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Vote;
import in.dormeno.model.bean.VoteActData;
import in.dormeno.model.bean.VoteActItem;
import in.dormeno.model.bean.VoteItem;
import in.dormeno.model.bean.VoteReward;

import java.util.HashMap;
import java.util.List;

public class BookVoteActivity extends BaseActivity {

    /**
     * The load chain makes this visible only after both the vote and its item have loaded.
     */
    @Bind(R.id.vote_layout)
    View voteLayout;

    @Bind(R.id.vote_title)
    TextView voteTitle;

    @Bind(R.id.item_title)
    TextView itemTitle;

    @Bind(R.id.note1)
    TextView note1;

    @Bind(R.id.note2)
    TextView note2;

    /**
     * note2 to note4 are made visible only when the vote content carries that many notes.
     */
    @Bind(R.id.note3)
    TextView note3;

    @Bind(R.id.note4)
    TextView note4;

    @Bind(R.id.score)
    TextView score;

    @Bind(R.id.rank)
    TextView rank;

    @Bind(R.id.poll_count)
    TextView pollCountText;

    @Bind(R.id.free_vote_count)
    TextView freeVoteCount;

    @Bind(R.id.balance)
    TextView balance;

    /**
     * VoteInfoCallback and VoteSubmitCallback assign this field. It is dismissed when loading
     * finishes, when a submission ends, or in onStop.
     */
    private ProgressDialog progressDialog;

    /**
     * Null until the item request succeeds, and set back to null if that request fails. onFinish
     * checks it together with vote.
     */
    private VoteItem voteItem;
    private Vote vote;

    /**
     * Read from the "vote_id" extra, which defaults to 0. It forms the path segment of every vote
     * URL, for example voteUrl + "/12/item/" for id 12.
     */
    private int voteId;
    private int workType;
    private int workId;

    /**
     * Kept at 1 or above by onMinusClick. onAddClick sets no upper limit.
     */
    private int pollCount = 1;

    /**
     * Package-visible so VoteNotifyCallback can replace it and VoteConfirmDialog can read it. It
     * starts as the activity_vote_confirm string.
     */
    String confirmMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_vote);
    }

    /**
     * Reads the three ids before fetchVoteInfo runs, because every request URL and parameter set
     * is built from them. The final modifier keeps subclasses from changing this order.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        voteId = getIntent().getIntExtra("vote_id", 0);
        workType = getIntent().getIntExtra("work_type", 0);
        workId = getIntent().getIntExtra("work_id", 0);

        confirmMessage = getString(R.string.activity_vote_confirm);

        fetchVoteInfo();
    }

    /**
     * Starts the load chain with a POST carrying the token to voteUrl/<voteId>/. The item request
     * follows from VoteInfoCallback.onFinish.
     */
    private void fetchVoteInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", String.valueOf(AccountPrefs.getToken()));
        ApiHelper.getInstance().requestPost(this.ownerKey, ApiUrls.getVoteUrl() + "/" + voteId + "/", params,
                new VoteInfoCallback());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeVote();
    }

    @OnClick(R.id.close)
    public void onCloseClick(View view){
        closeVote();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * overridePendingTransition(0, 0) right after finish turns off the exit animation, so the
     * panel disappears at once.
     */
    private void closeVote() {
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.minus)
    public void onMinusClick(View view){
        pollCount--;
        if (pollCount <= 0) {
            pollCount = 1;
        }
        pollCountText.setText(String.valueOf(pollCount));
    }

    @OnClick(R.id.add)
    public void onAddClick(View view){
        pollCount++;
        pollCountText.setText(String.valueOf(pollCount));
    }

    @OnClick(R.id.go_charge)
    public void onChargeClick(View view){
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(BookVoteActivity.this, BuyGoldActivity.class);
        }
        else {
            Navigator.openActivity(BookVoteActivity.this, LoginActivity.class);
        }
    }

    @OnClick(R.id.vote)
    public void onVoteClick(View view){
        if (voteItem.getCanPollScore() - pollCount >= 0) {
            submitVote();
        }
        else {
            ApiHelper.getInstance().requestGet((Object) this, ApiUrls.getVoteUrl() + "/" + voteId + "/query_notify/",
                    new VoteNotifyCallback(this));
        }
    }

    /**
     * Package-visible so VoteConfirmDialog can call it. It posts item_id and score (the current
     * pollCount) to voteUrl/<voteId>/item_add/.
     */
    final void submitVote() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", String.valueOf(AccountPrefs.getToken()));
        params.put("item_id", String.valueOf(voteItem.getId()));
        params.put("score", String.valueOf(pollCount));
        ApiHelper.getInstance().requestPost(this.ownerKey, ApiUrls.getVoteUrl() + "/" + voteId + "/item_add/",
                params, new VoteSubmitCallback());
    }

    /**
     * First step of the load chain. It stores the vote or clears it, and in every case its
     * onFinish starts the item request, so both results are checked together at the end.
     */
    private final class VoteInfoCallback extends VoteCallback
    {
        @Override
        public void onRequestStart() {
            // The cancelable, indeterminate dialog stays open across both load requests and is
            // dismissed in VoteItemCallback.onFinish.
            progressDialog = ProgressDialog.show(BookVoteActivity.this, null, "", true, true);
        }

        @Override
        public void onVote(Vote vote) {
            BookVoteActivity.this.vote = vote;
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // Clearing vote makes the final check in VoteItemCallback close the screen.
            vote = null;
        }

        @Override
        public void onFinish() {
            // Sends workType and workId so the server returns the item for this work in the vote.
            HashMap<String, String> params = new HashMap<>();
            params.put("token", String.valueOf(AccountPrefs.getToken()));
            params.put("work_type", String.valueOf(workType));
            params.put("work_id", String.valueOf(workId));
            ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getVoteUrl() + "/" + voteId + "/item/",
                    params, new VoteItemCallback());
        }
    }

    /**
     * Second step of the load chain. Its onFinish decides whether the panel is shown or the
     * activity closes.
     */
    private final class VoteItemCallback extends in.dormeno.control.api.callback.VoteItemCallback
    {
        @Override
        public void onVoteItem(VoteItem voteItem) {
            BookVoteActivity.this.voteItem = voteItem;
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            voteItem = null;
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (vote != null && voteItem != null) {
                voteTitle.setText(vote.getTitle());
                itemTitle.setText(voteItem.getTitle());

                // The vote content is a JSON object whose "note" value is itself a JSON array
                // string. Up to four entries are shown and any beyond that are ignored. For
                // example, ["a","b"] sets note1 to "a", shows note2 as "b", and leaves note3 and
                // note4 unchanged.
                if (!TextUtils.isEmpty(vote.getContent())) {
                    JSONObject jsonObject = JSON.parseObject(vote.getContent());
                    if (jsonObject.containsKey("note") && !TextUtils.isEmpty(jsonObject.getString("note"))) {
                        List<String> notes = JSON.parseArray(jsonObject.getString("note"), String.class);
                        if (notes != null) {
                            if (notes.size() > 0) {
                                note1.setText(notes.get(0));
                            }
                            if (notes.size() > 1) {
                                note2.setText(notes.get(1));
                                note2.setVisibility(View.VISIBLE);
                            }
                            if (notes.size() > 2) {
                                note3.setText(notes.get(2));
                                note3.setVisibility(View.VISIBLE);
                            }
                            if (notes.size() > 3) {
                                note4.setText(notes.get(3));
                                note4.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                score.setText(String.valueOf(voteItem.getScore()));
                rank.setText(String.valueOf(voteItem.getRank()));
                pollCountText.setText(String.valueOf(pollCount));
                // Formats the item's can-poll score into the activity_vote_free_vote_count string.
                freeVoteCount.setText(getString(R.string.activity_vote_free_vote_count, voteItem.getCanPollScore()));

                // Joins the balance info text and the gold value by string concatenation.
                balance.setText(voteItem.getBalanceInfo() + voteItem.getGold());

                voteLayout.setVisibility(View.VISIBLE);
            }
            else {
                // Reached if either request failed, since the failure handlers null the matching
                // field.
                Logger.warn(className, "load vote fail");
                closeVote();
            }
        }
    }

    /**
     * Handles the item_add response. The error paths all pass through onFailure, which dismisses
     * the dialog and shows a toast.
     */
    private final class VoteSubmitCallback extends ErrorInfoHandler
    {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(BookVoteActivity.this, null, "", true, true);
        }

        @Override
        public void onOperationResult(OperationResult result) {
            if (result == null) {
                // A missing result is given status 600 and an empty message.
                onFailure(600, "");
            }
            else if (result.code != 0) {
                onFailure(result.code, result.msg);
            }
            else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Records the submitted count, as a string, under the vote_num key.
                EventTracker.getInstance().trackEvent("book_vote", "vote_num", "" + pollCount);

                // request the vote reward of every activity of type 86
                VoteActData activityData = JSON.parseObject(JSON.toJSONString(JSON.parseObject(result.data).get("activity_data")), VoteActData.class);
                // Each item whose id is 86 starts its own reward request on its contentUrl, so
                // several such items start several requests.
                List<VoteActItem> items = activityData.data;
                for (VoteActItem item : items) {
                    if (item.id == 86) {
                        ApiHelper.getInstance().fetchTokenItems(className, item.contentUrl, new VoteRewardCallback());
                    }
                }

                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_vote_success);
                // The success toast uses the application context, so it can stay on screen while
                // the activity closes.
                closeVote();
            }
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // Shared by the error paths of onOperationResult and by request failures. The error message may
            // be empty.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
        }
    }

    /**
     * Handles reward requests started after a successful vote. onRequestStart is empty, so no
     * progress dialog is shown for these requests.
     */
    private final class VoteRewardCallback extends in.dormeno.control.api.callback.VoteRewardCallback
    {
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onVoteReward(VoteReward voteReward) {
            // A reward screen opens only for a positive count. The whole reward object is passed
            // as the Serializable extra "voteReward".
            if (voteReward.getCount() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("voteReward", voteReward);
                Navigator.openActivityWithExtras(BookVoteActivity.this, VoteRewardActivity.class, bundle);
            }
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // A failed reward request is only logged. The user sees nothing.
            Logger.warn(className, "load assembly fail:" + statusCode + " " + errorMessage);
        }
    }
}
