/*
 * Shows the chapters of one volume and lets the user start new drafts, either blank or built from
 * an existing chapter. The volume comes in as an intent extra, read in setupStatusBar with the
 * chapter type names. Each onResume fetches the list again through ChapterListCallback, which
 * switches between loading, content and empty states. Tapping a chapter stores its position and
 * opens a picker for a result; onActivityResult then opens ReuseChapterDialog or the whisper draft
 * screen for that position. Any draft screen that returns a result reloads the list.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.NewChapterAdapter;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ChapterListHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.VolumeV4;
import in.dormeno.model.prefs.ApiUrls;

import java.util.List;

public class ManageVolumeChaptersActivity extends BaseActivity {

    @Bind(R.id.chapter_list)
    ListView chapterList;
    @Bind(R.id.title)
    TextView title;
    NewChapterAdapter chapterAdapter;
    VolumeV4 volume;
    ProgressDialog progressDialog;
    /**
     * Written only by onChapterClick and read only when the picker returns. Activity results are
     * delivered before onResume reloads the list, so the position still points at the row that was
     * tapped.
     */
    private int selectedPosition;
    /**
     * Display names for chapter types; a name's index is used as the type code in
     * NewChapterTypeDialog.
     */
    String[] chapterTypes;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_volume_chapters);
    }

    @Override
    protected final void setupStatusBar(@Nullable Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        volume = (VolumeV4) getIntent().getSerializableExtra("volume");
        chapterTypes = getResources().getStringArray(R.array.fragment_edit_content_chapter_type);

        if (volume != null) {
            title.setText(volume.getTitle());
        }

        // The adapter starts empty; ChapterListCallback fills it once the request completes.
        chapterAdapter = new NewChapterAdapter(getApplicationContext());
        chapterList.setAdapter(chapterAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reloads every time the screen returns to the front, for example after a draft screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadChapters();
    }


    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    private void loadChapters() {
        // The URL is the submit base URL plus the volume id plus "/chapter/"; for a volume with id
        // 42 it ends in "42/chapter/".
        ApiV4Helper.getInstance().requestString(ownerKey, ApiUrls.getPencilVolumeSubmitUrl() + volume.getId() + "/chapter/", new ChapterListCallback());
    }

    private final class ChapterListCallback extends ChapterListHandler {

        @Override
        public final void onStart() {
            showLoading();
        }

        /**
         * A null list shows the empty state. A non-null list, even one with no items, shows
         * content and replaces the adapter's items.
         */
        @Override
        public final void onLoaded(List<ChapterV4> list) {
            if (list != null) {
                showContent();
                chapterAdapter.setItems(list);
                chapterAdapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }

        @Override
        public final void onFailure(int code, String message) {
            // Every failure shows the empty state, whatever the code; the message is not used.
            showEmpty();
        }
    }


    @OnClick(R.id.create)
    public void onCreateClick(View v) {
        DialogFragment df = new NewChapterTypeDialog();
        Bundle args = new Bundle();
        args.putStringArray("chapter_types", chapterTypes);
        df.setArguments(args);
        // A random tag gives each dialog a new tag, since no code here looks the dialog up by tag.
        df.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Zero is Activity.RESULT_CANCELED, so a cancelled screen changes nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                // result of the chapter operation picker
                case 1001:
                    // The picker's operation code picks what comes next; codes other than 1004 and
                    // 1006 do nothing.
                    int operation = data.getExtras().getInt("operation");
                    switch (operation) {
                        // reuse the chapter's content for a new draft
                        case 1004:
                            // selectedPosition was set in onChapterClick before the picker opened,
                            // because the picker's result carries only the operation. It travels in
                            // the dialog's arguments, which a rebuilt dialog keeps.
                            final ChapterV4 changeToChapter = chapterAdapter.getItem(selectedPosition);
                            DialogFragment df = new ReuseChapterDialog();
                            Bundle args = new Bundle();
                            args.putSerializable("use_chapter_content", changeToChapter);
                            df.setArguments(args);
                            df.show(getFragmentManager(), String.valueOf(Math.random()));
                            break;
                        // turn the chapter into a whisper draft
                        case 1006:
                            ChapterV4 toWhisperChapter = chapterAdapter.getItem(selectedPosition);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("use_chapter_content", toWhisperChapter);
                            bundle.putSerializable("book_id", volume.getBookId());
                            bundle.putInt("type", toWhisperChapter.getType());
                            // Request code 1004 makes a saved whisper draft reload the list
                            // through the case below.
                            Navigator.openActivityForResult(this, WhisperDraftActivity.class, bundle, 1004);
                            break;
                    }
                    break;
                // a draft was saved, reload the chapter list
                case 1002:
                // 1002 comes back from NewChapterTypeDialog's editor, and 1004 from
                // ReuseChapterDialog's editor or the whisper screen.
                case 1004:
                    loadChapters();
                    break;
            }
        }

    }

    /**
     * Only the position is kept. The picker receives two permission flags and no chapter data.
     */
    @OnItemClick(R.id.chapter_list)
    public void onChapterClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("can_modify_whisper", true);
        bundle.putBoolean("can_edit", true);
        Navigator.openActivityForResultNoAnim(this, SelectVolumeChaptersActivity.class, bundle, 1001);
    }

    /**
     * Lets the user pick a chapter type for a new chapter; the types come in the arguments, as a
     * rebuilt dialog is made before its new activity reads them. Public and static, so that the
     * framework can rebuild it when the screen is recreated; it acts on the activity that then
     * holds it.
     */
    public static final class NewChapterTypeDialog extends DialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The listener below keeps this activity reference, taken when the dialog is built.
            final ManageVolumeChaptersActivity activity = (ManageVolumeChaptersActivity) getActivity();
            // The item at index 1 starts out checked. The tapped index goes straight into the
            // draft's "type" extra, so tapping the third name sends type 2.
            return new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(getArguments().getStringArray("chapter_types"), 1, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("book_id", activity.volume.getBookId());
                            bundle.putInt("type", which);
                            // request code 1002: new chapter created
                            Navigator.openActivityForResult(activity, NewEditDraftActivity.class, bundle, 1002);
                            // The dialog closes itself once the editor has been opened.
                            dismiss();
                        }
                    }).create();
        }
    }

    /**
     * Asks before a chapter's content is reused for a new draft. The chapter comes in the
     * arguments under "use_chapter_content".
     */
    public static final class ReuseChapterDialog extends DialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final ManageVolumeChaptersActivity activity = (ManageVolumeChaptersActivity) getActivity();
            // The chapter is read from the arguments, so a dialog rebuilt by the framework still
            // has it.
            final ChapterV4 changeToChapter = (ChapterV4) getArguments().getSerializable("use_chapter_content");
            return new AlertDialog.Builder(activity)
                    .setMessage(R.string.activity_manage_volume_chapters_confirm_tip)
                    .setNegativeButton(R.string.activity_manage_volume_chapters_confirm_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    })
                    .setPositiveButton(R.string.activity_manage_volume_chapters_confirm_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Builds the same extras as the whisper case, but opens
                            // NewEditDraftActivity.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("use_chapter_content", changeToChapter);
                            bundle.putSerializable("book_id", activity.volume.getBookId());
                            bundle.putInt("type", changeToChapter.getType());
                            // Request code 1004 makes onActivityResult reload the list when the
                            // draft returns a result.
                            Navigator.openActivityForResult(activity, NewEditDraftActivity.class, bundle, 1004);
                        }
                    }).create();
        }
    }

}
