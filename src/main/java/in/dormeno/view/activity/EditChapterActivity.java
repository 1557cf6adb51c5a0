/*
 * Lets a user write a new chapter into a volume or edit an existing one, then sends it to the
 * server. Setup reads the intent extras. A "chapter" extra switches to edit mode, records the
 * original title and fetches the current paragraphs into the editor. Save validates the title and
 * content, then takes one of three paths: post the whole chapter to the volume's add_chapter
 * endpoint, PUT only the content when the title is unchanged, or update the title first and chain
 * into the same content upload on success. The response callbacks, the focus handlers and the
 * keyboard handlers all change the shared progressDialog field and the extraInfoExpanded flag.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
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

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ApiCallback;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.ParagraphListHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.a.b.AppJsonRequest;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.AnimationUtils;
import in.dormeno.control.util.KeyboardVisibilityWatcher;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.module.content2.ContentConverter;
import in.dormeno.module.content2.HtmlImageGetter;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditChapterActivity extends BaseActivity {
    @Bind(R.id.expandable_layout)
    public View expandableLayout;
    @Bind(R.id.content_edit)
    EditText contentEdit;
    @Bind(R.id.chapter_edit)
    EditText chapterEdit;
    @Bind(R.id.word_count)
    TextView wordCountText;
    KeyboardVisibilityWatcher keyboardWatcher;
    /**
     * True while expandableLayout counts as shown; besides setup, only hideExtraInfo and
     * showExtraInfo write it, and each of their callers checks it first so the panel is not
     * animated into the state it already has.
     */
    boolean extraInfoExpanded;
    HtmlImageGetter imageGetter;
    ProgressDialog progressDialog;
    private Volume volume;
    private Chapter chapter;
    /**
     * True when no "chapter" extra was passed; it selects the add_chapter path in onSaveClick, and
     * chapter and originalTitle then stay null.
     */
    private boolean isNewChapter;
    /**
     * A single instance handles new-chapter posts, content uploads and title-update failures, so
     * its result-code and dialog handling applies to all three.
     */
    private CreateChapterCallback createCallback;
    /**
     * Sent as "type" only when a new chapter is created; defaults to 1 when the intent carries
     * none.
     */
    private int type;
    /**
     * The image picker writes to this path and the upload reads from it, so each inserted image
     * overwrites the previous temp file.
     */
    private File imageTempFile;
    /**
     * Set only in edit mode; onSaveClick compares the typed title against it to decide whether a
     * title update request is needed.
     */
    private String originalTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chapter);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        type = getIntent().getIntExtra("type", 1);

        imageGetter = new HtmlImageGetter(getApplicationContext());
        // Relies on contentEdit being bound before this method runs, since the image getter is
        // handed the editor here.
        imageGetter.setEditText(contentEdit);

        imageTempFile = new File(DataDirectory.dataDir, "upload_image_temp.jpeg");

        keyboardWatcher = new KeyboardVisibilityWatcher(getWindow().getDecorView());
        // While the editor has focus, the panel and the keyboard are kept mutually exclusive: the
        // keyboard appearing collapses the panel, and the keyboard closing restores it.
        keyboardWatcher.addListener(new KeyboardVisibilityWatcher.KeyboardListener() {
            @Override
            public final void onKeyboardShown() {
                if (contentEdit.hasFocus() && extraInfoExpanded) {
                    hideExtraInfo();
                }
            }

            @Override
            public final void onKeyboardHidden() {
                if (contentEdit.hasFocus() && !extraInfoExpanded) {
                    showExtraInfo();
                }
            }
        });
        // The panel is treated as expanded at start, so the first time the editor gains focus the
        // panel collapses.
        extraInfoExpanded = true;

        createCallback = new CreateChapterCallback();

        volume = (Volume) getIntent().getSerializableExtra("postToVolume");
        chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        isNewChapter = (chapter == null);

        if (!isNewChapter) {
            originalTitle = chapter.getTitle();
            chapterEdit.setText(chapter.getTitle());

            // Loads the existing paragraphs asynchronously; LoadContentCallback calls setText when
            // they arrive, which replaces anything typed into the editor before then.
            ApiHelper.getInstance().fetchTokenList(ownerKey, chapter.getContentUrl(), new LoadContentCallback());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes whichever saving dialog a callback left open when the activity leaves the screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Toggles the panel, then sets the keyboard to the opposite state. For example, with the panel
     * expanded, hideExtraInfo sets the flag false, so the keyboard is shown; with it collapsed,
     * the panel expands and the keyboard is hidden.
     */
    @OnClick(R.id.edit_layout)
    public void onEditLayoutClick(View view) {
        Logger.warn(className, "onEditLayoutClick");
        if (extraInfoExpanded) {
            hideExtraInfo();
        } else {
            showExtraInfo();
        }

        contentEdit.requestFocus();

        if (extraInfoExpanded) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        } else {
            showSoftKeyboard();
        }
    }

    /**
     * Collapses the panel while the editor has focus and expands it once focus leaves; the flag
     * checks skip the animation when the panel is already in the wanted state.
     */
    @OnFocusChange(R.id.content_edit)
    public void onEditFocusChange(View view, boolean hasFocus) {
        Logger.warn(className, "onEditFocusChange hasFocus:" + hasFocus + " extraInfoExpand:" + extraInfoExpanded);

        if (hasFocus && extraInfoExpanded) {
            hideExtraInfo();
        } else if (!hasFocus && !extraInfoExpanded) {
            showExtraInfo();
        }
    }

    /**
     * The title is checked before the content, so only one error shows at a time and focus moves
     * to the first empty field. TextUtils.isEmpty only tests for zero length, so text that is only
     * whitespace passes.
     */
    @OnClick(R.id.save)
    public void onSaveClick(View view) {
        String title = chapterEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            chapterEdit.setError(getString(R.string.activity_edit_chapter_title_tip));
            chapterEdit.requestFocus();
        } else if (TextUtils.isEmpty(content)) {
            contentEdit.setError(getString(R.string.activity_edit_chapter_content_tip));
            contentEdit.requestFocus();
        } else if (isNewChapter) {
            // 发表新章节
            String html = Html.toHtml(contentEdit.getEditableText()).trim();
            ApiHelper apiHelper = ApiHelper.getInstance();
            int volumeId = volume.getId();
            // Each parsed paragraph becomes one {type, value} object in the content array, in
            // order; an empty list sends an empty array.
            List<Paragraph> paragraphs = ContentConverter.parseParagraphs(html);
            try {
                JSONObject body = new JSONObject();
                body.put("token", AccountPrefs.getToken());
                body.put("title", title);
                Logger.warn("ApiHelper", "break:" + paragraphs);
                JSONArray array = new JSONArray();
                if (paragraphs.size() > 0) {
                    for (Paragraph paragraph : paragraphs) {
                        JSONObject item = new JSONObject();
                        item.put("type", paragraph.getType());
                        item.put("value", paragraph.getContent());
                        array.put(item);
                    }
                }
                body.put("content", array);
                body.put("type", type);
                // The volume id and "/add_chapter/" are appended to the volume URL, e.g. id 12
                // gives the base followed by "12/add_chapter/"; createCallback handles the reply.
                apiHelper.postJson(ownerKey, ApiUrls.getVolumeUrl() + volumeId + "/add_chapter/", body, createCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (title.equals(originalTitle)) {
            // 章节名未改
            uploadContent();
        } else {
            // 章节名已改
            ApiHelper apiHelper = ApiHelper.getInstance();
            int chapterId = chapter.getId();
            // The title goes first as a partial update; UpdateChapterCallback starts uploadContent
            // only after a zero result code, so content is not sent when the rename fails.
            UpdateChapterCallback callback = new UpdateChapterCallback();
            try {
                JSONObject body = new JSONObject();
                body.put("token", AccountPrefs.getToken());
                body.put("title", title);
                body.put("partial", true);
                apiHelper.postJson(ownerKey, ApiUrls.getChapterUrl() + chapterId + "/update/", body, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnTextChanged(value = R.id.content_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterContentChange(Editable editable) {
        // Counts characters after removing all whitespace, e.g. "ab c\n" counts 3.
        String text = contentEdit.getText().toString().replaceAll("\\s", "");
        wordCountText.setText(getString(R.string.activity_edit_chapter_word_count, String.valueOf(text.length())));
    }

    @OnClick(R.id.insert_image)
    public void onInsertImageClick(View view) {
        // The picker is told to write its result to imageTempFile; request code 1001 is matched
        // again in onActivityResult.
        Bundle args = new Bundle();
        args.putString("output", imageTempFile.getPath());
        args.putBoolean("is_auto_ratio", true);

        Navigator.openActivityForResult(this, GetImageActivity.class, args, 1001);
    }

    @OnClick(R.id.comma)
    public void onCommaClick(View view) {
        // This button and the other punctuation buttons append at the end of the text, not at the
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1001 uploads the temp file; any other combination does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    Logger.warn(className, "get image finish:" + imageTempFile.getPath());
                    ApiHelper.getInstance().uploadContent(ownerKey,
                            imageTempFile.getPath(), new ImageUploadCallback());
                    break;
                default:
                    break;
            }
        }
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    final void hideExtraInfo() {
        AnimationUtils.collapse(expandableLayout);
        extraInfoExpanded = false;
    }

    final void showExtraInfo() {
        AnimationUtils.expand(expandableLayout);
        extraInfoExpanded = true;
    }

    /**
     * Builds the same paragraph array as a new chapter but without a title or type, and sends it
     * with a PUT to the chapter's content URL.
     */
    private void uploadContent() {
        String html = Html.toHtml(contentEdit.getEditableText()).trim();
        ApiHelper apiHelper = ApiHelper.getInstance();
        int chapterId = chapter.getId();
        List<Paragraph> paragraphs = ContentConverter.parseParagraphs(html);
        ApiCallback callback = createCallback;
        try {
            JSONObject body = new JSONObject();
            body.put("token", AccountPrefs.getToken());
            JSONArray array = new JSONArray();
            for (Paragraph paragraph : paragraphs) {
                JSONObject item = new JSONObject();
                item.put("type", paragraph.getType());
                item.put("value", paragraph.getContent());
                array.put(item);
            }
            body.put("content", array);
            String url = ApiUrls.getChapterUrl() + chapterId + "/content/";
            Logger.warn(apiHelper.getClass(), "put url:" + url + " timeout:2500");
            Logger.warn(apiHelper.getClass(), body.toString());
            // onEmpty is called by hand here to show the saving dialog. It does not open a second
            // one when a dialog is already showing, which happens when this follows a title
            // update.
            callback.onEmpty();
            // method 2 is PUT, timeout 2500 ms
            AppJsonRequest request = new AppJsonRequest(body, "novel-android 33015", 2, 2500, url, callback, callback);
            // Tags the request with ownerKey, which groups it in the request queue with this
            // screen's other requests.
            request.setTag(ownerKey);
            apiHelper.requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the fetched paragraphs into HTML and then into a Spanned, so imageGetter can load the
     * inline images; a null or empty list counts as a failure.
     */
    private final class LoadContentCallback extends ParagraphListHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onParagraphs(List<Paragraph> paragraphList) {
            if (paragraphList == null || paragraphList.size() == 0) {
                // The code and message passed here are ignored; onFailure always shows the fixed
                // read-failure toast.
                onFailure(-1, "");
            } else {
                contentEdit.setText(Html.fromHtml(ContentConverter.toHtml(paragraphList), imageGetter, null));
            }
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_read_fail);
        }

        @Override
        public final void onFinish() {
            // Pairs with showLoading in onRequestStart and runs on both success and failure.
            showContent();
        }
    }

    private final class ImageUploadCallback extends StringResponseHandler {
        @Override
        public final void onRequestStart() {
            // The dialog is indeterminate and cancelable; onFinish closes it whether the upload
            // succeeds or fails.
            progressDialog = ProgressDialog.show(
                    EditChapterActivity.this,
                    null,
                    getString(R.string.activity_edit_chapter_saving),
                    true,
                    true);
        }

        @Override
        public final void onResponseBody(String response) {
            com.alibaba.fastjson.JSONObject json = null;
            try {
                json = JSON.parseObject(response);
            } catch (com.alibaba.fastjson.JSONException e) {
                json = null;
            }

            String transferred = response;
            if (json != null && json.containsKey("path")) {
                transferred = json.getString("path");
            }

            Logger.warn(className, "cover:" + transferred);

            if (!transferred.startsWith("http://")) {
                transferred = "http://image.novel.example" + transferred;
            }

            // A line break on each side keeps the image on its own line, and a fixed processing
            // query is appended to the URL.
            String html = "<br/><img src=\"" + transferred +
                    "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1280,h_1280/format,webp\"/><br/>";
            // Unlike the punctuation buttons, the image is inserted at the selection start rather
            // than appended at the end.
            contentEdit.getText().insert(contentEdit.getSelectionStart(), Html.fromHtml(html, imageGetter, null));
            showSoftKeyboard();
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_fail);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Handles replies to both new-chapter posts and content uploads. A zero result code returns
     * the parsed chapter to the calling activity with RESULT_OK and closes this screen; any other
     * code goes to onFailure.
     */
    private final class CreateChapterCallback extends JsonObjectResponseHandler {
        @Override
        public final void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(
                        EditChapterActivity.this,
                        null,
                        getString(R.string.activity_create_volume_volume_saving_volume),
                        true,
                        true);
            }
        }

        @Override
        public final void onResponseJson(JSONObject response) {
            OperationResult result = JSON.parseObject(response.toString(), OperationResult.class);
            // The four named codes and the default branch all pass the same code and message to
            // onFailure; only code 0 reaches the success path.
            switch (result.code) {
                case -64:
                    onFailure(-64, result.msg);
                    break;
                case -1:
                    onFailure(-1, result.msg);
                    break;
                case 38:
                    onFailure(38, result.msg);
                    break;
                case 44:
                    onFailure(44, result.msg);
                    break;
                default:
                    if (result.code != 0) {
                        onFailure(result.code, result.msg);
                        break;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The whole reply is parsed again as a Chapter and returned under the
                    // "chapter" extra, the same key this activity reads at start.
                    Chapter chapter = JSON.parseObject(response.toString(), Chapter.class);
                    Intent intent = new Intent();
                    intent.putExtra("chapter", chapter);
                    setResult(RESULT_OK, intent);
                    finish();

                    ToastUtils.showCenteredToastResource(EditChapterActivity.this, R.string.activity_edit_chapter_submit_success);
                    break;
            }
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            Logger.warn(className, "create chapter fail:" + errorCode + " " + error);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Known codes map to fixed messages; any other code, including -1, shows the given
            // error text as it is.
            switch (errorCode) {
                case 429:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_too_frequency);
                    break;
                case -64:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_forbidden_word);
                    break;
                case 44:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_not_enough_words);
                    break;
                case 38:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_content_tip);
                    break;
                default:
                    ToastUtils.showCenteredToast(getApplicationContext(), error);
                    break;
            }
        }
    }

    /**
     * Handles the title-only update; a zero code chains into uploadContent, whose onEmpty call
     * reuses the dialog opened here.
     */
    private final class UpdateChapterCallback extends JsonObjectResponseHandler {
        @Override
        public final void onEmpty() {
            progressDialog = ProgressDialog.show(
                    EditChapterActivity.this,
                    null,
                    getString(R.string.activity_create_volume_volume_saving_volume),
                    true,
                    true);
        }

        @Override
        public final void onResponseJson(JSONObject response) {
            OperationResult result = JSON.parseObject(response.toString(), OperationResult.class);
            if (result.code != 0) {
                // Nonzero codes are reported through createCallback, so a failed rename gets the
                // same messages and dialog dismissal as a failed content upload.
                createCallback.onFailure(result.code, result.msg);
                return;
            }
            uploadContent();
        }

        @Override
        public final void onFailure(int errorCode, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_edit_chapter_submit_fail);
        }
    }
}
