/*
 * Lets a logged-in user subscribe to or unsubscribe from one work, which is a book or a play
 * passed in the intent, and add it to or remove it from one of their favourite lists.
 * setupStatusBar reads the work, hooks up the list adapter and asks for the current subscription
 * state. onResume reloads the user's favourites for this work each time the screen shows. Tapping
 * the subscribe row flips the subscribed flag at once and posts to the subscribe or unsubscribe
 * URL; the response callbacks then set the flag to the outcome, refresh the checkbox and close the
 * screen. Tapping a favourite either opens an editor or posts a removal, depending on that
 * favourite's canAdd flag.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.SubscriptionCallback;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.adapter.SelectMyFavouritesAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Play;
import in.dormeno.model.data.ReadingHistoryStore;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅作品或将作品加入收藏夹
 */
public class SelectSubscribeActivity extends BaseActivity {
    /**
     * Code that picks between these tests one for null and uses the other, so at least one must be
     * present in the intent.
     */
    private Book book;
    private Play play;

    @Bind(R.id.my_subscribe_checkbox)
    CheckBox mySubscribeCheckbox;
    @Bind(R.id.select_my_favourites_list)
    ListView selectMyFavouritesList;

    /**
     * Its listener sends taps on a favourite to FavouriteClickListener.
     */
    SelectMyFavouritesAdapter favouritesAdapter;
    /**
     * Local view of whether the user follows the work. It is flipped on tap before any reply,
     * overwritten by the state and subscribe callbacks, and drawn by updateSubscribeCheckbox.
     */
    private boolean subscribed;

    /**
     * Holds whichever request's progress dialog was shown last; onPause and the removal's onFinish
     * dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subscribe);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        // selectMyFavouritesList must already be bound when this runs, because setAdapter is
        // called on it here.
        super.setupStatusBar(savedInstanceState);
        book = (Book) getIntent().getSerializableExtra("book");
        play = (Play) getIntent().getSerializableExtra("play");

        favouritesAdapter = new SelectMyFavouritesAdapter(getApplicationContext());
        favouritesAdapter.listener = new FavouriteClickListener();
        selectMyFavouritesList.setAdapter(favouritesAdapter);

        // When the user is logged out, no state is fetched, so subscribed stays false.
        if (AccountPrefs.isLoggedIn()) {
            ApiHelper.getInstance().fetchAssemblies(ownerKey, book == null ? play.getStateUrl() : book
                    .getStateUrl(), new SubscriptionStateCallback());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountPrefs.isLoggedIn()) {
            // This runs on every resume, so the list is reloaded after returning from the create
            // or edit screens. The query carries own=1 plus the work's id and type; for example, a
            // play with id 42 gives work_id=42&work_type=2.
            ApiV4Helper.getInstance().requestString(ownerKey,
                    ApiUrls.getFavoriteUrl() + "?user_id=" + String.valueOf(AccountPrefs
                            .getUserId()) + "&own=1&work_id=" + getWorkId() + "&work_type=" +
                            getWorkType(),
                    new FavouritesLoadCallback());
        }
    }

    /**
     * 1 书籍  2 play
     */
    private int getWorkType() {
        return play == null ? 1 : 2;
    }

    private int getWorkId() {
        // When a play was passed, its id is used; otherwise the book's.
        return play == null ? book.getId() : play.getId();
    }

    private void updateSubscribeCheckbox() {
        mySubscribeCheckbox.setChecked(subscribed);
    }

    @OnClick(R.id.my_subscribe_layout)
    public void onSubscribeClick(final View view) {
        // URL and callback are chosen from the state before the tap: subscribed true posts to the
        // unsubscribe URL. The token is the only form field.
        if (subscribed) {
            ApiHelper.getInstance().requestPost(ownerKey, book == null ? play.getUnSubscribeUrl() :
                    book.getUnSubscribeUrl(), new HashMap<String, String>() {{
                        put("token", AccountPrefs.getToken());
                    }}, new UnsubscribeCallback());
        } else {
            ApiHelper.getInstance().requestPost(ownerKey, book == null ? play.getSubscribeUrl()
                    : book.getSubscribeUrl(), new HashMap<String, String>() {{
                        put("token", AccountPrefs.getToken());
                    }}, new SubscribeCallback());
        }
        // The flag flips before any response arrives, so the checkbox changes at once. The
        // callbacks later set it to the real outcome; for example, a failed subscribe resets it to
        // false.
        subscribed = !subscribed;
        updateSubscribeCheckbox();
    }

