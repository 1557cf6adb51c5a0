/*
 * Shows the downloaded volumes and chapters of one book, and lets the user delete them,
 * re-download them or reopen the last-read chapter. setupStatusBar reads the book from the intent,
 * wires the adapter and calls loadVolumes. loadVolumes keeps the current local volumes and fetches
 * the online list once; OnlineVolumesCallback.onFinish then turns both into adapter rows plus one
 * download state per volume. Between onResume and onPause the activity is on the event bus:
 * download events update per-volume states, and a delete event reruns loadVolumes. Selection mode
 * for deleting is shared with the adapter through its selectionMode flag.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.DownloadDirectoryAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.VolumeListCallback;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.module.download.DownloadEvents;
import in.dormeno.module.download.DownloadManager;
import in.dormeno.module.download.DownloadRecord;
import in.dormeno.view.widget.ListDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MyDownloadVolumesActivity extends BaseActivity {
    @Bind(R.id.back)
    View back;
    @Bind(R.id.bottom_layout)
    View bottomLayout;
    @Bind(R.id.cancel)
    View cancel;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.deselect_all)
    TextView deselectAll;
    @Bind(R.id.directory_recycler)
    RecyclerView directoryRecylerView;
    private Book book;
    private DownloadDirectoryAdapter directoryAdapter;
    /**
     * Rebuilt in onFinish as the flat list of chapters in display order and handed to the reader
     * in openChapter. It stays null until the list is first built.
     */
    private List<Chapter> chapters;
    /**
     * The server's volume list. Once it is non-empty it is kept and reused by later reloads
     * instead of being fetched again.
     */
    private List<Volume> onlineVolumes;
    /**
     * Only the volumes whose download is current, as chosen in loadVolumes. It is null when there
     * is no book.
     */
    private List<Volume> localVolumes;
    /**
     * Set in onResume from the saved history and opened by the read-history row. When it is null,
     * a tap on that row does nothing.
     */
    private Chapter lastReadChapter;
    @Bind(R.id.chapter_title)
    TextView lastReadChapterTitle;
    @Bind(R.id.read_history_layout)
    View readHistoryLayout;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_download);
    }

    /**
     * Set-up happens in this override after the base call. It uses the bound views title and
     * directoryRecylerView directly, so those must already be bound.
     */
    @Override
    protected final void setupStatusBar(Bundle bundle) {
        super.setupStatusBar(bundle);

        // A missing book extra leaves book null. The title then stays unset, loadVolumes shows the
        // empty state without fetching, and onResume skips the history lookup.
        book = (Book) getIntent().getSerializableExtra("book");
        if (book != null) {
            title.setText(book.getTitle());
        }
        directoryAdapter = new DownloadDirectoryAdapter(this);
        this.directoryRecylerView.setAdapter(directoryAdapter);
        this.directoryRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.directoryRecylerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        directoryAdapter.listener = new DirectoryActionListener();
        this.loadVolumes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.getInstance().register(this);
        // Runs on every resume, so returning from the reader refreshes the adapter's current
        // chapter and the last-read row.
        History history = this.book == null ? null : DbHelper.getInstance().findHistory(this.book.getId());
        if (history != null) {
            this.directoryAdapter.currentChapterId = history.getChapterId();
            this.directoryAdapter.notifyDataSetChanged();
            this.readHistoryLayout.setVisibility(View.VISIBLE);
            // The chapter is looked up on its own. If it is missing, the row stays visible with
            // its previous title and lastReadChapter is null, so a tap on the row does nothing.
            this.lastReadChapter = DbHelper.getInstance().findChapter(history.getChapterId());
            if (this.lastReadChapter != null) {
                this.lastReadChapterTitle.setText(this.lastReadChapter.getTitle());
            }
        } else {
            this.readHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so bus events reach the activity only while it is
        // resumed.
        EventBusHelper.getInstance().unregister(this);
    }


    private void loadVolumes() {
        // Stays null when there is no book, which the check below treats the same as an empty
        // list.
        List<Volume> selectedVolumes = null;
        if (book != null) {
            selectedVolumes = new ArrayList<>();
            List<Volume> volumes = DbHelper.getInstance().findVolumes(this.book);
            if (volumes != null && volumes.size() != 0) {
                for (Volume volume : volumes) {
                    DownloadRecord downloadRecord = DbHelper.getInstance().findDownloadRecord(volume.getId());
                    boolean isDownload;
                    // A volume counts as downloaded only when its record's updatedTime is at least
                    // the stored volume's. For example, a record at 100 against a volume at 120 is
                    // left out, while 120 against 120 is kept.
                    if (downloadRecord != null && downloadRecord.updatedTime >= volume.getUpdatedTime()) {
                        isDownload = true;
                    } else {
                        isDownload = false;
                    }
                    if (isDownload) {
                        if (volume.getChapters() != null && volume.getChapters().size() > 0) {
                            // The chapters are sorted in place by Chapter's natural order.
                            // onFinish later walks them in this order and flags the first one as
                            // the volume start.
                            Collections.sort(volume.getChapters());
                        }
                        selectedVolumes.add(volume);
                    }
                }
            }

        }
        this.localVolumes = selectedVolumes;
        // The empty state is shown here before any fetch, and onFinish shows it again when the
        // list is still empty.
        if (this.localVolumes == null || this.localVolumes.size() == 0) {
            this.showEmpty();
            this.delete.setVisibility(View.INVISIBLE);
            this.confirm.setVisibility(View.INVISIBLE);
        }
        // The list itself is built in OnlineVolumesCallback.onFinish. The fetch runs only while no
        // online list is held. After that, a reload rebuilds the list from localVolumes and the
        // held online list, so deleted volumes drop out.
        if (this.book != null) {
            if (this.onlineVolumes == null || this.onlineVolumes.size() == 0) {
                ApiHelper.getInstance().fetchQuickChapters(this.ownerKey, this.book.getId(), new OnlineVolumesCallback());
            } else {
                new OnlineVolumesCallback().onFinish();
            }
        }
    }

    @OnClick({R.id.back})
    public void onBackClick(View view) {
        this.finish();
    }

    public void onBackPressed() {
        // In selection mode, back leaves the mode without deleting and restores the same controls
        // as onCancelCLick; outside it, back closes the screen.
        if (this.directoryAdapter.selectionMode) {
            this.bottomLayout.setVisibility(View.GONE);
            this.delete.setVisibility(View.VISIBLE);
            this.confirm.setVisibility(View.GONE);
            this.back.setVisibility(View.VISIBLE);
            this.cancel.setVisibility(View.GONE);
            this.directoryAdapter.selectionMode = false;
            this.directoryAdapter.notifyDataSetChanged();
        } else {
            this.finish();
        }
    }

    @OnClick({R.id.delete})
    public void onDeleteClick(View view) {
        // Entering selection mode swaps delete for confirm and back for cancel, and shows the
        // bottom bar. Every volume starts selected, which is why deselect all is the button shown.
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.delete.setVisibility(View.GONE);
        this.confirm.setVisibility(View.VISIBLE);
        this.selectAll.setVisibility(View.GONE);
        this.deselectAll.setVisibility(View.VISIBLE);
        this.back.setVisibility(View.GONE);
        this.cancel.setVisibility(View.VISIBLE);
        this.directoryAdapter.selectionMode = true;
        this.directoryAdapter.selectAll();
        this.directoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.confirm})
    public void onConfirmClick(View view) {
        this.bottomLayout.setVisibility(View.GONE);
        this.delete.setVisibility(View.VISIBLE);
        this.confirm.setVisibility(View.GONE);
        this.back.setVisibility(View.VISIBLE);
        this.cancel.setVisibility(View.GONE);
        this.directoryAdapter.selectionMode = false;
        this.directoryAdapter.notifyDataSetChanged();
        // Read after selection mode has been switched off. Nothing is deleted here: the dialog
        // receives the volumes, and the list is reloaded only when a VolumeDeleteEvent reaches
        // onDownloadDelete.
        Collection<Volume> selectedVolumes = this.directoryAdapter.selectedVolumes;
        if (selectedVolumes != null && selectedVolumes.size() > 0) {
            // A random number is used as the fragment tag, so each shown dialog gets its own tag.
            NewMyDownloadVolumesActivity.DeleteVolumesDialog.newInstance(selectedVolumes)
                    .show(this.getFragmentManager(), String.valueOf(Math.random()));
        }
    }

    @OnClick({R.id.cancel})
    public void onCancelCLick(View view) {
        this.bottomLayout.setVisibility(View.GONE);
        this.delete.setVisibility(View.VISIBLE);
        this.confirm.setVisibility(View.GONE);
        this.back.setVisibility(View.VISIBLE);
        this.cancel.setVisibility(View.GONE);
        this.directoryAdapter.selectionMode = false;
        this.directoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.select_all})
    public void onSelectAllClick(View view) {
        this.selectAll.setVisibility(View.GONE);
        this.deselectAll.setVisibility(View.VISIBLE);
        this.directoryAdapter.selectAll();
        this.directoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.deselect_all})
    public void onDeselectAllClick(View view) {
        this.selectAll.setVisibility(View.VISIBLE);
        this.deselectAll.setVisibility(View.GONE);
        this.directoryAdapter.deselectAll();
        this.directoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDownloadDelete(DownloadEvents.VolumeDeleteEvent event) {
        // Deletion reaches this screen only through this event. The local list is then rebuilt
        // from the database from scratch.
        this.loadVolumes();
    }

    @Subscribe
    public void onDownloadError(DownloadEvents.ChapterFileEvent event) {
        Logger.warn(this.className, "onDownloadError:" + event.volumeId);
        // A volumeId of 5 selects the packing message, and any other value selects the busy
        // message. The entry is then set to state 1, keyed by event.chapterId.
        if (event.volumeId == 5) {
            ToastUtils.showCenteredToastResource(this.getApplicationContext(), R.string.activity_directory_download_error_server_packing);
        } else {
            ToastUtils.showCenteredToastResource(this.getApplicationContext(), R.string.activity_directory_download_error_server_busy);
        }
        this.directoryAdapter.setDownloadState(event.chapterId, 1);
        this.directoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDownloadFinish(DownloadEvents.VolumeCancelEvent event) {
        // A VolumeCancelEvent sets the volume to state 2.
        this.directoryAdapter.setDownloadState(event.volumeId, 2);
        this.directoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDownloadProgress(DownloadEvents.VolumeProgress event) {
        // Each progress event sets the volume to state 4 again and stores the whole event in the
        // adapter as that volume's progress.
        this.directoryAdapter.setDownloadState(event.volumeId, 4);
        this.directoryAdapter.setDownloadProgress(event.volumeId, event);
        this.directoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.read_history_layout})
    public void onReadHistoryClick(View view) {
        if (this.lastReadChapter != null) {
            this.openChapter(this.lastReadChapter);
        }
    }

    private void openChapter(Chapter chapter) {
        // Reuses the extras of the intent that opened this screen. Whatever it carried is
        // forwarded to ContentActivity along with the chapter, the flat chapter list and the book.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("chapter", chapter);
        bundle.putSerializable("chapters", (Serializable) this.chapters);
        bundle.putSerializable("book", this.book);
        bundle.putBoolean("from_chapter", true);
        bundle.putBoolean("to_directory_when_finish", false);
        ActivityUtils.startActivityWithSlide(this, ContentActivity.class, bundle);
    }

    private final class DirectoryActionListener implements DownloadDirectoryAdapter.OnDirectoryActionListener {
        private DirectoryActionListener() {
        }

        @Override
        public final void onItemClick(DirectoryItem item) {
            MyDownloadVolumesActivity.this.openChapter(item.getChapter());
        }

        @Override
        public final void onVolumeDownload(Volume volume) {
            if (AccountPrefs.isLoggedIn()) {
                // Only volumes in state 1 or 3 are queued. A volume that is up to date or already
                // downloading is ignored, so repeated taps don't queue it twice.
                int downloadState = MyDownloadVolumesActivity.this.directoryAdapter.downloadStates.get(volume.getId());
                if (downloadState == 1 || downloadState == 3) {
                    DownloadManager.getInstance().addDownload(volume);
                    MyDownloadVolumesActivity.this.directoryAdapter.setDownloadState(volume.getId(), 4);
                    MyDownloadVolumesActivity.this.directoryAdapter.notifyDataSetChanged();
                }
            } else {
                // Without a login, the tap opens the login screen and queues nothing.
                Navigator.openActivity(MyDownloadVolumesActivity.this, LoginActivity.class);
            }
        }
    }

    private final class OnlineVolumesCallback extends VolumeListCallback {
        private OnlineVolumesCallback() {
        }

        @Override
        public final void onRequestStart() {
            // The loading view appears only when a real request starts. A reload that calls
            // onFinish directly keeps the current view.
            MyDownloadVolumesActivity.this.showLoading();
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            // A failure only logs. While onlineVolumes is unset, findOnlineVolume returns null, so
            // a list built from it marks each downloaded volume as state 2.
            Logger.warn(MyDownloadVolumesActivity.this.className, "load onlineVolumes fail:code" + statusCode);
        }

        @Override
        public final void onVolumes(List<Volume> volumes) {
            MyDownloadVolumesActivity.this.onlineVolumes = volumes;
        }

        @Override
        public final void onFinish() {
            // Reached after the fetch or directly from loadVolumes, and both paths read
            // localVolumes as loadVolumes left it.
            if (MyDownloadVolumesActivity.this.localVolumes != null && MyDownloadVolumesActivity.this.localVolumes.size() != 0) {
                // Rows are built into a new list and assigned to the adapter only at the end.
                List<DirectoryItem> cache = new ArrayList<>();
                MyDownloadVolumesActivity.this.chapters = new ArrayList<>();
                for (Volume volume : MyDownloadVolumesActivity.this.localVolumes) {
                    volume.setBookId(MyDownloadVolumesActivity.this.book.getId());
                    cache.add(DirectoryItem.fromVolume(volume));
                    // 1: not downloaded, 2: up to date, 3: newer online version, 4: downloading
                    int downloadState;
                    // An active download gives 4. Otherwise, a missing record or a missing stored
                    // volume gives 1, and no matching online volume gives 2. The remaining case
                    // compares the record's time with the online volume's: for example, record 100
                    // against online 150 gives 3, and 150 against 150 gives 2.
                    if (DownloadManager.getInstance().isDownloading(volume)) {
                        downloadState = 4;
                    } else {
                        DownloadRecord taskRecord = DbHelper.getInstance().findDownloadRecord(volume.getId());
                        if (taskRecord == null) {
                            downloadState = 1;
                        } else if (DbHelper.getInstance().findVolume(volume.getId()) == null) {
                            downloadState = 1;
                        } else if (MyDownloadVolumesActivity.this.findOnlineVolume(volume) == null) {
                            downloadState = 2;
                        } else if (taskRecord.updatedTime >= MyDownloadVolumesActivity.this.findOnlineVolume(volume).getUpdatedTime()) {
                            downloadState = 2;
                        } else {
                            downloadState = 3;
                        }
                    }
                    MyDownloadVolumesActivity.this.directoryAdapter.setDownloadState(volume.getId(), downloadState);
                    if (volume.getChapters() != null) {
                        if (volume.getChapters().size() > 0) {
                            for (int i = 0; i < volume.getChapters().size(); ++i) {
                                Chapter chapter = volume.getChapters().get(i);
                                chapter.setBookId(MyDownloadVolumesActivity.this.book.getId());
                                chapter.setVolumeId(volume.getId());
                                // Only the first chapter of each volume gets the volume-start
                                // flag. The rows run as one volume row followed by that volume's
                                // chapters.
                                if (i == 0) {
                                    chapter.setIsVolumeStart(true);
                                }
                                cache.add(DirectoryItem.fromChapter(chapter));
                                MyDownloadVolumesActivity.this.chapters.add(chapter);
                            }
                        }
                    }
                }
                MyDownloadVolumesActivity.this.directoryAdapter.items = cache;
                MyDownloadVolumesActivity.this.directoryAdapter.notifyDataSetChanged();
                MyDownloadVolumesActivity.this.showContent();
            } else {
                MyDownloadVolumesActivity.this.showEmpty();
                MyDownloadVolumesActivity.this.delete.setVisibility(View.INVISIBLE);
                MyDownloadVolumesActivity.this.confirm.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Linear search by id. Returns null when the online list is null or empty, or holds no volume
     * with that id.
     */
    private Volume findOnlineVolume(Volume volume) {
        if (onlineVolumes != null && onlineVolumes.size() != 0) {
            for (Volume onlineVolume : onlineVolumes) {
                if (onlineVolume.getId() == volume.getId()) {
                    return onlineVolume;
                }
            }
        }
        return null;
    }
}
