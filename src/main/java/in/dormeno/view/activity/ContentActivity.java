/*
 * Drives the reading screen. It picks a book and a starting chapter from the Intent or saved
 * state, gathers the chapter list from one of several sources and hands both to BookView. BookView
 * pages the text and calls back through ContentViewListener, and those callbacks keep the status
 * line and bookmark current, decide when an ad wait or the purchase screen appears, and switch the
 * loading, empty or content view. Around them sit the menus for theme, brightness, text size and
 * type, danmaku and speech. Speech state lives in ttsState and the saved sentence offsets, and
 * timers and deferred work run on handler, which onDestroy clears.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.QuickDanmakuAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.VolumeListCallback;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.AdChapter;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.Page;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.module.cache.ChapterCache;
import in.dormeno.module.content.BookView;
import in.dormeno.view.fragment.CatalogDirectoryFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The reader. Opens a book on one chapter and pages through it with BookView, which loads the
 * chapters through module/content. Extras: "book" (Book); the chapter to open from "chapter"
 * (with "from_chapter"), "lazy_chapter_id" (with "from_lazy_chapter"), the saved bookmark (with
 * "from_bookmark") or "read_from_chapter_id" (no book given); the chapter list from "chapters",
 * from ChapterCache under the book id when "local" is set, from the device for an imported TXT
 * book, or else from the server.
 * "to_directory_when_finish" opens the directory when the reader closes.
 */
public class ContentActivity extends BaseActivity implements BookView.ContentViewListener {
    /**
     * Request codes for the ad screen and the purchase screen; onActivityResult tells the two
     * results apart by them. AdWatchClickListener passes the literal 1007, so it must stay equal
     * to REQUEST_AD.
     */
    private static final int REQUEST_AD = 1007;
    private static final int REQUEST_BUY = 1008;

    TextView titleText;
    TextView netText;
    TextView pageText;
    TextView timeText;
    TextView batteryText;
    BookView bookView;
    View widgetTopMenu;
    View widgetBottomMenu;
    public View widgetTtsBottomMenu;
    View widgetBrightness;
    View widgetOperationGuide;
    TextView progressPercentText;
    TextView progressTitleText;
    SeekBar progressSeekbar;
    View widgetSetting;
    SeekBar brightnessSeekbar;
    CheckBox useSystemBrightness;
    CheckedTextView originCheckText;
    CheckedTextView simpleCheckText;
    CheckedTextView traditionalCheckText;
    ImageView goIllustration;
    View illustrationGuide;
    RadioGroup themeRadioGroup;
    RadioButton cyanBlueRadio;
    RadioButton dayRadio;
    RadioButton pinkRadio;
    RadioButton nightRadio;
    TextView commentCountText;
    View chargeDialog;
    TextView bookComment;
    TextView goDownload;
    View mDanmakuView;
    View sendDanmaku;
    TextView showDanmaku;
    View danmakuFrame;
    View widgetInputDanmaku;
    View loginButton;
    TextView usernameText;
    EditText danmakuInputEdit;
    ListView quickDanmakuList;
    View moreQuickDanmaku;
    View collapseDanmaku;
    TextView quickDanmakuText;
    View closeDanmaku;
    TextView topDanmakuCount;
    TextView bottomDanmakuCount;
    ImageView ivTts;
    SeekBar speedSeekBar;
    TextView tvPronunciaMan;
    TextView tvPronunciaMan2;
    TextView tvPronunciaWoMan;
    TextView tvPronunciaWoMan2;
    TextView tvControl;
    TextView tvTimer1;
    TextView tvTimer2;
    TextView tvTimer3;
    TextView tvTimer4;
    DrawerLayout drawerLayout;
    FrameLayout flCatalog;
    LinearLayout llAd;
    TextView tvMinute;
    TextView tvSecond;
    TextView adWatch;
    TextView adVip;

    /**
     * Read by BookView: while TTS is active every touch is consumed, and each tap flips
     * ttsStarted and shows or hides widgetTtsBottomMenu.
     */
    public boolean ttsStarted;
    /**
     * True from startTts until exitTts; while set, the volume keys do not turn pages and Back ends
     * speech first.
     */
    public boolean ttsActive;
    /**
     * 0 off, 1 settings changed while not speaking (speaking restarts on continue), 2 paused,
     * 3 speaking.
     */
    int ttsState;
    /**
     * Chapter offsets of the span last passed to speak, kept so a voice change or a restart can
     * speak the same span again.
     */
    int ttsSentenceStart;
    int ttsSentenceEnd;
    SpeechSynthesizer synthesizer;

    /**
     * Set in onCreate; if it is still null there, the activity finishes before anything else uses
     * it.
     */
    Book book;
    /**
     * The chapter behind the ad wait or the purchase screen.
     */
    Chapter pendingBuyChapter;
    /**
     * The ad settings of the chapter now shown, taken from BookView's map or built from the loaded
     * paragraph; null means no ad wait.
     */
    AdChapter adChapter;
    /**
     * Remaining time of the ad wait, counted down by AdCountdownTick; while the wait lasts
     * adSeconds stays within 1..60.
     */
    int adMinutes;
    int adSeconds;
    /**
     * Handle of the periodic tick; stopCountdown disposes it before a new wait starts, after an ad
     * is watched and in onDestroy.
     */
    Disposable countdownDisposable;

