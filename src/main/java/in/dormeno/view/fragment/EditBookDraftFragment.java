/*
 * Shows a book's drafts in a list and lets the user edit, delete, create or schedule them.
 * setupViews reads the book from the arguments, wires a DraftAdapter and calls loadDrafts, whose
 * listener fills the adapter and swaps the loading view for the content. Tapping a draft opens
 * either the draft editor or the publish-time picker, and the picker's result either cancels the
 * release on the server or opens volume selection. The draft field carries the draft from
 * pickPublishTime to that result handler, so pickPublishTime must run first.
 */
package in.dormeno.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.DraftListListener;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.DraftAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Draft;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.activity.EditDraftActivity;
import in.dormeno.view.activity.PickPublishTimeActivity;
import in.dormeno.view.activity.SelectPublishVolumeActivity;

import java.util.HashMap;
import java.util.List;

public class EditBookDraftFragment extends BaseFragment {

    /**
     * The book is stored as a Serializable and the title under a fixed key; setupViews reads back
     * only "book" and shows the empty state without it.
     */
    public static EditBookDraftFragment newInstance(Book book, String title) {
        EditBookDraftFragment fragment = new EditBookDraftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("book", book);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_book_draft, null);
    }

    @Bind(R.id.draft_list)
    ListView draftList;

    DraftAdapter adapter;
    Book book;
    ProgressDialog progressDialog;
    DraftLoadListener draftLoadListener;
    DeleteDraftListener deleteDraftListener;
    /**
     * This is the draft last passed to pickPublishTime; the 1002 result handler reads its id, so
     * it must be set before that result arrives.
     */
    Draft draft;
    /**
     * These are the labels for the new-draft type dialog; the index the user picks is sent as the
     * "type" extra.
     */
    String[] chapterTypes;

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        if (getArguments() != null) {
            book = (Book) getArguments().getSerializable("book");
        }

        // A missing or null book leaves adapter, listeners and chapterTypes unset, so isEditMode
        // then returns false and setEditMode does nothing.
        if (book == null) {
            showEmpty();
        } else {
            chapterTypes = getResources().getStringArray(R.array.fragment_edit_content_chapter_type);
            adapter = new DraftAdapter(getContext());
            adapter.listener = new DraftActionListener();
            draftList.setAdapter(adapter);

            // Both listeners are created once and reused by every loadDrafts call and every delete
            // request.
            draftLoadListener = new DraftLoadListener();
            deleteDraftListener = new DeleteDraftListener();
            loadDrafts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any delete or cancel progress dialog is dismissed so it does not stay up while the
        // fragment is paused.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @OnItemClick(R.id.draft_list)
    public void onDraftListClick(AdapterView<?> parent, View view, int position, long id) {
        // A draft whose release time is not 0 goes to the publish-time picker; one with 0 opens
        // EditDraftActivity with the book id and the draft under request code 1001.
        Draft draft = adapter.getItems().get(position);
        if (draft.getReleaseTime() != 0) {
            pickPublishTime(draft);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book_id", book.getId());
            bundle.putSerializable("draft", adapter.getItems().get(position));
            Navigator.openFromFragmentForResultAnim(this, EditDraftActivity.class, bundle, 1001);
        }
    }

    @OnClick(R.id.add)
    public void onAddClick(View view) {
        // let the user pick the chapter type of the new draft
        DialogFragment newFragment = new NewDraftTypeDialog(this);
        // Using a random number as the tag gives each shown dialog its own tag.
        newFragment.show(getActivity().getFragmentManager(), String.valueOf(Math.random()));
    }

    /**
     * Offers the chapter type choice for a new draft. It keeps the owning fragment so it can read
     * chapterTypes and book and start the editor from it; the no-argument constructor leaves that
     * reference null.
     */
    public static final class NewDraftTypeDialog extends DialogFragment {
        final EditBookDraftFragment fragment;

        public NewDraftTypeDialog() {
            this(null);
        }

        NewDraftTypeDialog(EditBookDraftFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rebuilt by the framework without its fragment, the dialog is not shown again.
            setShowsDialog(fragment != null);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Item 1 is preselected. Choosing an item sends the book id and the item's index as
            // "type" to EditDraftActivity under request 1001, then closes the dialog.
            AlertDialog builder = new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(fragment.chapterTypes, 1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("book_id", fragment.book.getId());
                            bundle.putInt("type", which);
                            Navigator.openFromFragmentForResultAnim(fragment, EditDraftActivity.class, bundle, 1001);
                            dismiss();
                        }
                    })
                    .create();

            return builder;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the publish-time picker result, request 1002, is handled; results for 1001 and 1003
        // pass through without action.
        switch (requestCode) {
            case 1002:
                // handle the picked publish operation after a short delay
                draftList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null intent is ignored, and the operation extra defaults to 0, which
                        // matches no case, so a result without it does nothing.
                        if (intent != null) {
                            switch (intent.getIntExtra("operation", 0)) {
                                case 1:
                                    // Operation 1 asks the server to cancel the release of the
                                    // draft stored by pickPublishTime; CancelPublishListener
                                    // reloads the list afterwards.
                                    ApiHelper.getInstance().cancelRelease(tag, draft.getId(), new CancelPublishListener());
                                    break;
                                case 2:
                                    // Operation 2 passes the picked time to volume selection with
                                    // the draft and book ids; if the extra is missing, the current
                                    // time is used.
                                    long time = intent.getLongExtra("time", System.currentTimeMillis());
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("draft_id", draft.getId());
                                    bundle.putInt("book_id", book.getId());
                                    bundle.putLong("time", time);
                                    Navigator.openFromFragmentForResultAnim(EditBookDraftFragment.this, SelectPublishVolumeActivity.class, bundle, 1003);
                                    break;
                                case 3:
                                    // Operation 3 opens the same volume selection without a time,
                                    // reassigning the bundle variable declared under case 2, which
                                    // stays in scope across the switch cases.
                                    bundle = new Bundle();
                                    bundle.putInt("draft_id", draft.getId());
                                    bundle.putInt("book_id", book.getId());
                                    Navigator.openFromFragmentForResultAnim(EditBookDraftFragment.this, SelectPublishVolumeActivity.class, bundle, 1003);
                                    break;
                            }
                        }
                    }
                }, 500);
                break;
        }
    }

    private void loadDrafts() {
        if (book != null) {
            // The request is sent under this fragment's tag, and draftLoadListener receives its
            // start, success and failure callbacks.
            ApiHelper.getInstance().fetchDrafts(tag, book.getId(), draftLoadListener);
        } else {
            ApiHelper.getInstance().fetchDrafts(tag, 0, draftLoadListener);
        }
    }


    /**
     * Edit mode is the adapter's deletable flag; with no adapter it reads as off.
     */
    public final boolean isEditMode() {
        return adapter != null && adapter.deletable;
    }

    public final void setEditMode(boolean editable) {
        if (adapter != null) {
            adapter.deletable = editable;
            // notifyDataSetChanged makes the list rebind its rows so the new flag takes effect.
            adapter.notifyDataSetChanged();
        }

    }

    private void pickPublishTime(Draft draft) {
        // The draft is stored before the picker opens because the 1002 result handler reads it;
        // the picker receives the draft's current release time.
        this.draft = draft;
        Bundle bundle = new Bundle();
        bundle.putLong("publish_time", draft.getReleaseTime());

        Navigator.openFromFragmentForResult(this, PickPublishTimeActivity.class, bundle, 1002);
    }

    private final class DraftActionListener implements DraftAdapter.OnDraftActionListener {

        @Override
        public void onDelete(Draft draft) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            // Deleting is a POST to the draft submit URL with the draft id and "/delete/"
            // appended, so id 42 gives the URL followed by 42/delete/. The account token goes in
            // the parameters.
            ApiHelper.getInstance().requestPost(tag, ApiUrls.getPencilDraftSubmitUrl() + draft.getId() + "/delete/", params, deleteDraftListener);
        }

        @Override
        public void onTimeClick(Draft draft) {
            pickPublishTime(draft);
        }
    }

    private final class DraftLoadListener extends DraftListListener {
        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onSuccess(List<Draft> drafts) {
            // The adapter takes the new list and redraws before the content view replaces the
            // loading view.
            adapter.setItems(drafts);
            adapter.notifyDataSetChanged();
            showContent();
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // On failure the list is emptied but still shown as content rather than as an error
            // state.
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
            showContent();
        }
    }

    private final class DeleteDraftListener extends StringResponseHandler {

        @Override
        public void onRequestStart() {
            // A dialog that is already showing is reused, so overlapping delete requests show one
            // dialog.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        @Override
        public void onResponseBody(String content) {
            if (!TextUtils.isEmpty(content)) {
                // a code of 0 means the draft was deleted
                JSONObject object = JSON.parseObject(content);
                if (object != null && object.containsKey("code") && object.getIntValue("code") == 0) {
                    loadDrafts();
                    return;
                }
            }

            // A body that is empty, has no code or has a code other than 0 ends here and shows the
            // delete failure toast.
            onFailure(-1, "");
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_edit_book_draft_delete_fail);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private final class CancelPublishListener extends StringResponseHandler {

        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_edit_chapter_saving), true, true);
        }

        @Override
        public void onResponseBody(String content) {
            if (progressDialog != null) progressDialog.dismiss();

            // The cancel counts as a success only when the result parses and its code is 0; a null
            // result or any other code shows the failure toast.
            OperationResult op = JSON.parseObject(content, OperationResult.class);
            if (op != null && op.code == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.activity_edit_draft_cancel_success);
            } else {
                ToastUtils.showCenteredToastResource(getContext(), R.string.activity_edit_draft_cancel_fail);
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            Logger.warn(className, "cancel publish fail:" + errCode + " " + errMsg);
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_edit_draft_cancel_fail);
        }

        @Override
        public void onFinish() {
            // The list is reloaded once the cancel request ends, so the draft's release state is
            // fetched again.
            loadDrafts();
        }
    }
}
