/*
 * Shows the user's message conversations in a list and opens one in DialogActivity when it is
 * tapped. setupStatusBar creates the adapter and the TalkCallback. onResume posts the list request
 * with that callback each time the screen returns. The callback fills both the adapter and the
 * messageTalks field that item taps read from, and it switches the base screen between its
 * loading, empty and content states.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.MessageTalkListHandler;
import in.dormeno.control.adapter.MessageTalkAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.MessageTalk;

import java.util.HashMap;
import java.util.List;

public class NewMessageActivity extends BaseActivity {

    @Bind(R.id.message_thumbnail_list)
    ListView messageTalkListView;

    MessageTalkAdapter messageTalkAdapter;
    MessageTalkListHandler messageCallback;

    private List<MessageTalk> messageTalks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // Must be set before onResume runs, because onResume hands messageCallback to the request.
        messageCallback = new TalkCallback();
        messageTalkAdapter = new MessageTalkAdapter(getApplicationContext());

        messageTalkListView.setAdapter(messageTalkAdapter);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiHelper apiHelper = ApiHelper.getInstance();
        // 已登录时附带 token
        HashMap params = new HashMap<>();
        if (AccountPrefs.isLoggedIn()) {
            params.put("token", AccountPrefs.getToken());
        }
        // The URL comes from the stored 'message_interface' preference, falling back to the
        // message root URL plus '/message_interface/' when that key is absent.
        apiHelper.requestPost(ownerKey, ApiUrls.getPrefs().getString("message_interface", ApiUrls.getMessageRootUrl() + "/message_interface/"), params, messageCallback);
    }

    @OnItemClick(R.id.message_thumbnail_list)
    public void onRelativePlayClick(AdapterView<?> parent, View view, int position, long id) {
        // messageTalks is the same list handed to the adapter, so position indexes the tapped row;
        // it stays null until a non-empty result arrives, so taps before then do nothing.
        if (messageTalks != null && messageTalks.size() > 0) {
            MessageTalk talk = messageTalks.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("message_talk", talk);
            Navigator.openActivityWithExtras(this, DialogActivity.class, bundle);

        }
    }


    /**
     * 列表访问接口回调
     */
    private final class TalkCallback extends MessageTalkListHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onTalks(List<MessageTalk> talks) {

            // A null or empty result and a failure both show the empty state without touching the
            // adapter or messageTalks.
            if (talks == null || talks.size() == 0) {
                showEmpty();
            } else {
                messageTalks = talks;
                messageTalkAdapter.setItems(talks);
                messageTalkAdapter.notifyDataSetChanged();
                showContent();
            }
        }

        @Override
        public final void onFailure(int errno, String message) {
            showEmpty();
        }

    }
}