    /**
     * Null until a source provides it. Once set, BookView indexes this same list with
     * chapterIndex, so currentChapter reads the two together.
     */
    private List<Chapter> chapters;
    /**
     * Filled only when the chapters came from the server, and then handed to the catalog drawer.
     */
    private ArrayList<Volume> volumes;
    private boolean local;
    private boolean toDirectoryWhenFinish;
    /**
     * Speech timers and deferred UI tasks are posted here, so onDestroy can drop them all at once.
     */
    private final Handler handler = new TtsControlHandler(this);
    /**
     * The pending sleep timer, kept so a new choice or exitTts can cancel it.
     */
    private Runnable ttsTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the layout inflates
        // with the default theme.
        setTheme(themeStyle(SettingsPrefs.getInstance(this).getTheme()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        if (SettingsPrefs.getInstance(this).isAlwaysOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // BookView reports to this activity through ContentViewListener; the listener is attached
        // before any chapter load starts.
        bookView.listener = this;
        setupMenus();

        // A missing extras bundle is replaced with an empty one, so every lookup below returns its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        book = (Book) extras.getSerializable("book");
        local = extras.getBoolean("local", false);
        toDirectoryWhenFinish = extras.getBoolean("to_directory_when_finish", false);
        // The chapter to open is matched by id against the chapter list once it is loaded.
        int openingId = extras.getInt("read_from_chapter_id", 0);
        int pos = 0;
        // With no book in the extras but a chapter id, the book is found through that chapter's
        // stored row.
        if (book == null && openingId != 0) {
            Chapter chapter = DbHelper.getInstance().findChapter(openingId);
            if (chapter != null) {
                book = DbHelper.getInstance().findBook(chapter.getBookId());
            }
        }
        // Without a book there is nothing to open, so the activity shows a toast and finishes
        // before touching anything that needs a book.
        if (book == null) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_content_no_book);
            finish();
            return;
        }
        // Recorded before the chapter list is known, so the open is saved even if loading later
        // fails.
        DbHelper.getInstance().saveOpenBookHistory(book.getId());
        titleText.setText(book.getTitle());

        // Sources are tried in order and the first match wins: saved state, an explicit chapter, a
        // lazy chapter id, then the bookmark. The bookmark is used only when no
        // read_from_chapter_id was given.
        if (savedInstanceState != null && savedInstanceState.containsKey("chapter_id")) {
            // Back after a theme change: the same chapter and page.
            openingId = savedInstanceState.getInt("chapter_id");
            pos = savedInstanceState.getInt("position");
        } else if (extras.getBoolean("from_chapter", false) && extras.getSerializable("chapter") != null) {
            openingId = ((Chapter) extras.getSerializable("chapter")).getId();
        } else if (extras.getBoolean("from_lazy_chapter", false)) {
            openingId = extras.getInt("lazy_chapter_id");
        } else if (openingId == 0 && extras.getBoolean("from_bookmark", false)) {
            History history = DbHelper.getInstance().findHistory(book.getId());
            if (history != null) {
                openingId = history.getChapterId();
                // The bookmark is a character offset within the chapter, stored as a long and cut
                // to int here.
                pos = (int) history.getBookmark();
            }
        }

        // The extra must be a list of Chapter; the cast itself only checks that it is a List.
        chapters = (List<Chapter>) extras.getSerializable("chapters");
        // ChapterCache is consulted only when local is set, with the book id as a string for the
        // key.
        if (chapters == null && local) {
            chapters = ChapterCache.getInstance().getChapters(String.valueOf(book.getId()));
        }
        if (chapters == null && DbHelper.getInstance().hasLocalBook(book)) {
            // An imported TXT book: the chapters its import stored on the device, in the order it
            // numbered them (their ids are random).
            chapters = new ArrayList<>();
            for (Volume volume : DbHelper.getInstance().findVolumes(book)) {
                chapters.addAll(volume.getChapters());
            }
            Collections.sort(chapters);
        }
        // Every source above is synchronous; only the server path defers openBook to a callback.
        if (chapters != null) {
            openBook(openingId, pos);
        } else {
            // Copied into finals because the anonymous callback may capture only effectively final
            // locals, and openingId and pos were reassigned above.
            final int target = openingId;
            final int targetPos = pos;
            ApiHelper.getInstance().fetchQuickChapters(ownerKey, book.getId(), new VolumeListCallback() {
                @Override
                public void onVolumes(List<Volume> list) {
                    // Kept for the catalog drawer, which then receives these volumes directly.
                    volumes = new ArrayList<>(list);
                    List<Chapter> all = new ArrayList<>();
                    for (Volume volume : list) {
                        // Server volumes and chapters are stamped with the book and volume ids, so
                        // the rows written below link to each other.
                        volume.setBookId(book.getId());
                        if (volume.getChapters() != null) {
                            for (Chapter chapter : volume.getChapters()) {
                                chapter.setBookId(book.getId());
                                chapter.setVolumeId(volume.getId());
                                all.add(chapter);
                            }
                        }
                    }
                    if (list != emptyList) {
                        DbHelper.getInstance().replaceVolumesAndChapters(book, list, all);
                    }
                    // The field is set before openBook, because openBook and every later step read
                    // the field rather than this local list.
                    chapters = all;
                    openBook(target, targetPos);
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.showErrorToast(getApplicationContext(), code, message);
                    // An empty list rather than null, so later null checks pass and onEmpty shows
                    // the empty page.
                    chapters = new ArrayList<>();
                    onEmpty();
                }
            });
        }
    }