    @OnClick(R.id.create)
    public void onCreateClick(final View view) {
        final int title = R.string.common_confirm;
        final int confirm = R.string.activity_create_favourite_confirm_yes;
        final int cancel = R.string.activity_create_favourite_confirm_no;
        final int message = R.string.activity_create_favourite_tip;

        // A confirm dialog opens. Its positive button opens CreateFavouriteActivity with request
        // code 1002 when logged in, or the login screen otherwise. A random tag gives each shown
        // dialog its own fragment tag.
        new DialogFragment() {
            @Override
            public final Dialog onCreateDialog(Bundle savedInstanceState) {
                return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                        .setNegativeButton(cancel, null).setPositiveButton(confirm, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Login is checked when the button is pressed, not when
                                        // the dialog opens.
                                        if (AccountPrefs.isLoggedIn()) {
                                            Navigator.openActivityForResultAnim
                                                    (SelectSubscribeActivity.this,
                                                            CreateFavouriteActivity.class,
                                                            1002);
                                        } else {
                                            Navigator.openActivity(SelectSubscribeActivity.this,
                                                    LoginActivity.class);
                                        }
                                    }
                                }).create();
            }
        }.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        // The screen closes without setting any result.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any open progress dialog so it does not stay up once the screen is paused or
        // finishing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001, the edit screen opened from a favourite tap, is handled. On RESULT_OK
        // the OK result is passed on to this screen's caller and the screen closes. Other codes,
        // including 1002, just return here, and onResume reloads the favourites.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    SelectSubscribeActivity.this.setResult(RESULT_OK);
                    finish();
                }
        }
    }

    /**
     * When the tapped favourite reports canAdd, the work's type and id and the favourite are
     * bundled into EditWorkActivity under request 1001. Otherwise the work is removed from that
     * favourite with a JSON post.
     */
    private final class FavouriteClickListener implements
            SelectMyFavouritesAdapter.FavouriteSelectListener {
        @Override
        public final void onFavouriteSelected(Favourite fav) {
            if (fav.isCanAdd()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("work_type", getWorkType());
                bundle.putSerializable("work_id", getWorkId());
                bundle.putSerializable("favourite", fav);
                Navigator.openActivityForResultNoAnim(SelectSubscribeActivity.this, EditWorkActivity
                        .class, bundle, 1001);
            } else {
                try {
                    // The removal body carries the same work_id and work_type as the favourites
                    // query, and the favourite's id goes into the path; for example, id 7 gives
                    // the favourite URL followed by 7/remove/.
                    JSONObject params = new JSONObject();
                    params.put("work_id", getWorkId());
                    params.put("work_type", getWorkType());
                    ApiV4Helper.getInstance().requestJson(ownerKey, ApiUrls.getFavoriteUrl() + fav
                            .getId() + "/remove/", params, new ErrorInfoJsonHandler() {
                                @Override
                                public final void onEmpty() {
                                    // The progress dialog is shown from onEmpty. The two true
                                    // arguments make it indeterminate and cancelable.
                                    progressDialog = ProgressDialog.show(SelectSubscribeActivity
                                            .this, null, getString(R.string
                                            .activity_send_post_in_progress), true, true);
                                }

                                @Override
                                public final void onOperationResult(OperationResult result) {
                                    Logger.warn(className, "success:" + result.toString());
                                    // A non-zero code is routed to onFailure so the server's
                                    // message is toasted. Code 0 counts as success: a success
                                    // toast is shown and the screen closes.
                                    if (result != null && result.code != 0) {
                                        onFailure(result.code, result.msg);
                                    } else {
                                        ToastUtils.showCenteredToastResource(getApplicationContext(),
                                                R.string.activity_send_post_success);
                                        finish();
                                    }
                                }

                                @Override
                                public final void onFailure(int code, String msg) {
                                    Logger.warn(className, "code:" + code + " msg:" + msg);
                                    ToastUtils.showCenteredToast(getApplicationContext(), msg);
                                }

                                @Override
                                public final void onFinish() {
                                    // progressDialog is still null if no request on this screen
                                    // ever showed one.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final class FavouritesLoadCallback extends FavouriteResponseListListener {
        @Override
        public final void onSuccess(List<Favourite> data) {
            // The adapter's items are replaced with the server's list and redrawn. On failure the
            // old list stays and the error is only logged.
            favouritesAdapter.setItems(data);
            favouritesAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(className, "onFailure:" + code + " msg:" + msg);
        }
    }

    private final class SubscribeCallback extends StringResponseHandler {
        @Override
        public final void onRequestStart() {
            // finish in onFinish leads to onPause, which dismisses this dialog.
            progressDialog = ProgressDialog.show(SelectSubscribeActivity.this, null, getString(R
                    .string.activity_select_subscribe_process), true, true);
        }

        @Override
        public final void onResponseBody(String string) {
            try {
                // The body is parsed with fastjson. Code 29 shows the exceed-limit toast and
                // leaves the work unsubscribed; any other parsed body counts as success. An
                // exception here is swallowed, leaving subscribed as the tap set it, which is
                // true.
                OperationResult result = JSON.parseObject(string, OperationResult.class);
                if (result != null && result.code == 29) {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                            .common_error_exceed_limit);
                    subscribed = false;
                    return;
                }
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                        .activity_other_subscribe_success);
                subscribed = true;
                if (book != null) {
                    // The passed-in work's follow count goes up by one, for example from 10 to 11.
                    book.setFollowCount(book.getFollowCount() + 1);
                } else {
                    play.setFollowCount(play.getFollowCount() + 1);
                }
                updateSubscribeCheckbox();
                // These flags sit on a shared singleton, so code reading ReadingHistoryStore later
                // sees them after this screen closes.
                ReadingHistoryStore.getInstance().loaded = true;
                ReadingHistoryStore.getInstance().syncing = true;
            } catch (Exception e) {
            }
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                    .activity_other_subscribe_fail);
            subscribed = false;
        }

        @Override
        public final void onFinish() {
            // The checkbox shows the final flag and the screen closes, whichever way the request
            // ended.
            updateSubscribeCheckbox();
            finish();
        }
    }

    private final class UnsubscribeCallback extends StringResponseHandler {
        @Override
        public final void onRequestStart() {
            progressDialog = ProgressDialog.show(SelectSubscribeActivity.this, null, getString(R
                    .string.activity_select_subscribe_process), true, true);
        }

        @Override
        public final void onResponseBody(String string) {
            // Unlike subscribe, the body is not parsed: any response body counts as success and
            // lowers the follow count by one.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                    .activity_other_unsubscribe_success);
            if (book != null) {
                book.setFollowCount(book.getFollowCount() - 1);
            } else {
                play.setFollowCount(play.getFollowCount() - 1);
            }
            subscribed = false;
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string
                    .activity_other_unsubscribe_fail);
            // The flip made on tap is undone, since the work is still followed.
            subscribed = true;
        }

        @Override
        public final void onFinish() {
            updateSubscribeCheckbox();
            // Only loaded is set here, whereas a successful subscribe also sets syncing.
            ReadingHistoryStore.getInstance().loaded = true;
            finish();
        }
    }

    /**
     * Answers the state request made in setupStatusBar. A failure is shown as not subscribed, and
     * onFinish draws whichever value was set.
     */
    private final class SubscriptionStateCallback extends SubscriptionCallback {
        @Override
        protected final void onSubscription(boolean isSubscribe) {
            subscribed = isSubscribe;
        }

        @Override
        public final void onFailure(int statusCode, String error) {
             subscribed = false;
        }

        @Override
        public final void onFinish() {
            updateSubscribeCheckbox();
        }
    }
}
