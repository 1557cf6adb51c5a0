/*
 * A frame that inflates widget_split_view, binds its child views with ButterKnife and shows a
 * chapter's heading details: chapter and volume titles, update time, word count, a whisper line
 * and a retry view. Each setter returns this so calls can be chained. The text setters hide their
 * view as INVISIBLE on empty input, which keeps its layout space, and otherwise make it visible
 * and fill it.
 */
package in.dormeno.module.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.control.util.DisplayFormatter;

public class SplitView extends FrameLayout {

    @Bind(R.id.retry)
    View retryView;
    @Bind(R.id.chapter_title)
    TextView chapterTitleText;
    @Bind(R.id.volume_title)
    TextView volumeTitleText;
    @Bind(R.id.update_time)
    TextView updateTimeText;
    @Bind(R.id.word_count_text)
    TextView wordCount;
    @Bind(R.id.word_whisper_text)
    TextView wordWhisperText;
    @Bind(R.id.word_whisper_split)
    TextView wordWhispeSplit;
    @Bind(R.id.ll_whisper)
    LinearLayout llWhisper;

    @Bind(R.id.loading_progress)
    public ProgressBar loadingProgress;
    @Bind(R.id.loading_progress_text)
    public TextView loadingProgressText;

    private String chapterTitle;
    private String volumeTitle;
    private long updateTime;


    public SplitView(Context context) {
        super(context);
        // Inflated with no parent and added afterwards; binding happens before addView, so the ids
        // are looked up inside the inflated view.
        View view = View.inflate(context, R.layout.widget_split_view, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public final SplitView setChapterTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this.chapterTitle = title;
            chapterTitleText.setVisibility(INVISIBLE);
        } else {
            chapterTitleText.setVisibility(VISIBLE);
            chapterTitleText.setText(title);
        }
        return this;
    }

    public final SplitView setVolumeTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this.volumeTitle = title;
            volumeTitleText.setVisibility(INVISIBLE);
        } else {
            volumeTitleText.setVisibility(VISIBLE);
            // The title is inserted into a string resource rather than shown as given.
            volumeTitleText.setText(getResources().getString(R.string.activity_content_split_view_volume_title, title));
        }
        return this;
    }

    public final SplitView setUpdateTime(long time) {
        // Zero is taken as no update time and hides the label.
        if (time == 0) {
            this.updateTime = time;
            updateTimeText.setVisibility(INVISIBLE);
        } else {
            updateTimeText.setVisibility(VISIBLE);
            updateTimeText.setText(getResources().getString(R.string.activity_content_split_view_update_time, DisplayFormatter.formatRelativeTime(time)));
        }
        return this;
    }

    /**
     * Visibility is switched on the whole whisper container while only wordWhisperText gets the
     * text; wordWhispeSplit is left as the layout defines it.
     */
    public final SplitView setWhisperText(String whisperText) {
        if (TextUtils.isEmpty(whisperText)) {
            this.volumeTitle = whisperText;
            llWhisper.setVisibility(INVISIBLE);
        } else {
            llWhisper.setVisibility(VISIBLE);
            wordWhisperText.setText(whisperText);
        }
        return this;
    }

    public final SplitView showRetry() {
        // Nothing in this class hides the retry view again.
        retryView.setVisibility(VISIBLE);
        return this;
    }

    public final SplitView setWordCount(int count) {
        // There is no empty case here: zero is formatted and shown like any other count.
        wordCount.setText(DisplayFormatter.formatWordCount(count));
        return this;
    }


}