    /**
     * Maps the stored theme number to a style: 2 night, 3 cyan blue, 4 pink, and any other value,
     * including an unset one, day. setupMenus checks the radio buttons by the same numbers, so the
     * two switches must change together.
     */
    private static int themeStyle(int theme) {
        switch (theme) {
            case 2:
                return R.style.ContentTheme_Night;
            case 3:
                return R.style.ContentTheme_CyanBlue;
            case 4:
                return R.style.ContentTheme_Pink;
            default:
                return R.style.ContentTheme_Day;
        }
    }

    private void setupMenus() {
        SettingsPrefs prefs = SettingsPrefs.getInstance(this);
        switch (prefs.getTheme()) {
            case 2:
                nightRadio.setChecked(true);
                break;
            case 3:
                cyanBlueRadio.setChecked(true);
                break;
            case 4:
                pinkRadio.setChecked(true);
                break;
            default:
                dayRadio.setChecked(true);
                break;
        }
        themeRadioGroup.setOnCheckedChangeListener(new ThemeCheckedChangeListener(this));
        updateTextTypeChecks(prefs.getTextType());

        float brightness = prefs.getBrightness();
        // A negative stored brightness means follow the system; the seek bar then rests at 128,
        // the middle of its 0..255 range.
        useSystemBrightness.setChecked(brightness < 0);
        brightnessSeekbar.setMax(255);
        brightnessSeekbar.setProgress(brightness < 0 ? 128 : (int) brightness);
        applyBrightness(brightness);
        brightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    useSystemBrightness.setChecked(false);
                    // Progress 0 is stored as 1, so a brightness chosen on the bar is always at
                    // least 1 of 255.
                    SettingsPrefs.getInstance(ContentActivity.this).setBrightness(Math.max(progress, 1));
                    applyBrightness(Math.max(progress, 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        progressSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, only the title and percent preview change; the chapter
                // itself opens when the drag ends.
                if (fromUser && chapters != null && progress < chapters.size()) {
                    showChapterProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                openChapterAt(seekBar.getProgress());
            }
        });

        // The stored speed is text, and anything that is not a whole number falls back to 5. The
        // bar runs 0..100 at ten steps per unit, so speed 5 shows at 50.
        int speed;
        try {
            speed = Integer.parseInt(prefs.getSpeedPreference());
        } catch (NumberFormatException e) {
            speed = 5;
        }
        speedSeekBar.setMax(100);
        speedSeekBar.setProgress(speed * 10);
        speedSeekBar.setOnSeekBarChangeListener(new TtsSpeedSeekBarListener(this));
        updatePronunciationChecks(prefs.getSpeakType());

        // The quick phrases offered under the danmaku input come from a string array resource.
        QuickDanmakuAdapter quickAdapter = new QuickDanmakuAdapter(this);
        quickAdapter.setItems(Arrays.asList(getResources().getStringArray(R.array.activity_content_quick_danmaku)));
        quickDanmakuList.setAdapter(quickAdapter);
        sendDanmaku.setOnClickListener(new DanmakuInputClickListener(this));
        adWatch.setOnClickListener(new AdWatchClickListener(this));
        adVip.setOnClickListener(new PayVipClickListener(this));
    }

    /**
     * Opens the loaded list on openingId at offset pos, or shows the empty page when the list is
     * empty. It also sets the progress bar's range to the chapter count and restores whether
     * danmaku are shown for this book.
     */
    private void openBook(int openingId, int pos) {
        if (chapters.isEmpty()) {
            onEmpty();
            return;
        }
        // BookView finds the chapter by identity, so the list's own instance is passed; an id not
        // in the list opens the first chapter on its first page.
        Chapter opening = null;
        for (Chapter chapter : chapters) {
            if (chapter.getId() == openingId) {
                opening = chapter;
                break;
            }
        }
        // The offset belongs to the requested chapter, so it is dropped when that chapter is not
        // in the list.
        if (opening == null) {
            pos = 0;
        }
        // The bar's max is the last index: with 10 chapters it runs 0..9, matching chapterIndex.
        progressSeekbar.setMax(chapters.size() - 1);
        mDanmakuView.setVisibility(DbHelper.getInstance().isBookShown(book.getId()) ? View.VISIBLE : View.GONE);
        showDanmaku.setSelected(mDanmakuView.getVisibility() == View.VISIBLE);
        bookView.loadBook(book, opening, chapters, pos);
    }

