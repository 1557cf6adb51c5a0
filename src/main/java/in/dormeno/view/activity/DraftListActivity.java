/*
 * Shows the draft chapters of one book in a list and lets the user create, edit or delete them, or
 * cancel their release. loadDrafts fetches the drafts from the server into NewChapterAdapter. It
 * runs at setup, on each RefreshEvent from the event bus, and after a create, edit, delete or
 * cancel succeeds. Taps on the menu or on a draft open SelectChapterOperationActivity under
 * request code 1001, and onActivityResult turns the chosen operation into a dialog or
 * NewEditDraftActivity. selectedChapter carries the tapped draft into the edit and delete
 * branches, and the delete and cancel callbacks share progressDialog.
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
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ChapterListHandler;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.adapter.NewChapterAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.RefreshEvent;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.dialog.ChapterReviewDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftListActivity extends BaseActivity {

    NewChapterAdapter adapter;
    @Bind(R.id.draft_list)ListView draftList;

    BookV4 book;
    /**
     * Labels for the new-chapter type dialog; the index of the chosen label becomes the "type"
     * extra.
     */
    String[] chapterTypes;
    /**
     * Set by the onEmpty of the delete and cancel callbacks, and dismissed in their onFinish and
     * in onStop.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the last draft tapped with a status other than 3 or 8, or null if none has been tapped
     * yet.
     */
    ChapterV4 selectedChapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        // Registering lets setContent receive RefreshEvent; onDestroy undoes it.
        EventBusHelper.getInstance().register(this);

    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        book = (BookV4) this.getIntent().getSerializableExtra("book");
        chapterTypes = getResources().getStringArray(R.array.fragment_edit_content_chapter_type);
        adapter = new NewChapterAdapter(this.getApplicationContext());
        draftList.setAdapter(adapter);
        loadDrafts();
    }

    /**
     * Any RefreshEvent on the bus reloads the list; the event's contents are not read.
     */
    @Subscribe
    public void setContent(RefreshEvent event) {
        loadDrafts();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }


    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps a delete or cancel progress dialog from staying attached to an
        // activity that is no longer visible.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @OnClick(R.id.back) public void onBackClick(View view) {
        finish();
    }

    private void loadDrafts() {
        // The URL is the pencil book submit URL, then the book id, then "/chapter_draft/"; results
        // and errors go to DraftListCallback.
        ApiV4Helper.getInstance().requestString(ownerKey, ApiUrls.getPencilBookSubmitUrl() + book.getId() + "/chapter_draft/", new DraftListCallback());
    }

    private final class DraftListCallback extends ChapterListHandler{

        @Override public void onStart(){
            showLoading();
        }

        /**
         * A null list shows the empty state. A non-null list, even one with no items, replaces the
         * adapter's items and shows the content view.
         */
        @Override public void onLoaded(List<ChapterV4> chapterList) {
            if(chapterList != null){
                showContent();
                adapter.setItems(chapterList);
                adapter.notifyDataSetChanged();
            }else{
                showEmpty();
            }
        }

        /**
         * Any failure, whatever its status code, shows the empty state and no error message.
         */
        @Override public void onFailure(int statusCode, String errorMessage) {
            showEmpty();
        }
    }


    @OnClick(R.id.menu) public void onMenuClick(View view) {
        // From the menu only creation is offered; the choice returns to onActivityResult under
        // request code 1001.
        Bundle bundle = new Bundle();
        bundle.putBoolean("can_create", true);
        bundle.putBoolean("can_edit", false);
        bundle.putBoolean("can_delete", false);

        Navigator.openActivityForResultNoAnim(this, SelectChapterOperationActivity.class, bundle, 1001);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // resultCode 0 is RESULT_CANCELED, so a cancelled child activity changes nothing here.
        if (resultCode != 0) {
            switch (requestCode) {
                case 1001://点击menu选项
                    if (data != null) {
                        // A missing "operation" extra defaults to 1004, which matches no case and
                        // does nothing.
                        switch (data.getIntExtra("operation", 1004)) {
                            case 1001://新建
                                // Each dialog is shown under a random tag, so repeated opens do
                                // not share a fragment tag.
                                new DialogFragment() {
                                    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
                                        // Lists the chapter types with index 1 preselected.
                                        // Picking, for example, index 0 opens NewEditDraftActivity
                                        // with type 0 under request code 1003 and closes the
                                        // dialog.
                                        return new AlertDialog.Builder(getActivity()).setSingleChoiceItems(chapterTypes, 1,
                                                new DialogInterface.OnClickListener() {
                                                    @Override public void onClick(DialogInterface dialog, int which) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("book_id", book.getId());
                                                        bundle.putInt("type", (int) which);
                                                        Navigator.openActivityForResult(DraftListActivity.this, NewEditDraftActivity.class, bundle, 1003);
                                                        dismiss();
                                                    }
                                                }).create();
                                    }
                                }.show(getFragmentManager(), String.valueOf(Math.random()));
                                break;
                            case 1002: //删除
                                new DialogFragment() {
                                    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
                                        return new AlertDialog.Builder(getActivity()).setTitle(R.string.common_confirm).setMessage(
                                                R.string.activity_draft_list_delete_confirm).setNegativeButton(R.string.common_cancel, null)
                                                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                                    @Override public void onClick(DialogInterface dialog, int which) {
                                                        // A delete is sent only when a draft was tapped
                                                        // earlier; with no selection, confirming just closes
                                                        // the dialog.
                                                        if (selectedChapter != null) {
                                                            ApiV4Helper.getInstance().deleteChapter(ownerKey, selectedChapter,
                                                                    new DeleteDraftCallback());
                                                        }
                                                    }
                                                }).create();
                                    }
                                }.show(getFragmentManager(), String.valueOf(Math.random()));
                                break;
                            case 1003: //编辑
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("chapter", selectedChapter);
                                bundle.putInt("book_id", book.getId());
                                // Editing uses request code 1002; like 1003 for a new draft, any
                                // result that is not cancelled reloads the list below.
                                Navigator.openActivityForResult(this, NewEditDraftActivity.class, bundle, 1002);
                                break;
                        }
                    }
                    break;

                // Both editor request codes fall through to a reload, so new or changed drafts
                // show up.
                case 1002:
                case 1003:
                    loadDrafts();
                    break;
            }
        }

    }

    private final class DeleteDraftCallback extends JsonObjectResponseHandler {

        @Override public void onEmpty() {
            // Shows a cancelable, indeterminate progress dialog and keeps it in the shared field,
            // where onFinish or onStop can close it.
            progressDialog = ProgressDialog.show(DraftListActivity.this, null, getString(R.string.common_progress), true, true);
        }

        @Override public void onFailure(int statusCode, String message) {
            ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_delete_fail));
        }

        @Override public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override public void onResponseJson(JSONObject response) {
            // The JSON object is turned back into text and parsed with fastjson into an
            // OperationResult. Code 0 shows the success toast and reloads the list; any other code
            // shows the generic failure toast.
            OperationResult res = JSON.parseObject(response.toString(), OperationResult.class);
            if (res.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_confirm_delete_success);
                loadDrafts();
            } else {
                ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_delete_fail));
            }
        }
    }

    /**
     * Handles the cancel-release request from onDraftClick. It mirrors DeleteDraftCallback but
     * receives an OperationResult that is already parsed.
     */
    private final class CancelReleaseCallback extends ErrorInfoJsonHandler {

        @Override public void onEmpty() {
            progressDialog = ProgressDialog.show(DraftListActivity.this, null, getString(R.string.common_progress), true, true);
        }

        @Override public void onFailure(int statusCode, String message) {
            ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_cancel_fail));
        }

        @Override public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override protected void onOperationResult(OperationResult res) {
            if (res.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_confirm_cancel_success);
                loadDrafts();
            } else {
                // A non-zero code shows the server's own msg instead of a fixed string.
                ToastUtils.showCenteredToast(getApplicationContext(), res.msg);
            }
        }
    }

    @OnItemClick(R.id.draft_list) public void onDraftClick(AdapterView<?> parent, View view, int position, long id) {
        final ChapterV4 item = adapter.getItem(position);

        // Drafts with status 3 or 8 take the review path and never become selectedChapter. All
        // others open the operation menu with edit and delete enabled.
        if (item.getStatus() == 3 || item.getStatus() == 8) {
            // A release time of 0 opens ChapterReviewDialog for the chapter; any other value asks
            // whether to cancel the scheduled release.
            if (item.getReleaseTime() == 0) {
                ChapterReviewDialog.newInstance(item.getId()).show(getSupportFragmentManager(), "back_review");
            } else {
                new DialogFragment() {
                    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
                        return new AlertDialog.Builder(getActivity()).setMessage(R.string.activity_draft_list_cancel_tip)
                                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The body {"action":"cancel_release"} is posted to
                                            // the chapter submit URL, then the chapter id, then
                                            // "/apply/"; CancelReleaseCallback handles the reply.
                                            JSONObject object = new JSONObject();
                                            object.put("action", "cancel_release");
                                            ApiV4Helper.getInstance().requestJson(ownerKey, ApiUrls.getPencilChapterSubmitUrl() + item.getId() + "/apply/",
                                                    object, new CancelReleaseCallback());
                                        } catch (JSONException e) {
                                            // If building the body fails, the request is skipped
                                            // and only the stack trace is printed; the dialog
                                            // still closes.
                                            e.printStackTrace();
                                        }
                                        dismiss();
                                    }
                                }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dismiss();
                                    }
                                }).create();
                    }
                }.show(getFragmentManager(), String.valueOf(Math.random()));
            }
        } else {
            // Remembered so that the edit and delete branches of onActivityResult know which draft
            // to act on.
            selectedChapter = item;
            Bundle bundle = new Bundle();
            bundle.putBoolean("can_create", false);
            bundle.putBoolean("can_edit", true);
            bundle.putBoolean("can_delete", true);
            Navigator.openActivityForResultNoAnim(this, SelectChapterOperationActivity.class, bundle, 1001);
        }
    }


}
