/*
 * Edits the whisper text attached to a chapter and submits it. setupStatusBar reads the chapter
 * from the launch intent and fills the whisper, title and content fields. It then fetches the
 * chapter body, which ChapterContentCallback renders into the content editor as HTML. Tapping save
 * posts only the whisper text to the chapter's change endpoint and closes the screen when the
 * request finishes. A keyboard watcher drives DraftKeyboardListener, which shares the
 * expandableShown flag with this class.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ParagraphListListener;
import in.dormeno.control.api.callback.StringResultCallback;
import in.dormeno.control.util.KeyboardVisibilityWatcher;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.Paragraph;
import in.dormeno.module.content2.ContentConverter;
import in.dormeno.module.content2.HtmlImageGetter;
import in.dormeno.view.manager.UserManager;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WhisperDraftActivity extends BaseActivity {

    protected final Object requestTag = this;

    ProgressDialog progressDialog;

    @Bind(R.id.say_edit)
    EditText sayEdit;

    @Bind(R.id.title_edit)
    EditText titleEdit;

    @Bind(R.id.content_edit)
    EditText contentEdit;

    @Bind(R.id.draft_content_word_count)
    TextView wordCountText;

    @Bind(R.id.expandable_layout)
    public View expandableLayout;

    private boolean isNewDraft;

    private ChapterV4 chapter;

    private ChapterV4 draftChapter;

    private int draftType;

    private int bookId;

    private String chapterTitle;

    private File tempImageFile;

    HtmlImageGetter editorHelper;

    KeyboardVisibilityWatcher keyboardHelper;

    /**
     * True while the expandable panel is open. setupStatusBar starts it as true, and
     * DraftKeyboardListener flips it after each collapse or expand.
     */
    boolean expandableShown;

    /**
     * Loads the chapter body. It shows the loading state on start and restores the content view on
     * finish. onFailure does nothing.
     */
    private final class ChapterContentCallback extends ParagraphListListener {

        @Override
        public final void onFailure(int statusCode, String error) {
        }

        @Override
        public final void onStart() {
            showLoading();
        }

        @Override
        public final void onSuccess(List<Paragraph> result) {
            // A null or empty paragraph list leaves the editor's text unchanged.
            if (result == null || result.size() == 0) {
                return;
            }
            // Paragraphs are converted to HTML and parsed back into styled text. Image tags are
            // resolved through editorHelper, and no custom tag handler is used.
            contentEdit.setText(Html.fromHtml(ContentConverter.toHtml(result), editorHelper, null));
        }

        @Override
        public final void onFinish() {
            showContent();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whisper_draft);
    }

    /**
     * Performs this screen's setup after the superclass status bar work. It relies on the bound
     * views already being assigned, since contentEdit, sayEdit and the other fields are used
     * directly.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        draftType = this.getIntent().getIntExtra("type", 1);

        editorHelper = new HtmlImageGetter(this.getApplicationContext());
        editorHelper.setEditText(contentEdit);

        tempImageFile = new File(DataDirectory.dataDir, "upload_image_temp.jpeg");

        keyboardHelper = new KeyboardVisibilityWatcher(this.getWindow().getDecorView());
        keyboardHelper.addListener(new DraftKeyboardListener(this));
        // The panel is treated as open at the start, so the first keyboard appearance collapses
        // it.
        expandableShown = true;


        bookId = getIntent().getIntExtra("book_id", 0);
        chapter = (ChapterV4) getIntent().getSerializableExtra("chapter");
        draftChapter = (ChapterV4) getIntent().getSerializableExtra("use_chapter_content");
        isNewDraft = chapter == null;
        wordCountText.setText(getString(R.string.activity_new_edit_draft_chapter_content, "0"));

        // An existing chapter takes precedence: when "chapter" is present, it replaces any
        // "use_chapter_content" value as the draft source.
        if (chapter != null) {
            draftChapter = chapter;
            sayEdit.setText(chapter.getWhisper());
        }

        if (draftChapter != null) {
            chapterTitle = draftChapter.getTitle();
            sayEdit.setText(draftChapter.getWhisper());
            titleEdit.setText(draftChapter.getTitle());
            // Status 2 fetches the full chapter content, and any other status uses the regular
            // content request. Both results go to the same callback.
            if (draftChapter.getStatus() == 2) {
                ApiV4Helper.getInstance().fetchChapterFullContent(requestTag, draftChapter, new ChapterContentCallback());
            } else {
                ApiV4Helper.getInstance().fetchChapterContent(requestTag, draftChapter, new ChapterContentCallback());
            }
        }
    }

    @OnClick(R.id.back) public void onBackClick(View v) {
        finish();
    }

    /**
     * Sends a JSON object holding only the whisper text to a URL built from the draft chapter's
     * id; for example, id 42 gives the submit base URL followed by "42/change/". It dereferences
     * draftChapter, so the screen must have been opened with a chapter or chapter content in its
     * intent.
     */
    @OnClick(R.id.save) public void onSaveClick(View v) {

        StringResultCallback callback = new StringResultCallback() {

            @Override
            public final void onData(String result) {
                ToastUtils.showCenteredToast(WhisperDraftActivity.this, result);
            }

            @Override
            public final void onFailure(int statusCode, String error) {
                super.onFailure(statusCode, error);
                ToastUtils.showCenteredToast(WhisperDraftActivity.this, error);
            }

            @Override
            public final void onEmpty() {
                super.onEmpty();
                // Shows an indeterminate, cancelable progress dialog with no title.
                progressDialog = ProgressDialog.show(WhisperDraftActivity.this, null, getString(R.string.common_progress), true, true);
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                // Guards against onFinish running when onEmpty never showed the dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The screen closes whenever the request's finish callback runs.
                finish();
            }
        };

        UserManager.getInstance();
        int chapterId = draftChapter.getId();
        String whisper = sayEdit.getText().toString();
        ApiV4Helper client = ApiV4Helper.getInstance();
        try {
            JSONObject json = new JSONObject();
            json.put("whisper", whisper);
            client.requestJson(requestTag, ApiUrls.getPencilChapterSubmitUrl() + chapterId + "/change/", json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