    /**
     * Out-of-range indexes are ignored, so the previous and next chapter buttons do nothing at
     * either end.
     */
    private void openChapterAt(int index) {
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return;
        }
        hideMenus();
        // A chapter opened this way starts at offset 0, and the same list is passed so
        // chapterIndex keeps pointing into it.
        bookView.loadBook(book, chapters.get(index), chapters, 0);
    }

    private Chapter currentChapter() {
        // Null means no chapter can be named yet: no list, an empty list, or an index past the
        // end.
        if (chapters == null || chapters.isEmpty() || bookView.chapterIndex >= chapters.size()) {
            return null;
        }
        return chapters.get(bookView.chapterIndex);
    }

    private void showChapterProgress(int index) {
        progressTitleText.setText(chapters.get(index).getTitle());
        // Progress is the percent of the way through the book by chapter index. Index 3 of 11
        // chapters gives 3 * 100 / 10 = 30, and a one-chapter book shows 100 instead of dividing
        // by zero.
        progressPercentText.setText(getString(R.string.activity_content_progress_percent,
                chapters.size() <= 1 ? 100 : index * 100 / (chapters.size() - 1)));
    }

    /**
     * Page number, clock and battery on the status line, and the bookmark of the page shown.
     */
    private void updateStatus() {
        Chapter chapter = currentChapter();
        List<Page> pages = bookView.getCurrentChapterPages();
        // Nothing is updated or bookmarked until the chapter has pages to show.
        if (chapter == null || pages == null || bookView.adapter.getCount() == 0) {
            return;
        }
        // getPosition is zero based, so the first page reads 1/N.
        pageText.setText((bookView.getPosition() + 1) + "/" + pages.size());
        timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        // A null receiver reads the sticky battery broadcast without registering anything. Level
        // 45 of scale 100 shows 45%, and a scale of zero leaves the text empty.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            batteryText.setText(scale > 0 ? level * 100 / scale + "%" : "");
        }
        Page page = bookView.getCurrentPage();
        // Type 2 marks an illustration page; only then are the illustration button and its guide
        // offered.
        boolean illustration = page.getType() == 2;
        goIllustration.setVisibility(illustration ? View.VISIBLE : View.GONE);
        illustrationGuide.setVisibility(illustration && SettingsPrefs.getInstance(this).isIllustrationGuide()
                ? View.VISIBLE : View.GONE);
        progressSeekbar.setProgress(bookView.chapterIndex);
        showChapterProgress(bookView.chapterIndex);
        // The bookmark is written on every status update, so reopening from the bookmark returns
        // to the start offset of the page last shown.
        DbHelper.getInstance().saveBookmark(book.getId(), chapter.getId(), page.getStart());
    }

    private void applyBrightness(float brightness) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A negative value hands control back to the system. Otherwise 0..255 becomes the window's
        // 0..1 scale, so 128 gives about 0.5.
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : brightness / 255f;
        getWindow().setAttributes(params);
    }

    private void updateTextTypeChecks(int textType) {
        originCheckText.setChecked(textType == 0);
        simpleCheckText.setChecked(textType == 1);
        traditionalCheckText.setChecked(textType == 2);
    }

    private void updatePronunciationChecks(String speakType) {
        tvPronunciaWoMan.setSelected("0".equals(speakType));
        tvPronunciaMan.setSelected("1".equals(speakType));
        tvPronunciaMan2.setSelected("2".equals(speakType));
        tvPronunciaWoMan2.setSelected("3".equals(speakType));
    }

    private void setTextType(int textType) {
        SettingsPrefs.getInstance(this).setTextType(textType);
        updateTextTypeChecks(textType);
        bookView.setFontMode(textType);
        // Repagination is posted rather than run at once, so it happens after the current event
        // returns and the font change is in place.
        handler.post(RepaginateTask.create(this));
    }

    private void changeTextSize(int delta) {
        int size = SettingsPrefs.getInstance(this).getSize() + delta;
        // Sizes stay within 0..10; a step past either end is ignored and nothing is saved.
        if (size < 0 || size > 10) {
            return;
        }
        SettingsPrefs.getInstance(this).setSize(size);
        bookView.setFontSize(size);
        handler.post(RepaginateTask.create(this));
    }

    /**
     * Repaginates the current chapter and keeps the page that holds the current offset.
     */
    void repaginate() {
        if (bookView.hasPages()) {
            // A start offset survives a new layout where a page index would not, so the reader
            // stays on the same text.
            bookView.requestPageLoad(bookView.getCurrentPage().getStart());
        }
    }

    private void toggleMenus() {
        // The top menu's visibility decides the toggle; everything is hidden first, so only the
        // two main bars come back.
        boolean show = widgetTopMenu.getVisibility() != View.VISIBLE;
        hideMenus();
        if (show) {
            widgetTopMenu.setVisibility(View.VISIBLE);
            widgetBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    void hideMenus() {
        widgetTopMenu.setVisibility(View.GONE);
        widgetBottomMenu.setVisibility(View.GONE);
        widgetSetting.setVisibility(View.GONE);
        widgetBrightness.setVisibility(View.GONE);
        // The danmaku input is not closed here; Back and page taps close it separately.
        chargeDialog.setVisibility(View.GONE);
    }

    void applyTheme(int theme) {
        // Only a real change is saved and recreates the activity. onSaveInstanceState then carries
        // the chapter and offset across, and onCreate reads them before any other source.
        if (theme != SettingsPrefs.getInstance(this).getTheme()) {
            SettingsPrefs.getInstance(this).setTheme(theme);
            recreate();
        }
    }

    void showDanmakuInput() {
        hideMenus();
        widgetInputDanmaku.setVisibility(View.VISIBLE);
        boolean loggedIn = AccountPrefs.isLoggedIn();
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        usernameText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        usernameText.setText(AccountPrefs.getUsername());
    }

    /**
     * Shows the ad wait over a chapter whose ad settings ask for one; it closes when the countdown
     * ends, after an ad was watched, or never for a VIP.
     */
    private void checkAdWait(Chapter chapter) {
        // Returns early, leaving any running wait as it is, when there are no ad settings, the
        // chapter is ad free, the wait is zero or less, or the reader is a VIP.
        if (adChapter == null || adChapter.getAdFree() != 0 || adChapter.getWaitTime() <= 0
                || AccountPrefs.isVip()) {
            return;
        }
        pendingBuyChapter = chapter;
        // Splits the wait into minutes and seconds: 125 gives 2 and 5. An exact 120 gives 2 and 0,
        // which becomes 1 and 60, so the tick, which decrements first, reaches 0 with no minutes
        // left after exactly 120 ticks.
        adMinutes = adChapter.getWaitTime() / 60;
        adSeconds = adChapter.getWaitTime() % 60;
        if (adSeconds == 0) {
            adSeconds = 60;
            adMinutes--;
        }
        tvMinute.setText(adMinutes + "");
        tvSecond.setText(adSeconds + "");
        llAd.setVisibility(View.VISIBLE);
        // Any earlier countdown is disposed before the new one starts, so two ticks never run at
        // once.
        stopCountdown();
        // Ticks every second on the main thread, starting one second from now, so AdCountdownTick
        // may touch views.
        countdownDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(
                new AdCountdownTick(this), 1, 1, TimeUnit.SECONDS);
    }

    private void stopCountdown() {
        // Does nothing when no countdown has started or it is already disposed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Copies the ad fields of a freshly loaded paragraph into an AdChapter, for when BookView has
     * none stored for the chapter.
     */
    private static AdChapter toAdChapter(FullParagraph fullParagraph) {
        AdChapter ad = new AdChapter();
        ad.setAdType(fullParagraph.getAdType());
        ad.setAdFree(fullParagraph.getAdFree());
        ad.setWaitTime(fullParagraph.getWaitTime());
        ad.setFreeChapter(fullParagraph.getFreeChapter());
        ad.setInsertAd(fullParagraph.getInsertAd());
        ad.setInsertPage(fullParagraph.getInsertPage());
        return ad;
    }

    /**
     * Starts speech at the current page. The synthesizer is created and configured once with the
     * saved speed and voice, then the whole page is spoken and message 2 is sent to handler.
     */
    private void startTts() {
        if (!bookView.hasPages()) {
            return;
        }
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.getInstance();
            synthesizer.setContext(getApplicationContext());
            Map<String, String> params = new HashMap<String, String>();
            params.put(SpeechSynthesizer.PARAM_SPEED, SettingsPrefs.getInstance(this).getSpeedPreference());
            params.put(SpeechSynthesizer.PARAM_SPEAKER, SettingsPrefs.getInstance(this).getSpeakType());
            synthesizer.setParams(params);
        }
        hideMenus();
        ttsActive = true;
        Page page = bookView.getCurrentPage();
        // The arguments go end first, then start, matching speak's parameter order.
        speak(page.getEnd(), page.getStart());
        handler.sendEmptyMessage(2);
    }

    /**
     * Speaks the current page's text between the given offsets of the chapter.
     */
    void speak(int end, int start) {
        // The span is saved first, so a later voice change or restart repeats exactly this text.
        ttsSentenceStart = start;
        ttsSentenceEnd = end;
        Page page = bookView.getCurrentPage();
        StringBuilder text = new StringBuilder();
        // Only text pages (type 1) supply text; any other page speaks an empty string.
        if (page.getLines() != null && page.getType() == 1) {
            for (String line : page.getLines()) {
                text.append(line);
            }
        }
        // Chapter offsets become indexes into the page text and are clamped to it. A page starting
        // at 1000, with start 1000 and end 1400, speaks characters 0..400. Offsets outside the
        // page shrink the span, down to empty, rather than throwing.
        int from = Math.max(0, Math.min(start - page.getStart(), text.length()));
        int to = Math.max(from, Math.min(end - page.getStart(), text.length()));
        synthesizer.speak(text.substring(from, to));
        ttsState = 3;
        tvControl.setText(R.string.activity_content_tts_pause);
    }

    void exitTts() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
        if (ttsTimer != null) {
            handler.removeCallbacks(ttsTimer);
            ttsTimer = null;
        }
        ttsActive = false;
        ttsStarted = false;
        // Resetting to 0 makes the next start speak the saved span again rather than resume.
        ttsState = 0;
        widgetTtsBottomMenu.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Chapter chapter = currentChapter();
        // Saved only while a chapter with pages is showing; otherwise onCreate falls back to the
        // choice made by the Intent.
        if (chapter != null && bookView.hasPages()) {
            outState.putInt("chapter_id", chapter.getId());
            outState.putInt("position", bookView.getCurrentPage().getStart());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The paragraph BookView last loaded carries the ad key that both branches may need.
        FullParagraph fullParagraph = bookView.contentLoader.fullParagraph;
        if (requestCode == REQUEST_AD) {
            // An ad was watched: the wait ends and the chapter is fetched with the ad key.
            stopCountdown();
            llAd.setVisibility(View.GONE);
            if (fullParagraph != null) {
                bookView.contentLoader.sessionKey = fullParagraph.getAdKey();
            }
        } else if (requestCode == REQUEST_BUY && pendingBuyChapter != null) {
            if (data != null && data.getIntExtra("okType", 1) == 2 && fullParagraph != null) {
                bookView.contentLoader.sessionKey = fullParagraph.getAdKey();
            }
            bookView.loadBook(book, pendingBuyChapter, chapters, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages only when the setting is on, speech is off and there are pages;
        // otherwise they keep their normal effect.
        if (SettingsPrefs.getInstance(this).isEnableVolume() && !ttsActive && bookView.hasPages()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                onNextPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                onPreviousPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: the catalog drawer, then speech, then open menus or the
        // danmaku input, and only then the activity.
        if (drawerLayout.isDrawerOpen(flCatalog)) {
            drawerLayout.closeDrawer(flCatalog);
        } else if (ttsActive) {
            exitTts();
        } else if (widgetTopMenu.getVisibility() == View.VISIBLE || widgetInputDanmaku.getVisibility() == View.VISIBLE) {
            hideMenus();
            widgetInputDanmaku.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // When the Intent asked for it, the directory opens after finishing, carrying the same
        // book; book is checked because finish also runs when no book was found.
        super.finish();
        if (toDirectoryWhenFinish && book != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityWithExtras(this, NewDirectoryActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        stopCountdown();
        // Drops the speech timer and any posted tasks so none runs on a destroyed activity; the
        // synthesizer is released only if speech was ever started.
        handler.removeCallbacksAndMessages(null);
        if (synthesizer != null) {
            synthesizer.release();
        }
        super.onDestroy();
    }

    @Override
    public void reload() {
        // Reloads the chapter on screen from its first page; nothing happens before a chapter is
        // known.
        Chapter chapter = currentChapter();
        if (chapter != null) {
            bookView.loadBook(book, chapter, chapters, 0);
        }
    }

    // BookView.ContentViewListener

    @Override
    public void onCenterTap() {
        toggleMenus();
    }

    @Override
    public void onNextPage() {
        // Within a chapter the pager steps one page with animation. On the last page of the last
        // chapter a toast says so, and on the last page of any other chapter nothing is done here.
        if (bookView.pager.currentItem < bookView.adapter.getCount() - 1) {
            bookView.pager.setCurrentItem(bookView.pager.currentItem + 1, true);
        } else if (chapters != null && bookView.chapterIndex >= chapters.size() - 1) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_content_last_chapter);
        }
    }

    @Override
    public void onPreviousPage() {
        // The mirror of onNextPage: one page back, or a toast on the first page of the first
        // chapter.
        if (bookView.pager.currentItem > 0) {
            bookView.pager.setCurrentItem(bookView.pager.currentItem - 1, true);
        } else if (bookView.chapterIndex == 0) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_content_first_chapter);
        }
    }

    /**
     * For a signed-in reader ParagraphLoader leaves the fetch to the host: the chapter is
     * requested with the reader's token through BookView.
     */
    @Override
    public void onChapterPrefetch(Chapter chapter) {
        bookView.requestChapter(chapter);
    }

    @Override
    public void onChapterChanged(Chapter chapter) {
        // A chapter with no stored ad settings gets null, which checkAdWait treats as no wait.
        adChapter = bookView.adChapters.get(chapter.getId());
        checkAdWait(chapter);
    }

    /**
     * No text came: a locked chapter opens the purchase screen (or sign-in), anything else shows
     * the empty page.
     */
    @Override
    public void onEmpty() {
        // pageHolder may be null, so every switch of the loading, empty or content view is
        // guarded.
        if (pageHolder != null) {
            showEmpty();
        }
        Chapter chapter = currentChapter();
        FullParagraph fullParagraph = bookView.contentLoader.fullParagraph;
        // Only a chapter with a positive amount goes on to purchase; any other chapter stays on
        // the empty page.
        if (chapter == null || fullParagraph == null || fullParagraph.getAmount() <= 0) {
            return;
        }
        // A signed-out reader is sent to sign in first, and the chapter is not remembered.
        if (!AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(this, LoginActivity.class);
            return;
        }
        // Remembered so onActivityResult can reopen this chapter after a purchase.
        pendingBuyChapter = chapter;
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        bundle.putSerializable("chapter", chapter);
        bundle.putSerializable("prbean", fullParagraph);
        if (adChapter != null) {
            bundle.putSerializable("adchapter", adChapter);
        }
        Navigator.openActivityForResultNoAnim(this, NewInnerBuyActivity.class, bundle, REQUEST_BUY);
    }

    @Override
    public void onPagesReady() {
        if (pageHolder != null) {
            showContent();
        }
        updateStatus();
    }

    @Override
    public void onFullParagraph(FullParagraph fullParagraph) {
        if (pageHolder != null) {
            showContent();
        }
        Chapter chapter = currentChapter();
        if (fullParagraph != null && chapter != null) {
            // Ad settings stored in BookView win over the ones in the paragraph just loaded.
            adChapter = bookView.adChapters.containsKey(chapter.getId())
                    ? bookView.adChapters.get(chapter.getId()) : toAdChapter(fullParagraph);
            checkAdWait(chapter);
        }
        updateStatus();
    }

    @Override
    public void onPageChanged() {
        updateStatus();
    }

    @Override
    public void onLoading() {
        if (pageHolder != null) {
            showLoading();
        }
    }

    // Bound views

    boolean onPageContainerTouch(MotionEvent event) {
        // A tap on the page while a menu or panel is open only closes it.
        if (widgetTopMenu.getVisibility() == View.VISIBLE || widgetInputDanmaku.getVisibility() == View.VISIBLE) {
            // Every event of the gesture is consumed, but only ACTION_UP closes the panels, so
            // they close once per tap.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideMenus();
                widgetInputDanmaku.setVisibility(View.GONE);
            }
            return true;
        }
        // Returning false leaves the touch to the pages.
        return false;
    }

    void onUseSystemBrightnessClick(View view) {
        // Unchecking returns to the seek bar's value, at least 1; checking stores -1 to follow the
        // system.
        float brightness = useSystemBrightness.isChecked() ? -1 : Math.max(brightnessSeekbar.getProgress(), 1);
        SettingsPrefs.getInstance(this).setBrightness(brightness);
        applyBrightness(brightness);
    }

    void onOriginTextClick(View view) {
        setTextType(0);
    }

    void onSimpleTextClick(View view) {
        setTextType(1);
    }

    void onTraditionalClick(View view) {
        setTextType(2);
    }

    void onGoIllustrationClick(View view) {
        Page page = bookView.getCurrentPage();
        // Opens the viewer only for an illustration page whose first line, the image url, is
        // present.
        if (page.getType() == 2 && page.getLines() != null && !page.getLines().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", page.getLines().get(0));
            ActivityUtils.startActivityWithSlide(this, IllustrationActivity.class, bundle);
        }
    }

    void onIllustrationGuideClick(View view) {
        illustrationGuide.setVisibility(View.GONE);
    }

    void onChargeDialogClick(View view) {
        chargeDialog.setVisibility(View.GONE);
    }

    void onBookCommentClick(View view) {
        onCommentClick(view);
    }

    void onGoDownloadClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        bundle.putBoolean("onlyDownLoad", true);
        Navigator.openActivityWithExtras(this, NewDirectoryActivity.class, bundle);
    }

    void onShowDanmakuClick(View view) {
        // The choice is saved per book, so openBook restores it on the next visit.
        boolean show = mDanmakuView.getVisibility() != View.VISIBLE;
        mDanmakuView.setVisibility(show ? View.VISIBLE : View.GONE);
        showDanmaku.setSelected(show);
        if (show) {
            DbHelper.getInstance().markBookShown(book.getId());
        } else {
            DbHelper.getInstance().markBookHidden(book.getId());
        }
    }

    void onLoginClick(View view) {
        Navigator.openActivity(this, LoginActivity.class);
    }

    void onQuickDanmakuClick(AdapterView<?> parent, View view, int position, long id) {
        // The cursor moves to the end, so typing continues after the inserted phrase.
        danmakuInputEdit.setText((String) parent.getItemAtPosition(position));
        danmakuInputEdit.setSelection(danmakuInputEdit.getText().length());
    }

    void onMoreQuickDanmakuClick(View view) {
        quickDanmakuList.setVisibility(View.VISIBLE);
        moreQuickDanmaku.setVisibility(View.GONE);
        collapseDanmaku.setVisibility(View.VISIBLE);
    }

    void onCollapseDanmakuClick(View view) {
        quickDanmakuList.setVisibility(View.GONE);
        moreQuickDanmaku.setVisibility(View.VISIBLE);
        collapseDanmaku.setVisibility(View.GONE);
    }

    void onCloseDanmakuClick(View view) {
        danmakuFrame.setVisibility(View.GONE);
    }

    void onGoTTsClick(View view) {
        hideMenus();
        widgetTtsBottomMenu.setVisibility(View.VISIBLE);
        ttsStarted = true;
        startTts();
    }

    void onPronunciationClick(View view) {
        String speakType;
        // Any view other than the three listed maps to voice 0, the value tvPronunciaWoMan shows
        // as selected.
        if (view == tvPronunciaMan) {
            speakType = "1";
        } else if (view == tvPronunciaMan2) {
            speakType = "2";
        } else if (view == tvPronunciaWoMan2) {
            speakType = "3";
        } else {
            speakType = "0";
        }
        SettingsPrefs.getInstance(this).setSpeakType(speakType);
        updatePronunciationChecks(speakType);
        // With a synthesizer present the new voice is set at once. If speaking, the saved span
        // restarts in that voice; otherwise state 1 makes the next press speak anew instead of
        // resuming.
        if (synthesizer != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(SpeechSynthesizer.PARAM_SPEAKER, speakType);
            synthesizer.setParams(params);
            if (ttsState == 3) {
                synthesizer.stop();
                speak(ttsSentenceEnd, ttsSentenceStart);
            } else {
                ttsState = 1;
            }
        }
    }

    void onStartTTsClick(View view) {
        // Acts as start, pause, continue or restart depending on ttsState; states 0 and 1 fall
        // through to the last branch and speak the saved span again.
        if (synthesizer == null) {
            startTts();
        } else if (ttsState == 3) {
            synthesizer.pause();
            ttsState = 2;
            tvControl.setText(R.string.activity_content_tts_continue);
        } else if (ttsState == 2) {
            synthesizer.resume();
            ttsState = 3;
            tvControl.setText(R.string.activity_content_tts_pause);
        } else {
            speak(ttsSentenceEnd, ttsSentenceStart);
        }
    }

    void onTimerClick(View view) {
        int minutes;
        // The buttons set 5, 15, 30 or 60 minutes, and a new choice cancels the old timer, so only
        // one is pending. 15 minutes posts the exit 900000 ms ahead.
        if (view == tvTimer1) {
            minutes = 5;
        } else if (view == tvTimer2) {
            minutes = 15;
        } else if (view == tvTimer3) {
            minutes = 30;
        } else {
            minutes = 60;
        }
        tvTimer1.setSelected(view == tvTimer1);
        tvTimer2.setSelected(view == tvTimer2);
        tvTimer3.setSelected(view == tvTimer3);
        tvTimer4.setSelected(view == tvTimer4);
        if (ttsTimer != null) {
            handler.removeCallbacks(ttsTimer);
        }
        ttsTimer = new TtsExitTimer(this);
        // TtsExitTimer runs on handler after the delay; exitTts removes it if speech ends first.
        handler.postDelayed(ttsTimer, minutes * 60 * 1000L);
    }

    void onSettingMenuClick(View view) {
        widgetTopMenu.setVisibility(View.GONE);
        widgetBottomMenu.setVisibility(View.GONE);
        widgetSetting.setVisibility(View.VISIBLE);
    }

    void onPreviousChapterClick(View view) {
        // openChapterAt ignores -1 and one past the end.
        openChapterAt(bookView.chapterIndex - 1);
    }

    void onNextChapterClick(View view) {
        openChapterAt(bookView.chapterIndex + 1);
    }

    void onBrightnessClick(View view) {
        widgetTopMenu.setVisibility(View.GONE);
        widgetBottomMenu.setVisibility(View.GONE);
        widgetBrightness.setVisibility(View.VISIBLE);
    }

    void onBackClick(View view) {
        finish();
    }

    void onExitTTsClick(View view) {
        exitTts();
    }

    void onDecreaseTextSizeClick(View view) {
        changeTextSize(-1);
    }

    void onIncreaseTextSizeClick(View view) {
        changeTextSize(1);
    }

    void onCommentClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("bf_url", book.getBfUrl());
        bundle.putString("name", getString(R.string.activity_battle_label));
        Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
    }

    void onChargeLayoutClick(View view) {
        hideMenus();
        chargeDialog.setVisibility(View.VISIBLE);
    }

    void onSendDanamakuClick(View view) {
        showDanmakuInput();
    }

    void onCloseInputClick(View view) {
        widgetInputDanmaku.setVisibility(View.GONE);
    }

    void onCatalogClick(View view) {
        // Hiding the menus is posted, so it runs after this click has been handled.
        handler.post(HideMenusTask.create(this));
        // The catalog fragment is made only once per activity, and later clicks open the same
        // drawer content. The known server volumes are handed over; a local book, or one with no
        // volume list, uses the shorter factory.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_catalog) == null) {
            CatalogDirectoryFragment fragment = local || volumes == null
                    ? CatalogDirectoryFragment.newInstance(book, local)
                    : CatalogDirectoryFragment.newInstance(book, false, volumes, new HashSet<Integer>());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_catalog, fragment).commit();
        }
        drawerLayout.openDrawer(flCatalog);
    }

    void onMoreSettingsClick(View view) {
        Navigator.openActivity(this, SettingActivity.class);
    }

    void onSettingHolderClick(View view) {
        hideMenus();
    }

    void onBrightnessHolderClick(View view) {
        hideMenus();
    }

    void onMenuHolder1Click(View view) {
        hideMenus();
    }

    void onMenuHolder2Click(View view) {
        hideMenus();
    }

    void onOperationGuideClick(View view) {
        widgetOperationGuide.setVisibility(View.GONE);
    }

    void onChargeClick(View view) {
        chargeDialog.setVisibility(View.GONE);
        // Charging needs a signed-in reader; otherwise the sign-in screen opens instead.
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityWithExtras(this, ChargeActivity.class, bundle);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    void onCancelChargeClick(View view) {
        chargeDialog.setVisibility(View.GONE);
    }

    /**
     * Posts the typed danmaku on the current chapter; DanmakuPostCallback reports the result.
     */
    void onSendClick(View view) {
        // Sign-in comes first; empty text or no current chapter sends nothing.
        if (!AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(this, LoginActivity.class);
            return;
        }
        String text = danmakuInputEdit.getText().toString().trim();
        Chapter chapter = currentChapter();
        if (TextUtils.isEmpty(text) || chapter == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        params.put("content", text);
        // The danmaku is pinned to the start offset of the page shown, or 0 when there are no
        // pages.
        params.put("position", String.valueOf(bookView.hasPages() ? bookView.getCurrentPage().getStart() : 0));
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getChapterUrl() + "/" + chapter.getId() + "/danmaku/",
                params, new DanmakuPostCallback(this));
        // The input is cleared and closed at once, before the request answers.
        danmakuInputEdit.setText("");
        widgetInputDanmaku.setVisibility(View.GONE);
    }
}
