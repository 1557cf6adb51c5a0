/*
 * Hosts the book editor, a pager of three pages (book info, content, drafts) with tabs and
 * edit/save/finish buttons. setupStatusBar reads the "assembly", "audits" and "channel" extras. A
 * non-null audits means an existing book: paging and tabs are on from the start. Without it, only
 * the info page is reachable and the next button creates the book;
 * InfoFragmentListener.onBookSaved then unlocks paging and shows the tabs. Each edit toggle and
 * page change calls updateButtonVisibility, which picks the buttons from the current page and that
 * fragment's edit flag. Deletion goes through DeleteConfirmDialog, then deleteBook, then
 * DeleteBookHandler, which shows a progress dialog and finishes the activity on success.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.Audits;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.fragment.EditBookContentFragment;
import in.dormeno.view.fragment.EditBookDraftFragment;
import in.dormeno.view.fragment.EditBookInfoFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBookActivity extends BaseActivity {

    @Bind(R.id.create_book_label)
    TextView createBookLabel;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.edit_layout)
    View editLayout;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.finish_edit_draft)
    TextView finishEditDraft;
    @Bind(R.id.create_book_pager)
    FixedViewPager pager;

    /**
     * The fragments are held directly so click handlers can read and change their edit state and
     * form fields.
     */
    EditBookInfoFragment infoFragment;
    EditBookContentFragment contentFragment;
    EditBookDraftFragment draftFragment;
    SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Order is info, content, draft; the position switches in onEditClick and
     * updateButtonVisibility depend on these indexes.
     */
    List<Fragment> fragments;

    /**
     * Non-null only when an existing book is being edited; deleteBook and the create/edit branches
     * test it.
     */
    Audits audits;
    private Assembly assembly;
    /**
     * Stays null in create mode until onBookSaved delivers the created book.
     */
    Book book;

    int channel;
    /**
     * Set by DeleteBookHandler.onRequestStart and dismissed in onFinish or onStop, whichever comes
     * first.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_book);
    }

    /**
     * Setup happens here instead of onCreate and uses the bound views, so it must run after the
     * layout is set and bound.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        assembly = (Assembly) getIntent().getSerializableExtra("assembly");
        audits = (Audits) getIntent().getSerializableExtra("audits");

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // When the extra is missing, the channel defaults to 10.
        channel = getIntent().getIntExtra("channel", 10);

        // A limit of 3 keeps all three pages alive, so edit flags and typed text survive switching
        // tabs.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(pagerAdapter);

        fragments = new ArrayList<>();
        if (audits != null) {
            book = audits.getBook();
            infoFragment = EditBookInfoFragment.newInstance(
                    channel, audits, getString(R.string.activity_edit_book_info_title), assembly);
            contentFragment = EditBookContentFragment.newInstanceWithAudits(audits,
                    getString(R.string.activity_edit_book_content_title));
        } else {
            infoFragment = EditBookInfoFragment.newInstance(
                    channel, getString(R.string.activity_edit_book_info_title), assembly);
            contentFragment = EditBookContentFragment.newInstance(
                    getString(R.string.activity_edit_book_content_title));
        }
        // In create mode book is still null here, so the draft fragment is created without a book.
        draftFragment = EditBookDraftFragment.newInstance(book, getString(R.string.fragment_edit_book_draft_title));

        infoFragment.bookListener = new InfoFragmentListener();

        // Note: the order of fragments added is important
        fragments.add(infoFragment);
        fragments.add(contentFragment);
        fragments.add(draftFragment);

        // The list is assigned straight onto the adapter, so notifyDataSetChanged is needed for
        // the pager to see the three pages.
        pagerAdapter.fragments = fragments;
        pagerAdapter.notifyDataSetChanged();

        slidingTabs.setupWithViewPager(pager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        // Swiping is locked while creating, so the content and draft tabs can't be reached before
        // the book exists.
        pager.pagingEnabled = audits != null;

        pager.addOnPageChangeListener(new ButtonVisibilityPageListener(this));

        if (audits != null) {
            showEditTabs();
        } else {
            next.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.next)
    public void onNextClick(View v) {
        // Checks run in order and the first failure reports and stops. For example, with no cover
        // and an empty name, only the cover toast is shown.
        EditBookInfoFragment info = infoFragment;
        if (!info.coverChanged) {
            ToastUtils.showCenteredToastResource(info.getContext(), R.string.activity_create_work_tip_no_cover);
        } else if (TextUtils.isEmpty(info.bookName.getText().toString())) {
            info.bookName.setError(info.getString(R.string.activity_create_work_tip_no_name));
        } else if (TextUtils.isEmpty(info.introduce.getText().toString())) {
            info.introduce.setError(info.getString(R.string.activity_create_volume_volume_introduce_tip));
            info.introduce.requestFocus();
        } else if (info.categoryAdapter.getCount() < 2) {
            ToastUtils.showCenteredToastResource(info.getContext(), R.string.activity_create_work_label_category_hint);
        } else {
            // Creation starts with the cover upload; the info fragment's CreateCoverUploadCallback
            // handles the result.
            ApiHelper.getInstance().uploadBookCover(info.tag, info.coverFile.getPath(),
                    info.new CreateCoverUploadCallback());
        }
    }

    @OnClick(R.id.edit)
    public void onEditClick(View v) {
        // Positions 0 to 2 follow the fragment list order; a position outside that range toggles
        // nothing.
        switch (pager.getCurrentItem()) {
            case 0:
                infoFragment.setEditable(true);
                break;
            case 1:
                contentFragment.setEditable(true);
                break;
            case 2:
                draftFragment.setEditMode(true);
                break;
        }

        updateButtonVisibility();
    }

    @OnClick(R.id.save)
    public void onSaveClick(View v) {
        // Edit mode ends and buttons update before validation, so a failed check still leaves the
        // info page in view mode.
        infoFragment.setEditable(false);

        updateButtonVisibility();

        EditBookInfoFragment info = infoFragment;
        if (!info.coverChanged) {
            ToastUtils.showCenteredToastResource(info.getContext(), R.string.activity_create_work_tip_no_cover);
        } else if (TextUtils.isEmpty(info.bookName.getText().toString())) {
            info.bookName.setError(info.getString(R.string.activity_create_work_tip_no_name));
        } else if (TextUtils.isEmpty(info.introduce.getText().toString())) {
            info.introduce.setError(info.getString(R.string.activity_create_volume_volume_introduce_tip));
            info.introduce.requestFocus();
        } else if (info.categoryAdapter.getCount() < 2) {
            ToastUtils.showCenteredToastResource(info.getContext(), R.string.activity_create_work_label_category_hint);
        } else if (info.coverPicked) {
            // a new cover has to be uploaded before the book is updated
            ApiHelper.getInstance().uploadBookCover(info.tag, info.coverFile.getPath(),
                    info.new EditCoverUploadCallback());
        } else {
            // Without a new cover, the book is updated with the cover it already has.
            ApiHelper.getInstance().updateBook(info.tag, info.book.getId(),
                    info.bookName.getText().toString(), info.introduce.getText().toString(),
                    info.book.getCover(), info.getCategoryIds(),
                    info.assembly, info.new UpdateBookInfoCallback());
        }
    }

    @OnClick(R.id.finish)
    public void onFinishClick(View v) {
        contentFragment.setEditable(false);

        EditBookContentFragment content = contentFragment;
        // Both flags are raised before either path starts, so they are already set when the
        // request or saveChapterOrder runs.
        content.chaptersSaved = true;
        content.volumesSaved = true;
        if (content.volumeOrderChanged) {
            // send the new volume order to the server
            ApiHelper api = ApiHelper.getInstance();
            String tag = content.tag;
            List<Volume> volumes = content.volumes;
            EditBookContentFragment.SaveVolumeCallback callback = content.new SaveVolumeCallback();
            try {
                JSONObject params = new JSONObject();
                // The body looks like {"token":..., "volumes":[{"id":..,"order":..}, ...]}, with
                // one entry per volume in list order; two volumes give two entries.
                params.put("token", AccountPrefs.getToken());
                JSONArray orders = new JSONArray();
                for (Volume volume : volumes) {
                    JSONObject order = new JSONObject();
                    order.put("id", volume.getId());
                    order.put("order", volume.getOrder());
                    orders.put(order);
                }
                params.put("volumes", orders);
                // The request goes to the volume URL plus "order/", and SaveVolumeCallback on the
                // content fragment receives the response.
                api.postJson(tag, ApiUrls.getVolumeUrl() + "order/", params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no volume reordering, only the chapter order is saved.
            content.saveChapterOrder();
        }

        updateButtonVisibility();
    }

    @OnClick(R.id.finish_edit_draft)
    public void onFinishEditDraftClick(View v) {
        draftFragment.setEditMode(false);

        updateButtonVisibility();
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.delete)
    public void onDeleteClick(View v) {
        DeleteConfirmDialog fragment = new DeleteConfirmDialog(this);
        // A random tag is used each time the dialog is shown.
        fragment.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    // sends the delete request for the book being edited
    void deleteBook() {
        // Without audits or its book there is no id to delete, so the failure is only logged and
        // no request is made.
        if (audits == null) {
            Logger.warn(className, "audits null");
        } else if (audits.getBook() == null) {
            Logger.warn(className, "book null");
        } else {
            ApiHelper api = ApiHelper.getInstance();
            Book bookToDelete = audits.getBook();
            DeleteBookHandler handler = new DeleteBookHandler(this);
            HashMap<String, String> params = new HashMap<>();
            // The token is sent only for a logged-in account; otherwise the params map stays
            // empty.
            if (AccountPrefs.isLoggedIn()) {
                params.put("token", AccountPrefs.getToken());
            }
            // The URL is the book feed URL plus id plus "/delete/"; for id 42 it ends in
            // "42/delete/". The request is posted under ownerKey.
            api.requestPost(ownerKey, ApiUrls.getBookFeedUrl() + bookToDelete.getId() + "/delete/", params, handler);
        }
    }

    /**
     * Switches from the create header to the tab strip and hides next, which only the create flow
     * uses.
     */
    private void showEditTabs() {
        createBookLabel.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        slidingTabs.setVisibility(View.VISIBLE);

        updateButtonVisibility();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here so the dialog window does not outlive the visible activity while a delete
        // request is still running.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    final void updateButtonVisibility() {
        // Each page shows either the edit layout or that page's own confirm button, chosen by its
        // edit flag, and always hides the other pages' buttons.
        switch (pager.getCurrentItem()) {
            case 0:
                editLayout.setVisibility(infoFragment.editable ? View.GONE : View.VISIBLE);
                save.setVisibility(infoFragment.editable ? View.VISIBLE : View.GONE);
                finish.setVisibility(View.GONE);
                finishEditDraft.setVisibility(View.GONE);
                break;
            case 1:
                editLayout.setVisibility(contentFragment.editable ? View.GONE : View.VISIBLE);
                finish.setVisibility(contentFragment.editable ? View.VISIBLE : View.GONE);
                save.setVisibility(View.GONE);
                finishEditDraft.setVisibility(View.GONE);
                break;
            case 2:
                editLayout.setVisibility(draftFragment.isEditMode() ? View.GONE : View.VISIBLE);
                finishEditDraft.setVisibility(draftFragment.isEditMode() ? View.VISIBLE : View.GONE);
                save.setVisibility(View.GONE);
                finish.setVisibility(View.GONE);
                break;
        }
    }

    final class InfoFragmentListener implements EditBookInfoFragment.OnBookSavedListener {

        @Override
        public final void onBookSaved(Book book) {
            // The book is given to the content fragment before loadVolumes, so volumes load for
            // the newly created book.
            EditBookActivity.this.book = book;
            contentFragment.book = book;
            contentFragment.loadVolumes();

            // Paging is unlocked and the pager jumps to the content tab, matching what
            // setupStatusBar does for an existing book.
            pager.pagingEnabled = true;
            pager.setCurrentItem(1);
            showEditTabs();
        }
    }

    /**
     * Recomputes the buttons on every page change, since each page has its own button set.
     */
    static final class ButtonVisibilityPageListener extends ViewPager.SimpleOnPageChangeListener {

        final EditBookActivity activity;

        ButtonVisibilityPageListener(EditBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPageSelected(int position) {
            activity.updateButtonVisibility();
        }
    }

    /**
     * Asks the user to confirm before deleteBook is called. The public no-argument constructor
     * lets the framework recreate the dialog, and onAttach then sets activity again.
     */
    public static final class DeleteConfirmDialog extends DialogFragment {

        EditBookActivity activity;

        public DeleteConfirmDialog() {
        }

        DeleteConfirmDialog(EditBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAttach(Activity host) {
            super.onAttach(host);
            // The cast assumes the dialog is only shown from EditBookActivity, as onDeleteClick
            // does.
            this.activity = (EditBookActivity) host;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.common_confirm)
                    .setMessage(R.string.common_confirm_delete_book)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.common_ok, new DeleteClickListener(this)).create();
        }

        static final class DeleteClickListener implements DialogInterface.OnClickListener {

            final DeleteConfirmDialog dialogFragment;

            DeleteClickListener(DeleteConfirmDialog dialogFragment) {
                this.dialogFragment = dialogFragment;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialogFragment.activity.deleteBook();
            }
        }
    }

    /**
     * Reports the delete request's progress and outcome on the activity.
     */
    static final class DeleteBookHandler extends ErrorInfoHandler {

        final EditBookActivity activity;

        DeleteBookHandler(EditBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onRequestStart() {
            // The dialog is indeterminate and cancelable, and has no title.
            activity.progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public final void onOperationResult(OperationResult result) {
            // A result code of 0 counts as success. The toast uses the application context because
            // the activity is already finishing.
            if (result.code == 0) {
                activity.finish();
                ToastUtils.showCenteredToastResource(activity.getApplicationContext(),
                        R.string.common_confirm_delete_success);
            } else {
                ToastUtils.showCenteredToast(activity.getApplicationContext(),
                        activity.getString(R.string.common_confirm_delete_fail));
            }
        }

        @Override
        public final void onFailure(final int statusCode, final String errorResponse) {
            // Transport failures show the same failure toast as a non-zero result code.
            ToastUtils.showCenteredToast(activity.getApplicationContext()
                    , activity.getString(R.string.common_confirm_delete_fail));
        }

        @Override
        public final void onFinish() {
            // Runs after success or failure, so the progress dialog is closed either way.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
