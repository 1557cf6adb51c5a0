/*
 * Lets a user write or edit a draft's title and rich content, insert uploaded images, save it to
 * the server and send it on to publishing. Setup reads a draft and a book id from the intent; with
 * a draft it loads the stored paragraphs into the editor, and without one the first save creates
 * the draft and keeps it so later saves update it. Saving turns the editor text into HTML and then
 * paragraphs, while request callbacks share one progress dialog and report outcomes by toast.
 * Publishing chains two picker screens through onActivityResult, and the last result closes this
 * screen.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.ParagraphListHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.AnimationUtils;
import in.dormeno.control.util.KeyboardVisibilityWatcher;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Draft;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.module.content2.ContentConverter;
import in.dormeno.module.content2.HtmlImageGetter;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class EditDraftActivity extends BaseActivity {
    /**
     * Collapsible panel that collapseExtraInfo and expandExtraInfo animate; unlike the other bound
     * fields it is public.
     */
    @Bind(R.id.expandable_layout) public View expandableLayout;
    @Bind(R.id.content_edit) EditText contentEdit;
    @Bind(R.id.title_edit) EditText titleEdit;
    @Bind(R.id.word_count) TextView wordCountText;

    /**
     * Shared by all request callbacks, which create or dismiss it; onPause and onStop also dismiss
     * it so it does not stay up over a hidden screen.
     */
    ProgressDialog progressDialog;
    /**
     * Supplies drawables for img tags whenever HTML becomes editor text, both for loaded content
     * and for freshly uploaded images.
     */
    HtmlImageGetter imageGetter;
    /**
     * Tracks whether expandableLayout is shown; setup sets it true and afterwards only the two
     * panel helpers change it, while the focus, click and keyboard handlers read it to avoid
     * animating twice in the same direction.
     */
    boolean extraInfoExpanded;
    KeyboardVisibilityWatcher keyboardHelper;
    /**
     * Null until an existing draft comes in through the intent or a create call succeeds;
     * updating, publishing and cancelling read its id.
     */
    private Draft draft;
    private CreateDraftCallback createDraftCallback;
    private UpdateDraftCallback updateDraftCallback;
    private int bookId;
    /**
     * Decides whether save calls submitDraft or updateDraftContent.
     */
    private boolean isNewDraft;
    /**
     * Fixed path the image picker writes to and the upload reads from, so each picked image
     * replaces the previous file.
     */
    private File imageTempFile;
    /**
     * Cleared by any title or content edit and set after loading finishes or a save succeeds.
     */
    private boolean hasSaveChange;
    /**
     * Passed unchanged to both create and update calls.
     */
    private int editType;
    private String draftTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_draft);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // Defaults to 1 when the intent carries no type extra.
        editType = getIntent().getIntExtra("type", 1);

        imageGetter = new HtmlImageGetter(getApplicationContext());
        imageGetter.setEditText(contentEdit);
        imageTempFile = new File(DataDirectory.dataDir, "upload_image_temp.jpeg");

        // Both keyboard callbacks act only while contentEdit has focus, so opening the keyboard
        // for the title leaves the panel alone.
        keyboardHelper = new KeyboardVisibilityWatcher(getWindow().getDecorView());
        keyboardHelper.addListener(new KeyboardVisibilityWatcher.KeyboardListener() {
            @Override public final void onKeyboardShown() {
                if (contentEdit.hasFocus() && extraInfoExpanded) {
                    collapseExtraInfo();
                }
            }

            @Override public final void onKeyboardHidden() {
                if (contentEdit.hasFocus() && !extraInfoExpanded) {
                    expandExtraInfo();
                }
            }
        });
        // The panel starts out shown, and the flag must match that before any handler checks it.
        extraInfoExpanded = true;
        createDraftCallback = new CreateDraftCallback();
        updateDraftCallback = new UpdateDraftCallback();
        // A missing book id becomes 0 and is passed as is to submitDraft and to the volume picker.
        bookId = getIntent().getIntExtra("book_id", 0);
        draft = (Draft) getIntent().getSerializableExtra("draft");
        // CreateDraftCallback clears isNewDraft once it stores the created draft, so later saves
        // update that draft. Publishing checks draft instead.
        isNewDraft = draft == null;

        // The title is filled in at once; the body comes later through ReadContentCallback, which
        // shows a loading state while the fetch runs.
        if (!isNewDraft) {
            draftTitle = draft.getTitle();
            titleEdit.setText(draft.getTitle());
            ApiHelper.getInstance().fetchTokenList(ownerKey, draft.getContentUrl(), new ReadContentCallback());
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.edit_layout)
    public void onEditLayoutClick(View view) {
        Logger.warn(className, "onEditLayoutClick");
        // Toggles the panel, then makes the keyboard agree with it: an expanded panel hides the
        // keyboard, and a collapsed one forces it open on the content editor.
        if (extraInfoExpanded) {
            collapseExtraInfo();
        } else {
            expandExtraInfo();
        }
        // Requesting focus gives the keyboard a focused target; if content_edit did not already
        // have focus, this also runs onEditFocusChange.
        contentEdit.requestFocus();
        if (extraInfoExpanded) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        } else {
            showSoftInput2();
        }
    }

    @OnFocusChange(R.id.content_edit)
    public void onEditFocusChange(View view, boolean hasFocus) {
        Logger.warn(className, "onEditFocusChange hasFocus:" + hasFocus + " extraInfoExpand:" + extraInfoExpanded);
        // Gaining focus collapses the panel and losing it expands it; the flag checks skip the
        // animation when the panel is already in that state.
        if (hasFocus && extraInfoExpanded) {
            collapseExtraInfo();
        } else if (!hasFocus && !extraInfoExpanded) {
            expandExtraInfo();
        }
    }

    @OnClick(R.id.save)
    public void onSaveClick(View view) {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // The title is checked first, so when both fields are empty only the title shows an error.
        if (TextUtils.isEmpty(title)) {
            titleEdit.setError(getString(R.string.activity_edit_chapter_title_tip));
            titleEdit.requestFocus();
        } else if (TextUtils.isEmpty(content)) {
            contentEdit.setError(getString(R.string.activity_edit_chapter_content_tip));
            contentEdit.requestFocus();
        } else if (isNewDraft) {
            // Html.toHtml keeps image spans as img tags; trim removes outer whitespace, and
            // ContentConverter then splits the HTML into the paragraph list the request sends.
            String html = Html.toHtml(contentEdit.getEditableText()).toString().trim();
            Logger.warn(className, "chapterList content:" + html);
            ApiHelper.getInstance().submitDraft(ownerKey, bookId, editType, title,
                    ContentConverter.parseParagraphs(html), createDraftCallback);
        } else {
            // The same conversion as for a new draft, but sent as an update of the stored draft's
            // id.
            String html = Html.toHtml(contentEdit.getEditableText()).toString().trim();
            Logger.warn(className, "update content:" + html);
            ApiHelper.getInstance().updateDraftContent(ownerKey, draft.getId(), editType, title,
                    ContentConverter.parseParagraphs(html), updateDraftCallback);
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnTextChanged(value = R.id.content_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterContentChange(Editable s) {
        String content = contentEdit.getText().toString();
        // The count is the number of characters left after removing spaces, newlines, carriage
        // returns and tabs; for example "a b", a newline, then "c" leaves "abc" and shows 3.
        content = content.replaceAll(" |\n|\r|\t", "");
        wordCountText.setText(getString(R.string.activity_edit_chapter_word_count, String.valueOf(content.length())));
        // Every edit marks the draft unsaved, including the setText that ReadContentCallback
        // performs when loading; its onFinish sets the flag back to true.
        hasSaveChange = false;
        Logger.warn(className, "afterContentChange hasSaveChange:" + hasSaveChange);
    }

    @OnTextChanged(value = R.id.title_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTitleChange(Editable s) {
        hasSaveChange = false;
        Logger.warn(className, "afterTitleChange hasSaveChange:" + hasSaveChange);
    }

    @OnClick(R.id.insert_image)
    public void onInsertImageClick(View view) {
        Bundle params = new Bundle();
        params.putString("output", imageTempFile.getPath());
        params.putBoolean("is_auto_ratio", true);
        // Request code 1001 routes the picker's result to the upload step in onActivityResult.
        Navigator.openActivityForResult(this, GetImageActivity.class, params, 1001);
    }

    @OnClick(R.id.comma)
    public void onCommaClick(View view) {
        // This and the other punctuation handlers append at the end of the text, not at the
        // cursor.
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

    @OnClick(R.id.publish)
    public void onPublishClick(View view) {
        // A draft exists only after one is loaded or a create succeeds, so a new draft that was
        // never saved cannot be published.
        if (draft == null) {
            ToastUtils.showCenteredToastResource(this, R.string.activity_edit_draft_publish_before_save);
            Logger.warn(className, "onPublishClick hasSaveChange:" + hasSaveChange);
        } else {
            Bundle params = new Bundle();
            // The current release time seeds the picker, and its answer comes back under request
            // code 1002.
            params.putLong("publish_time", draft.getReleaseTime());
            Navigator.openActivityForResultNoAnim(this, PickPublishTimeActivity.class, params, 1002);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            // 1001: image picked, 1002: publish time picked, 1003: volume selected
            switch (requestCode) {
                case 1001:
                    Logger.warn(className, "get image finish:" + imageTempFile.getPath());
                    // Uploads the picked file; CoverUploadCallback then inserts the returned image
                    // at the cursor.
                    ApiHelper.getInstance().uploadContent(ownerKey, imageTempFile.getPath(), new CoverUploadCallback());
                    break;
                case 1002:
                    if (data != null) {
                        // A missing operation extra becomes 0, which matches no case and does
                        // nothing.
                        int operation = data.getIntExtra("operation", 0);
                        // 1: cancel publishing, 2: publish at the picked time, 3: publish without a time
                        switch (operation) {
                            case 1:
                                // On success the callback shows a toast and closes the editor.
                                ApiHelper.getInstance().cancelRelease(ownerKey, draft.getId(), new CancelPublishCallback());
                                break;
                            case 2:
                                Bundle params = new Bundle();
                                // If the picker sends no time, the current time is used.
                                final long time = data.getLongExtra("time", System.currentTimeMillis());
                                params.putInt("draft_id", draft.getId());
                                params.putInt("book_id", bookId);
                                params.putLong("time", time);
                                // Both publish paths go through volume selection under 1003, whose
                                // OK result closes the editor; only this timed path passes a time.
                                Navigator.openActivityForResult(this, SelectPublishVolumeActivity.class, params, 1003);
                                break;
                            case 3:
                                Bundle params1 = new Bundle();
                                params1.putInt("draft_id", draft.getId());
                                params1.putInt("book_id", bookId);
                                Navigator.openActivityForResult(this, SelectPublishVolumeActivity.class, params1, 1003);
                                break;
                        }
                    }
                    break;
                case 1003:
                    finish();
                    break;
            }
        }
    }

    private void showSoftInput2() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard on contentEdit even without an explicit user request, and
        // it stays open until it is hidden explicitly.
        inputMethodManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Each helper pairs the animation with the flag, so the flag matches the last animation
     * started.
     */
    final void collapseExtraInfo() {
        AnimationUtils.collapse(expandableLayout);
        extraInfoExpanded = false;
    }

    final void expandExtraInfo() {
        AnimationUtils.expand(expandableLayout);
        extraInfoExpanded = true;
    }

    /**
     * Handles cancelling a scheduled release: a parsed result with code 0 shows a success toast
     * and closes the editor, while a null result or a nonzero code shows the failure toast.
     */
    private final class CancelPublishCallback extends StringResponseHandler {
        @Override public final void onRequestStart() {
            // The dialog is cancelable, and the new one replaces whatever reference progressDialog
            // held.
            progressDialog = ProgressDialog.show(EditDraftActivity.this, null,
                    getString(R.string.activity_edit_chapter_saving), true, true);
        }

        @Override public final void onResponseBody(String content) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            OperationResult result = JSON.parseObject(content, OperationResult.class);
            if (result != null && result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_cancel_success);
                finish();
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_cancel_fail);
            }
        }

        @Override public final void onFailure(int statusCode, String content) {
            Logger.warn(className, "cancel publish fail:" + statusCode + " " + content);
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_cancel_fail);
        }
    }

    private final class CoverUploadCallback extends StringResponseHandler {
        @Override public final void onRequestStart() {
            progressDialog = ProgressDialog.show(EditDraftActivity.this, null,
                    getString(R.string.activity_edit_chapter_saving), true, true);
        }

        @Override
        public final void onResponseBody(String content) {
            // The upload body is either JSON with a path field or the path itself as plain text; a
            // body that fails to parse as JSON is kept as is.
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(content);
            } catch (com.alibaba.fastjson.JSONException e) {
                Logger.warn(className, "upload response is not json");
            }
            if (jsonObject != null && jsonObject.containsKey("path")) {
                content = jsonObject.getString("path");
            }
            Logger.warn(className, "cover:" + content);
            // Relative paths get a fixed host prefix; for example a path field of /img/a.jpg
            // becomes that host followed by /img/a.jpg.
            if (!content.startsWith("http://")) {
                content = "http://images.example" + content;
            }

            // Line breaks around the image keep it on its own line, and the appended query asks
            // for an auto-oriented webp resized to fit within 1280 by 1280.
            String imageString = "<br/><img src=\"" + content
                    + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1280,h_1280/format,webp\"/><br/>";
            // The image is inserted at the selection start, so it lands at the cursor; imageGetter
            // supplies the drawable for the img tag.
            contentEdit.getText().insert(contentEdit.getSelectionStart(),
                    Html.fromHtml(imageString, imageGetter, null));
            showSoftInput2();
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_fail);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            // The dialog is dismissed here rather than in onResponseBody or onFailure.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Loads an existing draft's paragraphs into the editor; they go through
     * ContentConverter.toHtml and Html.fromHtml so images show again through imageGetter.
     */
    private final class ReadContentCallback extends ParagraphListHandler {
        @Override public final void onRequestStart() {
            showLoading();
        }

        @Override public final void onParagraphs(List<Paragraph> paragraphs) {
            if (paragraphs != null && paragraphs.size() != 0) {
                contentEdit.setText(Html.fromHtml(ContentConverter.toHtml(paragraphs), imageGetter, null));
            } else {
                // A null or empty list is treated like a failed read and shows the read-failure
                // toast.
                onFailure(-1, "");
            }
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_read_fail);
        }

        @Override
        public final void onFinish() {
            // Restores the content view hidden by showLoading and marks the loaded text as saved.
            showContent();
            hasSaveChange = true;
            Logger.warn(className, "onFinish hasSaveChange:" + hasSaveChange);
        }
    }

    /**
     * Handles saving an existing draft: code 0 is success, codes -64, 24, 38 and -1 go to
     * onFailure for a specific toast, and any other code only dismisses the dialog without a
     * message.
     */
    private final class UpdateDraftCallback extends JsonObjectResponseHandler {
        @Override public final void onEmpty() {
            // Reuses a dialog that is already showing instead of stacking a second one.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(EditDraftActivity.this, null,
                        getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        @Override public final void onResponseJson(org.json.JSONObject json) {
            Logger.warn(className, "update draft success:" + json.toString());
            try {
                // A body with no code field fails this test and falls into the error branch.
                if (json.has("code") && json.getInt("code") == 0) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_save_success);
                    hasSaveChange = true;
                    Logger.warn(className, "update success hasSaveChange:" + hasSaveChange);
                } else {
                    OperationResult content = JSON.parseObject(json.toString(), OperationResult.class);
                    switch (content.code) {
                        case -64:
                            onFailure(-64, content.msg);
                            break;
                        case 24:
                            onFailure(24, content.msg);
                            break;
                        case 38:
                            onFailure(38, content.msg);
                            break;
                        case -1:
                            onFailure(-1, content.msg);
                            break;
                        default:
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // getInt throws when code is present but not numeric, and that becomes a generic
                // failure.
                onFailure(-1, "");
            }
        }

        @Override public final void onFailure(int statusCode, String content) {
            Logger.warn(className, "create chapter fail:" + statusCode + " " + content);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Maps both server codes and HTTP status to a toast: 429 gets the too-frequent
            // message, while -1 and every unlisted value get the generic submit failure.
            switch (statusCode) {
                case -64:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_forbidden_word);
                    break;
                case 24:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_publish_invalid_book);
                    break;
                case 38:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_content_tip);
                    break;
                case 429:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_too_frequency);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_submit_fail);
                    break;
            }
        }
    }

    /**
     * Handles the first save of a new draft: success needs code 0 and a content field holding a
     * JSON array, whose first element becomes draft. Clearing isNewDraft then makes later saves
     * call updateDraftContent. Error codes follow the same mapping as in UpdateDraftCallback.
     */
    private final class CreateDraftCallback extends JsonObjectResponseHandler {
        @Override public final void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(EditDraftActivity.this, null,
                        getString(R.string.activity_create_volume_volume_saving_volume), true, true);
            }
        }

        @Override public final void onResponseJson(org.json.JSONObject json) {
            Logger.warn(className, "new draft success:" + json.toString());
            try {
                if (json.has("code") && json.getInt("code") == 0 && json.has("content")) {
                    List<Draft> draftList = JSON.parseArray(json.getString("content"), Draft.class);
                    // A null or empty array under code 0 still counts as a failure, so draft stays
                    // null and publishing stays blocked.
                    if (draftList != null && draftList.size() > 0) {
                        draft = draftList.get(0);
                        isNewDraft = false;
                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_save_success);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        hasSaveChange = true;
                        Logger.warn(className, "onSuccess hasSaveChange:" + hasSaveChange);
                    } else {
                        onFailure(-1, "");
                    }
                } else {
                    OperationResult content = JSON.parseObject(json.toString(), OperationResult.class);
                    switch (content.code) {
                        case -64:
                            onFailure(-64, content.msg);
                            break;
                        case 24:
                            onFailure(24, content.msg);
                            break;
                        case 38:
                            onFailure(38, content.msg);
                            break;
                        case -1:
                            onFailure(-1, content.msg);
                            break;
                        default:
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // This also runs when code is present but cannot be read as a number.
                onFailure(-1, "");
            }
        }

        /**
         * Matches UpdateDraftCallback.onFailure, including its log text.
         */
        @Override public final void onFailure(int statusCode, String content) {
            Logger.warn(className, "create chapter fail:" + statusCode + " " + content);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (statusCode) {
                case -64:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_forbidden_word);
                    break;
                case 24:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_draft_publish_invalid_book);
                    break;
                case 38:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_content_tip);
                    break;
                case 429:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_too_frequency);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_submit_fail);
                    break;
            }
        }
    }
}
