/*
 * Shows the chat with one other user and pages older messages in from the server. The partner
 * comes from a MessageTalk extra when one is present, or else from plain id and name extras. The
 * first request fetches the latest page. Each pull-down on the list asks for the ten messages just
 * before startIndex. Both callbacks prepend the new page to the shared messages list and rebuild
 * the adapter rows from all of it, adding a time divider wherever five minutes pass between
 * messages.
 */
package in.dormeno.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.NewMessageAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.DialogListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Dialog;
import in.dormeno.model.bean.MessageTalk;
import in.dormeno.model.bean.NewMessage;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 对话详情界面
public class DialogActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView titleText;

    // 消息列表
    @Bind(R.id.dialog_list)
    ListView dialogListView;

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    // adapter
    NewMessageAdapter adapter;

    //消息会话，为了获取有多少未读消息
    MessageTalk messageTalk;

    // 未读消息数量layout
    @Bind(R.id.message_count_layout)
    View messageCountLayout;
    // 未读消息数量
    @Bind(R.id.unread_message_count)
    TextView unreadMessageCount;


    // 消息
    List<NewMessage> messages;
    // 未读消息数
    int unreadCount = 0;
    // 开始位置
    int startIndex;
    // 结束位置
    int endIndex;
    // 聊天的用户id
    int otherId;
    // 聊天的用户名
    String otherName;

    /**
     * Each callback is built once in setupStatusBar and reused for every request of its kind.
     */
    DialogListener initialCallback;
    DialogListener olderCallback;


    /**
     * When set, leaving this screen also opens SplashActivity.
     */
    boolean exitToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views bound from this layout are used in setupStatusBar, so the layout must be set
        // before that runs.
        setContentView(R.layout.activity_dialog);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        messageTalk = (MessageTalk) getIntent().getSerializableExtra("message_talk");
        otherId = getIntent().getIntExtra("other_id", 0);
        otherName = getIntent().getStringExtra("other_name");
        exitToMain = getIntent().getBooleanExtra("exit_to_main", false);
        // A MessageTalk overrides the other_id and other_name extras, and it is the only source of
        // the unread count, which otherwise stays 0.
        if (messageTalk != null) {
            otherId = messageTalk.getFromUser().getId();
            otherName = messageTalk.getFromUser().getUsername();
            unreadCount = messageTalk.getUnread();
        }

        adapter = new NewMessageAdapter(getApplicationContext());
        adapter.linkListener = new UrlClickListener();
        dialogListView.setAdapter(adapter);
        // 消息
        messages = new ArrayList<>();
        // 回调
        initialCallback = new InitialLoadCallback();
        olderCallback = new LoadMoreCallback();

        titleText.setText(otherName);

        // 加载配置
        // 以当前界面的类名作为下拉头的最后刷新时间key
        String key = getClass().getName();
        if (!TextUtils.isEmpty(key)) {
            // The pull header stores its last refresh time under this class name.
            ptrFrame.setLastUpdateTimeKey(key);
        }
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉加载
                messageCountLayout.setVisibility(View.GONE);
                // The old start becomes the new end and the window moves ten back, clamped at 0.
                // With startIndex 30 the request is start=20&end=30. With startIndex 5 it is
                // start=0&end=5. Once startIndex reaches 0, each pull asks for start=0&end=0.
                endIndex = Math.max(0, startIndex);
                startIndex = Math.max(0, endIndex - 10);
                HashMap<String, String> params = new HashMap<>();
                if (AccountPrefs.isLoggedIn()) {
                    params.put("token", AccountPrefs.getToken());
                }
                params.put("other_id", String.valueOf(otherId));
                // The range goes in the query string, while the token and partner id go in the
                // POST body.
                ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getMessageContentUrl() + "?start=" + startIndex + "&end=" + endIndex, params, olderCallback);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 是否需要刷新，如果到了顶部，点击下拉就刷新，否则就不刷新
                boolean canScrollUp;
                // Before API 14 the list counts as scrollable upward if it has rows and its first
                // visible row is not the first row or is shifted above the top padding.
                if (Build.VERSION.SDK_INT < 14) {
                    if (content instanceof AbsListView) {
                        AbsListView listView = (AbsListView) content;
                        canScrollUp = listView.getChildCount() > 0
                                && (listView.getFirstVisiblePosition() > 0 || listView.getChildAt(0).getTop() < listView.getPaddingTop());
                    } else {
                        canScrollUp = content.getScrollY() > 0;
                    }
                } else {
                    canScrollUp = content.canScrollVertically(-1);
                }
                // A refresh may start only when the list is already at its top.
                return !canScrollUp;
            }
        });
        ptrFrame.setResistance(1.7F);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        // The header stays visible while the older page loads, until LoadMoreCallback closes it.
        ptrFrame.setKeepHeaderWhenRefresh(true);
        //首次加载
        HashMap<String, String> params = new HashMap<>();
        if (AccountPrefs.isLoggedIn()) {
            params.put("token", AccountPrefs.getToken());
        }
        params.put("other_id", String.valueOf(otherId));
        // The first request has no start or end, so the response sets the page window through
        // getAllCount.
        ApiHelper.getInstance().requestPost(this.ownerKey, ApiUrls.getMessageContentUrl(), params, initialCallback);
    }

    // 返回
    @OnClick(R.id.back)
    public void onBackClick(View view) {
        if (exitToMain) {
            // SplashActivity opens before this screen finishes.
            Navigator.openActivity(this, SplashActivity.class);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and the splash launch and finish follow it.
        super.onBackPressed();
        if (exitToMain) {
            Navigator.openActivity(this, SplashActivity.class);
        }
        finish();
    }

    // 链接点击处理
    private final class UrlClickListener implements NewMessageAdapter.LinkClickListener {

        @Override
        public void onLinkClick(String url) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Navigator.openActivityWithExtras(DialogActivity.this, IntentActivity.class, bundle);
        }
    }

    // 首次加载消息callback
    private final class InitialLoadCallback extends DialogListener {

        @Override
        public void onSuccess(Dialog data) {
            // 新消息读取个数
            int newInMessage = unreadCount;
            if (data != null && data.getMessageList() != null) {
                newInMessage -= data.getMessageList().size();
            }
            if (newInMessage <= 0) {
                messageCountLayout.setVisibility(View.GONE);
            } else {
                unreadMessageCount.setText(getString(R.string.activity_dialog_unread, newInMessage));
                messageCountLayout.setVisibility(View.VISIBLE);
            }

            if (data != null) {
                int count = data.getAllCount();
                // 设置截取消息范围
                endIndex = count;
                if (data.getMessageList() != null) {
                    // With a total of 50 and a page of 10, the window becomes start 40, end 50,
                    // and the next pull-down asks for 30–40.
                    startIndex = count - data.getMessageList().size();
                }

                adapter.partnerUser = data.getOther();
                adapter.selfUser = data.getMe();

                // Insert messages
                if (data.getMessageList() != null) {
                    // Existing messages are appended after the returned page, so older messages
                    // come before newer ones.
                    data.getMessageList().addAll(messages);
                    messages = data.getMessageList();
                }



                //加载到最新的消息
                List<NewMessage> messageList = new ArrayList<NewMessage>();
                // Walks from newest to oldest and builds the rows front to front.
                // previousCreateDate holds the newest time of the group being built. When a
                // message is 5 minutes or more older than it, a divider stamped with the following
                // message's time closes the group. For times 0, 2 and 10 minutes the rows become
                // divider(0), 0, 2, divider(10), 10.
                if (messages != null && messages.size() != 0) {
                    NewMessage last = messages.get(messages.size() - 1);
                    messageList.add(last);
                    long previousCreateDate = messages.get(messages.size() - 1).getCreatedTime();
                    for (int i = messages.size() - 2; i >= 0; i--) {
                        NewMessage message = messages.get(i);
                        //对话间的时间间隔为5分钟
                        if (previousCreateDate - message.getCreatedTime() >= 300 * 1000) {
                            messageList.add(0, createTimeDivider(messages.get(i + 1).getCreatedTime()));
                            previousCreateDate = message.getCreatedTime();
                        }
                        messageList.add(0, message);
                    }
                    // The oldest message always gets a divider above it.
                    messageList.add(0, createTimeDivider(messages.get(0).getCreatedTime()));
                }

                // The whole row list is replaced on each load, not appended to.
                adapter.setItems(messageList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {
           // 设置选中
            dialogListView.setSelection(adapter.getCount() - 1);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            Logger.warn(className, "load dialog fail:" + errorCode + " " + message);
        }
    }

    // 加载更过callback
    private final class LoadMoreCallback extends DialogListener {

        @Override
        public void onSuccess(Dialog data) {
            // startIndex and endIndex are not changed here, because onRefreshBegin has already
            // moved them. A null body or list leaves the rows as they were.
            if (data != null && data.getMessageList() != null) {
                adapter.partnerUser = data.getOther();
                adapter.selfUser = data.getMe();

                // Insert messages
                data.getMessageList().addAll(messages);
                messages = data.getMessageList();


                List<NewMessage> messageList = new ArrayList<NewMessage>();
                if (messages != null && messages.size() != 0) {
                    NewMessage last = messages.get(messages.size() - 1);
                    messageList.add(last);
                    long previousCreateDate = messages.get(messages.size() - 1).getCreatedTime();
                    for (int i = messages.size() - 2; i >= 0; i--) {
                        NewMessage message = messages.get(i);
                        if (previousCreateDate - message.getCreatedTime() >= 300 * 1000) {
                            // Same 5-minute grouping as in InitialLoadCallback, run again over the
                            // full merged list.
                            messageList.add(0, createTimeDivider(messages.get(i + 1).getCreatedTime()));
                            previousCreateDate = message.getCreatedTime();
                        }
                        messageList.add(0, message);
                    }
                    messageList.add(0, createTimeDivider(messages.get(0).getCreatedTime()));
                }
                adapter.setItems(messageList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {
            // Closes the pull-down header opened in onRefreshBegin.
            ptrFrame.refreshComplete();
        }

        @Override
        public void onFailure(int errorCode, String message) {
            Logger.warn(className, "load dialog fail:" + errorCode + " " + message);
        }
    }

    /**
     * A row with no sender or text that only carries a timestamp. viewType 1 is the marker the
     * adapter can use to draw it as a divider.
     */
    private static NewMessage createTimeDivider(long time) {
        NewMessage newMessage = new NewMessage();
        newMessage.setCreatedTime(time);
        newMessage.setViewType(1);
        return newMessage;
    }
}
