/*
 * Lists a book's downloaded volumes and chapters, opens a chapter for local reading, and lets the
 * user pick volumes to delete. setupStatusBar reads the book from the intent, sets up the adapter
 * and calls loadVolumes. loadVolumes keeps only the volumes and chapters that have finished
 * download tasks, and buildDirectory flattens them into adapter rows. onResume registers for
 * download bus events and refreshes the read history, and onPause unregisters, so the event
 * handlers run only while the screen is in front. The delete, confirm, cancel and back controls
 * switch the adapter's selectionMode and the toolbar views between a normal layout and a
 * batch-delete layout.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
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
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.Volume;
import in.dormeno.module.cache.ChapterCache;
import in.dormeno.module.download.ChapterTask;
import in.dormeno.module.download.DownloadManager;
import in.dormeno.module.download.DownloadUtil;
import in.dormeno.module.download.DownloadEvents.ChapterFileEvent;
import in.dormeno.module.download.DownloadEvents.VolumeCancelEvent;
import in.dormeno.module.download.DownloadEvents.VolumeDeleteEvent;
import in.dormeno.module.download.DownloadEvents.VolumeProgress;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 章节列表页
 */
public class NewMyDownloadVolumesActivity extends BaseActivity {
    @Bind(R.id.directory_recycler)
    RecyclerView directoryRecylerView;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.delete)
    TextView delete;

    @Bind(R.id.bottom_layout)
    View bottomLayout;

    @Bind(R.id.select_all)
    TextView selectAll;

    @Bind(R.id.deselect_all)
    TextView deselectAll;

    @Bind(R.id.cancel)
    View cancel;

    @Bind(R.id.back)
    View back;

    @Bind(R.id.confirm)
    TextView confirm;

    @Bind(R.id.read_history_layout)
    View readHistoryLayout;

    @Bind(R.id.chapter_title)
    TextView lastReadChapterTitle;

    /**
     * Read from the intent extra 'book' in setupStatusBar; when it is null the screen shows the
     * empty state and no read history.
     */
    private Book book;

    private DownloadDirectoryAdapter directoryAdapter;

    /**
     * 已下载的卷
     */
    private List<Volume> volumes;

    /**
     * 上次阅读的文章
     */
    private Chapter lastReadChapter;

    /**
     * 章节列表
     */
    private List<Chapter> chapters;

    /**
     * Adapter callbacks: a row tap opens that row's chapter, and the volume download action is
     * ignored on this screen.
     */
    private final class DirectoryListener implements DownloadDirectoryAdapter.OnDirectoryActionListener {
        @Override
        public final void onVolumeDownload(Volume volume) {

        }

        @Override
        public final void onItemClick(DirectoryItem item) {
            openChapter(item.getChapter());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
    }


    @Override
    protected final void setupStatusBar(Bundle bundle) {
        super.setupStatusBar(bundle);

        book = (Book) getIntent().getSerializableExtra("book");

        if (book != null) {
            title.setText(book.getTitle());
        }

        // 卷列表适配器
        directoryAdapter = new DownloadDirectoryAdapter(this);
        directoryRecylerView.setAdapter(directoryAdapter);
        directoryRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        directoryRecylerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        directoryAdapter.listener = new DirectoryListener();

        // 加载数据
        loadVolumes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bus delivers delete and download events to this activity only between this call and
        // the unregister in onPause.
        EventBusHelper.getInstance().register(this);
        // 刷新阅读历史
        History history = book == null ? null : DbHelper.getInstance().findHistory(book.getId());
        // When a history exists, the adapter's currentChapterId is set to the last read chapter
        // and the history bar is shown. Its title is filled only if that chapter is still found in
        // the database; otherwise the bar keeps its previous text.
        if (history != null) {
            directoryAdapter.currentChapterId = history.getChapterId();
            directoryAdapter.notifyDataSetChanged();
            readHistoryLayout.setVisibility(View.VISIBLE);

            lastReadChapter = DbHelper.getInstance().findChapter(history.getChapterId());
            if (lastReadChapter != null) {
                lastReadChapterTitle.setText(lastReadChapter.getTitle());
            }
        }
        else {
            readHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Keeps a stored volume only if some finished chapter task names its id, and inside that
     * volume removes every chapter that has no finished task. For example, suppose the finished
     * tasks are chapters 10 and 11 of volume 3, volume 3 lists chapters 10, 11 and 12, and volume
     * 4 has nothing finished. Volume 3 then keeps chapters 10 and 11, and volume 4 is dropped.
     */
    private void loadVolumes() {
        List<Volume> volumes = null;
        // A null book, no finished tasks, or no stored volumes each leave volumes null, which
        // falls through to the empty state below.
        if (book == null) {
            volumes = null;
        } else {
            List<ChapterTask> chapterTasks = DbHelper.getInstance().findFinishedChapterTasks(book);
            if (chapterTasks.size() == 0) {
                volumes = null;
            } else {// 找出已下载的volume与chapter
                Set<Integer> finishedVolumes = new HashSet<>();
                Set<Integer> finishedChapters = new HashSet<>();
                // 有下载任务
                for (ChapterTask t: chapterTasks) {
                    finishedVolumes.add(t.getVolumeId());
                    finishedChapters.add(t.getChapterId());
                }

                volumes = new ArrayList<>();
                List<Volume> serverVolumes = DbHelper.getInstance().findVolumes(book);
                if (serverVolumes == null || serverVolumes.size() == 0) {
                    volumes = null;
                } else {
                    // 过滤还在下载中的卷与章节
                    Chapter c;
                    List<Chapter> removeChapters;
                    for (Volume v: serverVolumes) {
                        if (finishedVolumes.contains(v.getId())) {
                            volumes.add(v);
                            if (v.getChapters() != null && v.getChapters().size() > 0) {
                                removeChapters = new ArrayList<>();
                                for(Iterator<Chapter> it = v.getChapters().iterator(); it.hasNext(); ) {
                                    c = it.next();
                                    if (!finishedChapters.contains(c.getId())) {
                                        removeChapters.add(c);
                                    }
                                }
                                // Chapters are collected first and removed after the loop rather
                                // than during the for-each iteration. The chapter lists of the
                                // Volume objects returned by findVolumes are changed in place.
                                v.getChapters().removeAll(removeChapters);
                            }
                        }
                    }
                }
            }
        }
        this.volumes = volumes;
        if (this.volumes == null || this.volumes.size() == 0) {
            showEmpty();
            // On the empty path, delete and confirm become INVISIBLE, so they keep their space in
            // the toolbar while batch delete is hidden.
            delete.setVisibility(View.INVISIBLE);
            confirm.setVisibility(View.INVISIBLE);
        } else {
            // This branch implies book is non-null, which buildDirectory relies on when it stamps
            // book ids.
            buildDirectory();
            showContent();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves batch-delete mode and restores the normal toolbar; it finishes the
        // screen only when no selection is in progress.
        if (directoryAdapter.selectionMode) {
            // 退出批量删除模式
            bottomLayout.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            directoryAdapter.selectionMode = false;
            directoryAdapter.notifyDataSetChanged();

        } else {
            finish();
        }
    }

    @OnClick(R.id.delete)
    public void onDeleteClick(View v) {
        bottomLayout.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        selectAll.setVisibility(View.GONE);
        deselectAll.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        directoryAdapter.selectionMode = true;
        // Batch-delete mode starts with every volume selected, so the toggle shows deselect all
        // rather than select all.
        directoryAdapter.selectAll(); // 默认全选
        directoryAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.confirm)
    public void onConfirmClick(View v) {
        bottomLayout.setVisibility(View.GONE);
        delete.setVisibility(View.VISIBLE);
        confirm.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.GONE);
        // The screen leaves selection mode before the dialog is shown, so cancelling the dialog
        // also returns to the normal layout.
        directoryAdapter.selectionMode = false;
        directoryAdapter.notifyDataSetChanged();

        // 删除
        final Collection<Volume> selectedVolumes = directoryAdapter.selectedVolumes;
        if (selectedVolumes != null && selectedVolumes.size() > 0) {
            // The fragment tag is a random number string, so each confirm shows the dialog under a
            // fresh tag.
            DeleteVolumesDialog.newInstance(selectedVolumes).show(getFragmentManager(), String.valueOf(Math.random()));
        }
    }

    @OnClick(R.id.cancel)
    public void onCancelCLick(View v) {
        // 退出批量删除模式
        bottomLayout.setVisibility(View.GONE);
        delete.setVisibility(View.VISIBLE);
        confirm.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.GONE);
        directoryAdapter.selectionMode = false;
        directoryAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.select_all)
    public void onSelectAllClick(View v) {
        selectAll.setVisibility(View.GONE);
        deselectAll.setVisibility(View.VISIBLE);
        directoryAdapter.selectAll();
        directoryAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.deselect_all)
    public void onDeselectAllClick(View v) {
        selectAll.setVisibility(View.VISIBLE);
        deselectAll.setVisibility(View.GONE);
        directoryAdapter.deselectAll();
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * 删除完成
     */
    @Subscribe
    public void onDownloadDelete(VolumeDeleteEvent event) {
        // After a deletion, the whole list is rebuilt from the database through loadVolumes.
        loadVolumes();
    }

    /**
     * 下载错误
     */
    @Subscribe
    public void onDownloadError(ChapterFileEvent event) {
        // The event's volumeId picks one of two toast messages, and the adapter's state for the
        // event's chapterId is then set to 1.
        Logger.warn(className, "onDownloadError:" + event.volumeId);
        // 错误提示
        if (event.volumeId == 5) {
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.activity_directory_download_error_server_packing);
        } else {
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.activity_directory_download_error_server_busy);
        }

        directoryAdapter.setDownloadState(event.chapterId, 1);
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * 下载完毕
     */
    @Subscribe
    public void onDownloadFinish(VolumeCancelEvent event) {
        directoryAdapter.setDownloadState(event.volumeId, 2);
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * 下载进度更新
     */
    @Subscribe
    public void onDownloadProgress(VolumeProgress progress) {
        // Only the adapter's per-volume state and progress change here; notifyDataSetChanged
        // redraws the rows without reloading the volumes.
        directoryAdapter.setDownloadState(progress.volumeId, 4);
        directoryAdapter.setDownloadProgress(progress.volumeId, progress);
        directoryAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.read_history_layout)
    public void onReadHistoryClick(View v) {
        if (lastReadChapter != null) {
            openChapter(lastReadChapter);
        }
    }

    /**
     * 点击章节，打开阅读界面
     *
     * @param chapter
     */
    private void openChapter(Chapter chapter) {
        // Builds on the extras this screen was started with, adding the chosen chapter, the book
        // and flags for a local read. It saves the flattened chapter list in ChapterCache under
        // the book id before starting ContentActivity.
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("chapter", chapter);
        // buildDirectory fills chapters, so it holds every downloaded chapter in volume order.
        ChapterCache.getInstance().saveChapters(String.valueOf(book.getId()), chapters);
        extras.putSerializable("book", book);
        extras.putBoolean("from_chapter", true);
        extras.putBoolean("to_directory_when_finish", false);
        extras.putBoolean("local", true);
        ActivityUtils.startActivityWithSlide(this, ContentActivity.class, extras);
    }

    /**
     * 构建章节列表
     */
    private void buildDirectory() {
        // Flattens the volumes into rows, with each volume row followed by its chapter rows. For
        // volumes A with chapters a1 and a2, and B with b1, items become A, a1, a2, B, b1 and
        // chapters becomes a1, a2, b1.
        List<DirectoryItem> items = new ArrayList<>();

        chapters = new ArrayList<>();
        for (Volume volume : volumes) {
            // 处理卷
            volume.setBookId(book.getId());
            items.add(DirectoryItem.fromVolume(volume));

            // 处理卷下面的章节
            if (volume.getChapters() != null && volume.getChapters().size() > 0) {
                Chapter chapter;
                for (int i = 0; i != volume.getChapters().size(); i++) {
                    chapter = volume.getChapters().get(i);

                    // Each chapter gets the book id and its volume's id, and only index 0 within a
                    // volume is flagged as the volume start.
                    chapter.setBookId(book.getId());
                    chapter.setVolumeId(volume.getId());
                    if (i == 0) {
                        chapter.setIsVolumeStart(true);
                    }

                    items.add(DirectoryItem.fromChapter(chapter));
                    chapters.add(chapter);
                }
            }
        }

        directoryAdapter.items = items;
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * Asks before the chosen volumes are deleted; they come in the arguments under "volumes".
     * Public and static, so that the framework can rebuild it when the screen is recreated.
     */
    public static final class DeleteVolumesDialog extends DialogFragment {
        /**
         * The selection is copied into a new ArrayList, so the stored argument is Serializable and
         * separate from the adapter's collection.
         */
        static DeleteVolumesDialog newInstance(Collection<Volume> volumes) {
            DeleteVolumesDialog dialog = new DeleteVolumesDialog();
            Bundle args = new Bundle();
            args.putSerializable("volumes", new ArrayList<>(volumes));
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The volumes are read back from the arguments rather than from a field, so a dialog
            // rebuilt after recreation still has them. The negative button has no listener and
            // only dismisses the dialog.
            final Collection<Volume> selectedVolumes = (Collection<Volume>) getArguments().getSerializable("volumes");
            return new AlertDialog.Builder(getActivity()).setTitle(R.string.common_confirm)
                    .setMessage(R.string.activity_new_my_download_delete_confirm)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // 从下载队列中删除: any running download for the volume is stopped
                            // before its directory is removed.
                            for (Volume v : selectedVolumes) {
                                DownloadManager.getInstance().stopDownload(v);
                                DownloadUtil.deleteVolumeDir(v);
                            }
                        }
                    }).create();
        }
    }
}
