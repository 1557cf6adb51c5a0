/*
 * Lets the user write a chapter draft with a title, a body and a side note, then save it, publish
 * it into a volume, replace an existing chapter with it, or delete it. Setup reads the book, the
 * chapter being edited and an optional source chapter from the intent, and loads existing content
 * into the editor. The operation menu and the helper screens report back through onActivityResult
 * under request codes 1001 and 1004 to 1007. Every save goes through saveChapter. Its callbacks
 * record savedChapter, and their onFinish then reads the isPostingToVolume and isOverriding flags,
 * which are set before the save, to chain applyToVolume or applyOverride. One progressDialog field
 * is shared by all callbacks and lifecycle methods.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ChapterHandler;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.ParagraphListListener;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.AnimationUtils;
import in.dormeno.control.util.KeyboardVisibilityWatcher;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.VolumeV4;
import in.dormeno.module.content2.ContentConverter;
import in.dormeno.module.content2.HtmlImageGetter;
import in.dormeno.view.dialog.BindUserPhoneDialog;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewEditDraftActivity extends BaseActivity {

    /**
     * These views are assigned by the binder, and setupStatusBar already reads them, so binding
     * must be complete before it runs.
     */
    @Bind(R.id.expandable_layout) public View expandableLayout;
    @Bind(R.id.content_edit) EditText contentEdit;
    @Bind(R.id.draft_content_word_count) TextView wordCountText;
    @Bind(R.id.title_edit) EditText titleEdit;
    @Bind(R.id.say_edit) EditText sayEdit;

    /**
     * Chapter type from the intent, default 1, sent unchanged with every draft save, content
     * update and volume apply request.
     */
    private int type;

    /**
     * True while the extra-info area is treated as expanded. Only hideExtraInfo and showExtraInfo
     * change it after setup, and the toggle and keyboard logic trust it instead of reading the
     * layout.
     */
    boolean isExtraInfoExpanded;
    KeyboardVisibilityWatcher keyboardHelper;

    /**
     * Renders img tags into image spans, both for loaded content and for uploaded images inserted
     * into the editor.
     */
    HtmlImageGetter imageGetter;
    /**
     * Fixed file in the data directory. The image picker writes to it and the upload reads it, so
     * each pick overwrites the previous image.
     */
    private File tempImageFile;

    /**
     * Book id from the intent, default 0. It is used when saving a new draft and passed to the
     * volume and chapter pickers.
     */
    private int bookId;
    /**
     * Chapter being edited. It is null for a new draft until SaveDraftCallback stores the chapter
     * the server returns.
     */
    ChapterV4 chapter;
    /**
     * Chapter whose title, note and body fill the editor. When a chapter is being edited it is
     * that chapter, and menu operation 1003 uses it directly as the replace target.
     */
    private ChapterV4 useChapter;

    /**
     * Only inflates the layout; the remaining setup lives in setupStatusBar, which reads views
     * from this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_draft);
    }

    /**
     * Besides the base status-bar work, this holds the activity's setup: it reads the intent
     * extras, creates the helpers and callbacks, and starts loading content when there is a source
     * chapter.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        type = getIntent().getIntExtra("type", 1);

        imageGetter = new HtmlImageGetter(getApplicationContext());
        imageGetter.setEditText(contentEdit);
        tempImageFile = new File(DataDirectory.dataDir, "upload_image_temp.jpeg");

        keyboardHelper = new KeyboardVisibilityWatcher(getWindow().getDecorView());
        // Acts only while contentEdit has focus, so typing in the title or note leaves the area
        // alone. A shown keyboard collapses an expanded area, and a hidden one re-expands it.
        keyboardHelper.addListener(new KeyboardVisibilityWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                if (contentEdit.hasFocus() && isExtraInfoExpanded) {
                    hideExtraInfo();
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (contentEdit.hasFocus() && !isExtraInfoExpanded) {
                    showExtraInfo();
                }
            }
        });
        // The flag starts true, so the area counts as expanded until the first collapse.
        isExtraInfoExpanded = true;

        saveDraftCallback = new SaveDraftCallback();
        updateDraftCallback = new SaveChapterCallback();

        bookId = getIntent().getIntExtra("book_id", 0);
        chapter = (ChapterV4) getIntent().getSerializableExtra("chapter");
        useChapter = (ChapterV4) getIntent().getSerializableExtra("use_chapter_content");

        // Decides in saveChapter between creating a draft and updating the chapter by id.
        // SaveDraftCallback clears it after the first successful save.
        isNewChapter = chapter == null;

        // Shows a count of 0 until afterContentChange runs on loaded or typed text.
        wordCountText.setText(getString(R.string.activity_new_edit_draft_chapter_content, "0"));
        // When a chapter is being edited, it also becomes the prefill source and replaces any
        // use_chapter_content extra.
        if (chapter != null) {
            useChapter = chapter;

            sayEdit.setText(chapter.getWhisper());
        }
        if (useChapter != null) {
            title = useChapter.getTitle();
            sayEdit.setText(useChapter.getWhisper());
            titleEdit.setText(useChapter.getTitle());
            // Chapters with status 2 load through fetchChapterFullContent and all others through
            // fetchChapterContent. Both report to ContentLoadCallback, which fills the editor.
            if (useChapter.getStatus() == 2) {
                ApiV4Helper.getInstance().fetchChapterFullContent(ownerKey, useChapter, new ContentLoadCallback());
            } else {
                ApiV4Helper.getInstance().fetchChapterContent(ownerKey, useChapter, new ContentLoadCallback());
            }
        }
    }

    /**
     * Dismisses any open progress dialog so it does not outlive the visible screen; onPause does
     * the same.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Toggles the extra-info area, moves focus to the body, then brings the keyboard in line with
     * the final area state: hidden if expanded, shown if collapsed.
     */
    @OnClick(R.id.edit_layout)
    public void onEditLayoutClick(View view) {
        Logger.warn(className, "onEditLayoutClick");

        if (isExtraInfoExpanded) {
            hideExtraInfo();
        } else {
            showExtraInfo();
        }

        contentEdit.requestFocus();
        // Checked after requestFocus because gaining focus calls onEditFocusChange, which
        // collapses an expanded area. If contentEdit lacked focus, a tap that just expanded the
        // area ends collapsed, and this branch shows the keyboard.
        if (isExtraInfoExpanded) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        } else {
            showKeyboard();
        }
    }

    /**
     * Keeps the area collapsed while the body has focus and expanded otherwise. Each branch runs
     * only when the flag disagrees, so repeated focus events do not replay the animation.
     */
    @OnFocusChange(R.id.content_edit)
    public void onEditFocusChange(View v, boolean hasFocus) {
        Logger.warn(className, "onEditFocusChange hasFocus:" + hasFocus + " extraInfoExpand:" + isExtraInfoExpanded);
        if (hasFocus && isExtraInfoExpanded) {
            hideExtraInfo();
        } else if (!hasFocus && !isExtraInfoExpanded) {
            showExtraInfo();
        }
    }

    /**
     * Tells the operation picker which choices to enable, and its answer returns under request
     * 1004. Save and delete are off for a status-2 chapter, and delete is also off for a draft not
     * yet saved. Post and update are always offered.
     */
    @OnClick(R.id.menu)
    public void onMenuClick(View view) {
        Bundle args = new Bundle();
        args.putBoolean("can_save", chapter == null || chapter.getStatus() != 2);
        args.putBoolean("can_post", true);
        args.putBoolean("can_update", true);
        args.putBoolean("can_delete", !isNewChapter && (chapter == null || chapter.getStatus() != 2));

        Navigator.openActivityForResultNoAnim(this, SelectContentOperationActivity.class, args, 1004);
    }

    /**
     * With isPostingToVolume, these select what a save's onFinish chains: applyOverride,
     * applyToVolume, or nothing when both are false. Each flow that leads into saveChapter sets
     * both first.
     */
    boolean isOverriding;
    private boolean isNewChapter;
    /**
     * Publish time from the time picker. -1 means no time, and applyToVolume then leaves
     * release_time out.
     */
    private long releaseTime;
    /**
     * Chapter the server has confirmed as saved. The apply calls in the save callbacks' onFinish
     * run only when it is non-null.
     */
    private ChapterV4 savedChapter;
    boolean isPostingToVolume;
    /**
     * Volume chosen under request 1005 and read by applyToVolume.
     */
    VolumeV4 publishVolume;
    private SaveDraftCallback saveDraftCallback;
    private SaveChapterCallback updateDraftCallback;
    /**
     * Chapter to be replaced, set by saveChapterAndSubmit and read by applyOverride.
     */
    ChapterV4 overrideChapter;
    private String title;

    /**
     * Checks the title first, then the body. The first empty field gets an error and focus, and
     * nothing is sent. Only zero-length text is rejected, so a single space passes. Otherwise the
     * body is sent as paragraphs, either as a new draft or as an update of the chapter's id, with
     * the matching callback.
     */
    private void saveChapter() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        String say = sayEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            titleEdit.setError(getString(R.string.activity_edit_chapter_title_tip));
            titleEdit.requestFocus();
        } else if (TextUtils.isEmpty(content)) {
            contentEdit.setError(getString(R.string.activity_edit_chapter_content_tip));
            contentEdit.requestFocus();
        } else {
            if (isNewChapter) {
                // Html.toHtml writes image spans as img tags, so inserted images travel with the
                // text into ContentConverter.parseParagraphs.
                String html = Html.toHtml(contentEdit.getEditableText()).toString().trim();
                Logger.warn(className, "chapterList content:" + html);
                ApiV4Helper.getInstance().saveChapterDraft(ownerKey, bookId, type, title,
                        ContentConverter.parseParagraphs(html), say, saveDraftCallback);
            } else {
                String html = Html.toHtml(contentEdit.getEditableText()).toString().trim();
                Logger.warn(className, "update content:" + html);
                ApiV4Helper.getInstance().updateChapterContent(ownerKey, chapter.getId(), type, title,
                        ContentConverter.parseParagraphs(html), say, updateDraftCallback);
            }
        }

    }

    /**
     * A null chapter is ignored. Otherwise the chapter becomes the replace target, so that once
     * the save callback records savedChapter, its onFinish calls applyOverride.
     */
    private void saveChapterAndSubmit(final ChapterV4 chapter) {
        if (chapter != null) {
            overrideChapter = chapter;
            isPostingToVolume = false;
            isOverriding = true;

            saveChapter();
        }
    }

    // Asks to publish the saved chapter into the chosen volume
    private void applyToVolume() {
        // Needs savedChapter and publishVolume set, and is called only from the save callbacks'
        // onFinish. The request posts action new to the saved chapter's apply endpoint; if
        // building the JSON fails, the trace is printed and no request is sent.
        int chapterId = savedChapter.getId();
        int volumeId = publishVolume.getId();
        NewApplyCallback callback = new NewApplyCallback();
        try {
            JSONObject params = new JSONObject();
            params.put("action", "new");
            params.put("volume_id", volumeId);
            params.put("type", type);
            // release_time is sent only for a picked time. -1 comes from picker operation 3 or
            // from a missing time extra.
            if (releaseTime != -1L) {
                params.put("release_time", releaseTime);
            }
            ApiV4Helper.getInstance().requestJson(ownerKey, ApiUrls.getChapterUrl() + "/" + chapterId + "/apply/", params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Asks to replace the target chapter with the saved chapter
    private void applyOverride() {
        // Needs savedChapter and overrideChapter set. It posts action override with the target
        // chapter's id to the saved chapter's apply endpoint.
        int chapterId = savedChapter.getId();
        int targetId = overrideChapter.getId();
        OverrideApplyCallback callback = new OverrideApplyCallback();
        try {
            JSONObject params = new JSONObject();
            params.put("action", "override");
            params.put("target_id", targetId);
            ApiV4Helper.getInstance().requestJson(ownerKey, ApiUrls.getChapterUrl() + "/" + chapterId + "/apply/", params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnTextChanged(value = R.id.content_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterContentChange(Editable editable) {
        String content = contentEdit.getText().toString().replaceAll(" |\n|\r|\t", "");
        wordCountText.setText(getString(R.string.activity_new_edit_draft_chapter_content, String.valueOf(content.length())));
    }

    @OnTextChanged(value = R.id.title_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTitleChange(Editable editable) {

    }

    /**
     * The picker writes into tempImageFile's path, and its result under request 1001 starts the
     * upload.
     */
    @OnClick(R.id.insert_image)
    public void onInsertImageClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("output", tempImageFile.getPath());
        bundle.putBoolean("is_auto_ratio", true);
        Navigator.openActivityForResult(this, GetImageActivity.class, bundle, 1001);
    }

    /**
     * The punctuation handlers append at the end of the body, not at the cursor, unlike image
     * insertion, which uses the selection start.
     */
    @OnClick(R.id.comma)
    public void onCommaClick(View view) {
        contentEdit.append("，");
    }

    @OnClick(R.id.period)
    public void onPeriodClick(View view) {
        contentEdit.append("。");
    }

    @OnClick(R.id.question_mark)
    public void onQuestionClick(View view) {
        contentEdit.append("?");
    }

    @OnClick(R.id.exclamation_mark)
    public void onExclamationClick(View view) {
        contentEdit.append("!");
    }

    @OnClick(R.id.left_quote)
    public void onLeftQuote(View view) {
        contentEdit.append("“");
    }

    @OnClick(R.id.right_quote)
    public void onRightQuote(View view) {
        contentEdit.append("”");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Every exit reports RESULT_OK, whether by back, after a delete or after an apply. The caller
     * cannot tell these apart by the result code.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Results other than RESULT_OK are ignored. The chains are: 1001 picked image, then upload;
     * 1004 menu choice; 1005 volume, then 1007 time, then save and apply to the volume; 1006
     * chapter, then save and override.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    Logger.warn(className, "get image finish:" + tempImageFile.getPath());
                    ApiHelper.getInstance().uploadContent(ownerKey, tempImageFile.getPath(), new CoverUploadCallback());
                    break;
                case 1004:
                    if (data != null) {
                        // A missing operation extra defaults to 1004, which opens the delete
                        // confirmation.
                        switch (data.getIntExtra("operation", 1004)) {
                            case 1001://保存
                                isPostingToVolume = false;
                                isOverriding = false;
                                saveChapter();
                                break;
                            case 1002://发布到章节正文
                                // Publishing requires a bound phone. Otherwise checkPhoneBound
                                // shows the bind dialog and nothing else happens.
                                if (checkPhoneBound()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("book_id", bookId);
                                    Navigator.openActivityForResult(this, NewSelectPublishVolumeActivity.class, bundle, 1005);
                                }
                                break;
                            case 1003://更新章节
                                if (checkPhoneBound()) {
                                    // Without a source chapter, the user first picks the chapter
                                    // to replace under request 1006. With one, the save and
                                    // override start at once.
                                    if (useChapter == null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("book_id", bookId);
                                        Navigator.openActivityForResultNoAnim(this, SelectChapterActivity.class, bundle, 1006);
                                    } else {
                                        saveChapterAndSubmit(useChapter);
                                    }
                                }
                                break;
                            case 1004:
                                // The confirm dialog is shown directly on this activity.
                                new AlertDialog.Builder(NewEditDraftActivity.this).setTitle(R.string.common_confirm).setMessage(R.string.activity_draft_list_delete_confirm).
                                        setNegativeButton(R.string.common_cancel, null).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Nothing is sent for a draft that was never saved, since
                                        // chapter is set only from the intent or by a successful
                                        // new-draft save.
                                        if (chapter != null) {
                                            ApiV4Helper.getInstance().deleteChapter(ownerKey, chapter, new DeleteDraftCallback());
                                        }
                                    }
                                }).show();
                                break;
                        }
                    }
                    break;
                case 1005:
                    if (data != null) {
                        // Saving waits for the time picker's result under 1007, so releaseTime is
                        // known before applyToVolume runs.
                        publishVolume = (VolumeV4) data.getSerializableExtra("postToVolume");
                        isPostingToVolume = true;
                        isOverriding = false;

                        Navigator.openActivityForResultNoAnim(this, PickPublishTimeActivity.class, new Bundle(), 1007);
                    }
                    break;
                case 1006:
                    if (data != null) {
                        saveChapterAndSubmit((ChapterV4) data.getSerializableExtra("chapter"));
                    }
                    break;
                case 1007:
                    if (data != null) {
                        // Operation 2 takes the picked time, and 3 or a missing operation clears
                        // it to -1. Any other value keeps the previous releaseTime. In every case
                        // with data, the save then runs.
                        switch (data.getIntExtra("operation", 3)) {
                            case 2:
                                releaseTime = data.getLongExtra("time", -1L);
                                break;
                            case 3:
                                releaseTime = -1L;
                                break;
                        }

                        saveChapter();
                    }
                    break;

            }
        }
    }

    /**
     * Reads the stored phone-bound flag. If it is false, shows the bind dialog and returns false
     * so the caller stops.
     */
    private boolean checkPhoneBound() {
        boolean isBind = AccountPrefs.isPhoneBound();
        if (!isBind) {
            BindUserPhoneDialog.newInstance().show(getSupportFragmentManager(), "bind");
        }
        return isBind;
    }

    /**
     * Called once focus is on contentEdit, from onEditLayoutClick and after an uploaded image is
     * inserted.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The animation and the flag change together here and in showExtraInfo, which keeps the flag
     * in step with the layout.
     */
    final void hideExtraInfo() {
        AnimationUtils.collapse(expandableLayout);
        isExtraInfoExpanded = false;
    }

    final void showExtraInfo() {
        AnimationUtils.expand(expandableLayout);
        isExtraInfoExpanded = true;
    }

    /**
     * Shared by all callbacks. Save and apply callbacks show one only when none is showing, while
     * the upload and delete callbacks always show a new one.
     */
    ProgressDialog progressDialog;

    /**
     * Handles updateChapterContent for an existing chapter. On code 0 the edited chapter becomes
     * savedChapter, which enables the chained apply in onFinish. Other codes go to onFailure as a
     * toast.
     */
    private final class SaveChapterCallback extends ErrorInfoJsonHandler {
        @Override
        public void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(NewEditDraftActivity.this, null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        @Override
        public void onOperationResult(OperationResult result) {
            if (result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_save_success);
                savedChapter = chapter;
            } else {
                onFailure(result.code, result.msg);
            }
        }

        @Override
        public void onFailure(int code, String content) {
            Logger.warn(className, "create chapter fail:" + code + " " + content);
            ToastUtils.showCenteredToast(getApplicationContext(), content);
        }

        /**
         * Dismisses the dialog before the chained apply, whose own callback shows a new one.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (savedChapter != null && isPostingToVolume) {
                applyToVolume();
            } else if (savedChapter != null && isOverriding) {
                applyOverride();
            }
        }
    }

    /**
     * Shows the loading state during the fetch and the content afterwards. A null or empty
     * paragraph list leaves the editor as it was.
     */
    private final class ContentLoadCallback extends ParagraphListListener {

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(List<Paragraph> paragraphList) {
            if (paragraphList != null && paragraphList.size() != 0) {
                // Parsing with imageGetter turns img tags into image spans. setText also fires the
                // text watcher, so the word count updates.
                contentEdit.setText(Html.fromHtml(ContentConverter.toHtml(paragraphList), imageGetter, null));
            }
        }

        @Override
        public void onFailure(int code, String content) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_read_fail);
        }

        @Override
        public void onFinish() {
            showContent();
        }
    }

    /**
     * Handles the image upload. The response is taken as either JSON with a path or a plain path,
     * and the image is inserted at the cursor between line breaks.
     */
    private final class CoverUploadCallback extends StringResponseHandler {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(NewEditDraftActivity.this, null, getString(R.string.activity_edit_chapter_saving), true, true);
        }

        @Override
        public void onResponseBody(String content) {
            com.alibaba.fastjson.JSONObject json = null;
            try {
                json = JSON.parseObject(content);
            } catch (com.alibaba.fastjson.JSONException e) {
                json = null;
            }
            if (json != null && json.containsKey("path")) {
                content = json.getString("path");
            }

            Logger.warn(className, "cover:" + content);
            if (!content.startsWith("http://")) {
                content = "http://image.dormeno.in" + content;
            }
            String html = "<br/><img src=\"" + content + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1280,h_1280/format,webp\"/><br/>";
            // Inserts at the selection start rather than appending, so the image lands at the
            // cursor.
            contentEdit.getText().insert(contentEdit.getSelectionStart(), Html.fromHtml(html, imageGetter, null));
            showKeyboard();
        }

        @Override
        public void onFailure(int code, String content) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_fail);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Handles saveChapterDraft for a new chapter. onFinish chains the apply call the same way
     * SaveChapterCallback does.
     */
    private final class SaveDraftCallback extends ChapterHandler {
        @Override
        public void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(NewEditDraftActivity.this, null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        /**
         * A null chapter goes to onFailure with an empty message. Otherwise the returned chapter
         * becomes both savedChapter and chapter, and isNewChapter is cleared, so later saves
         * update it by id and the menu enables delete.
         */
        @Override
        public void onLoaded(ChapterV4 chapter) {
            if (chapter == null) {
                onFailure(-1, "");
            } else {
                savedChapter = chapter;
                NewEditDraftActivity.this.chapter = chapter;
                isNewChapter = false;

                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_save_success);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(int code, String content) {
            ToastUtils.showCenteredToast(getApplicationContext(), content);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (savedChapter != null && isPostingToVolume) {
                applyToVolume();
            } else if (savedChapter != null && isOverriding) {
                applyOverride();
            }
        }
    }

    /**
     * Code 0 closes the editor with RESULT_OK and a success toast. Any other code or a failure
     * only shows the delete-failed toast.
     */
    private final class DeleteDraftCallback extends JsonObjectResponseHandler {
        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(NewEditDraftActivity.this, null, getString(R.string.common_progress), true, true);
        }

        @Override
        public void onFailure(int statusCode, String content) {
            ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_delete_fail));
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onResponseJson(JSONObject content) {
            OperationResult result = JSON.parseObject(content.toString(), OperationResult.class);
            if (result.code == 0) {
                finish();

                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_confirm_delete_success);
            } else {
                ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_delete_fail));
            }
        }
    }

    /**
     * Result of applyToVolume. Code 0 closes the editor, and any other code shows the server
     * message through onFailure.
     */
    private final class NewApplyCallback extends ErrorInfoJsonHandler {
        @Override
        public void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(NewEditDraftActivity.this, null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        @Override
        public void onOperationResult(OperationResult result) {
            if (result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_save_success);
                finish();
            } else {
                onFailure(result.code, result.msg);
            }
        }

        @Override
        public void onFailure(int code, String content) {
            Logger.warn(className, "create chapter fail:" + code + " " + content);
            ToastUtils.showCenteredToast(getApplicationContext(), content);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Result of applyOverride. It follows the same rules as NewApplyCallback: code 0 closes the
     * editor, and anything else shows the message.
     */
    private final class OverrideApplyCallback extends ErrorInfoJsonHandler {
        @Override
        public void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(NewEditDraftActivity.this, null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        @Override
        public void onOperationResult(OperationResult result) {
            if (result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_save_success);
                finish();
            } else {
                onFailure(result.code, result.msg);
            }
        }

        @Override
        public void onFailure(int code, String content) {
            Logger.warn(className, "create chapter fail:" + code + " " + content);
            ToastUtils.showCenteredToast(getApplicationContext(), content);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

}
