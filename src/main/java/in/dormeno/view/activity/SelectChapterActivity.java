/*
 * Lets the user pick a chapter of a book and returns it to the caller. onCreate reads the book id
 * and asks ApiV4Helper for its volumes, and the volume callback fills the volume spinner. Each
 * volume selection requests that volume's chapters, the chapter callback fills the chapter
 * spinner, and each chapter selection stores selectedChapter. Confirm returns selectedChapter as
 * the "chapter" extra with RESULT_OK. Back, close and mask leave without setting a result here.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ChapterListHandler;
import in.dormeno.control.api.callback.VolumeV4ListCallback;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.VolumeV4;

import java.util.List;

public class SelectChapterActivity
    extends BaseActivity {

    @Bind(R.id.volume_spinner)
    Spinner volumeSpinner;
    @Bind(R.id.chapter_spinner)
    Spinner chapterSpinner;

    /**
     * Hold the last non-empty lists from the callbacks. Spinner positions index straight into
     * them, because each adapter's titles are built from the same list in the same order.
     */
    List<VolumeV4> volumes;
    List<ChapterV4> chapters;

    /**
     * Stays null until the chapter spinner reports a selection, and is not cleared when a new
     * volume is chosen.
     */
    ChapterV4 selectedChapter;

    int bookId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_chapter);

        // A missing book_id extra yields 0, and the volume request is still sent with that value.
        bookId = getIntent().getIntExtra("book_id", 0);
        ApiV4Helper.getInstance().fetchVolume(ownerKey, bookId, new VolumeListCallback());
    }

    @OnClick(R.id.back)
    public void onBackClick(final View view) {
        dismiss();
    }

    @OnClick(R.id.close)
    public void onCloseClick(final View view) {
        dismiss();
    }

    @OnClick(R.id.mask)
    public void onMaskClick(final View view) {
        dismiss();
    }

    /**
     * Left empty on purpose: the bound listener makes the dialog view clickable, so taps on it are
     * consumed and change nothing.
     */
    @OnClick(R.id.dialog)
    public void onDialogClick(final View view) {

    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(final View view) {
        final Intent intent = new Intent();
        // If no chapter has been selected yet, this puts null under the "chapter" key.
        intent.putExtra("chapter", selectedChapter);

        setResult(RESULT_OK, intent);

        dismiss();
    }

    private void dismiss() {
        // overridePendingTransition after finish replaces the closing animation with none, since
        // both resources are 0.
        finish();
        overridePendingTransition(0, 0);
    }

    private final class VolumeListCallback
        extends VolumeV4ListCallback {
        @Override
        public void onStart() {

        }

        @Override
        public void onVolumesV4(final List<VolumeV4> volumes) {
            // A null or empty reply returns early and leaves the volume spinner without an
            // adapter, so no chapter request is ever made.
            if (volumes == null || volumes.size() == 0) {
                return;
            }

            SelectChapterActivity.this.volumes = volumes;

            final String[] volumeTitles = new String[volumes.size()];
            for (int i = 0; i < volumes.size(); i++) {
                volumeTitles[i] = volumes.get(i).getTitle();
            }
            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                SelectChapterActivity.this, android.R.layout.simple_spinner_item, volumeTitles);
            spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            volumeSpinner.setAdapter(spinnerAdapter);
            volumeSpinner.setOnItemSelectedListener(new VolumeSpinnerListener());
        }

        @Override
        public void onFailure(final int code, final String msg) {
            // A failure from either request only shows the server message in a centered toast; the
            // spinners stay as they were.
            ToastUtils.showCenteredToast(getApplicationContext(), msg);
        }
    }

    private final class ChapterListCallback
        extends ChapterListHandler {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoaded(final List<ChapterV4> chapters) {
            // A null or empty chapter list returns early, so chapters and the chapter spinner keep
            // whatever the previous volume loaded.
            if (chapters == null || chapters.size() == 0) {
                return;
            }

            SelectChapterActivity.this.chapters = chapters;

            final String[] chapterTitles = new String[chapters.size()];
            for (int i = 0; i < chapters.size(); i++) {
                chapterTitles[i] = chapters.get(i).getTitle();
            }
            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                SelectChapterActivity.this, android.R.layout.simple_spinner_item, chapterTitles);
            spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            chapterSpinner.setAdapter(spinnerAdapter);
            chapterSpinner.setOnItemSelectedListener(new ChapterSpinnerListener());
        }

        @Override
        public void onFailure(final int code, final String msg) {
            ToastUtils.showCenteredToast(getApplicationContext(), msg);
        }
    }

    private final class VolumeSpinnerListener
        implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                   final long id) {
            // Guards against a selection that arrives before any volumes are stored.
            if (volumes == null || volumes.size() <= 0) {
                return;
            }

            final VolumeV4 volume = volumes.get(position);

            // Each selection sends a new request with a fresh ChapterListCallback. The URL is the
            // submit URL followed by the volume id and a chapter path; for example, id 42 gives
            // the submit URL followed by 42/chapter/?limit=99999.
            ApiV4Helper.getInstance().requestString(ownerKey,
                                                    ApiUrls.getPencilVolumeSubmitUrl() +
                                                        volume.getId() +
                                                        "/chapter/?limit=99999",
                                                    new ChapterListCallback());
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {

        }
    }

    private final class ChapterSpinnerListener
        implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                   final long id) {
            // Ignores selections while no chapters are stored; otherwise the position indexes
            // chapters directly.
            if (chapters != null && chapters.size() > 0) {
                selectedChapter = chapters.get(position);
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {

        }
    }
}
