/*
 * Shows a book's table of contents as volume and chapter rows and lets a logged-in user queue
 * whole volumes for download. setupStatusBar reads the book from the intent, builds the adapter
 * and calls loadVolumes. loadVolumes takes volumes from the local database, then asks the API for
 * them. DirectoryVolumeCallback flattens the resulting volumes into adapter items, gives each
 * volume a download state and writes remote results back to the database. Download events,
 * received only between onResume and onPause, update those states. The download, confirm and
 * cancel buttons switch an edit mode in which volumes are picked for queueing.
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
import in.dormeno.control.api.callback.VolumeListCallback;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.DirectoryAdapter;
import in.dormeno.control.helper.EmptyContentAnalytics;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.Volume;
import in.dormeno.module.download.DownloadEvents;
import in.dormeno.module.download.DownloadManager;
import in.dormeno.module.download.VolumeTask;
import in.dormeno.view.widget.ListDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DirectoryActivity extends BaseActivity {

  @Bind(R.id.title) TextView title;
  @Bind(R.id.download) TextView download;
  @Bind(R.id.directory_recycler) RecyclerView directoryRecylerView;
  @Bind(R.id.confirm) TextView confirm;
  @Bind(R.id.bottom_layout) View bottomLayout;
  @Bind(R.id.select_all) TextView selectAll;
  @Bind(R.id.deselect_all) TextView deselectAll;
  @Bind(R.id.cancel) View cancel;
  @Bind(R.id.back) View back;
  /**
   * Set only when the API delivers a list that is not emptyList; it gates the database write in
   * onFinish and is never cleared here.
   */
  private boolean hasChanges;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_directory);
  }

  @Override protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);
    // onResume reads book.getId() and adapter, so this setup must have run before the first
    // onResume.
    book = (Book) getIntent().getSerializableExtra("book");
    adapter = new DirectoryAdapter(this);
    directoryRecylerView.setAdapter(adapter);
    directoryRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    directoryRecylerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
    // The listener is set before loadVolumes, so rows filled in by the callback already respond to
    // clicks.
    adapter.listener = new AdapterClickHandler();
    loadVolumes();
  }

  @Override protected void onResume() {
    super.onResume();
    EventBusHelper.getInstance().register(this);
    // When there is no history row, readingChapterId keeps whatever value it already had.
    History history = DbHelper.getInstance().findHistory(book.getId());
    if (history != null) {
      adapter.readingChapterId = history.getChapterId();
      adapter.notifyDataSetChanged();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    EventBusHelper.getInstance().unregister(this);
  }

  @Override public void onBackPressed() {
    // Back first leaves edit mode, restoring the same buttons as onCancelClick, and finishes only
    // when not editing; adapter.selectedVolumes is left as is.
    if (adapter.editMode) {
      bottomLayout.setVisibility(View.GONE);
      download.setVisibility(View.VISIBLE);
      confirm.setVisibility(View.GONE);
      back.setVisibility(View.VISIBLE);
      cancel.setVisibility(View.GONE);
      adapter.editMode = false;
      adapter.notifyDataSetChanged();
    } else {
      finish();
    }
  }

  private DirectoryAdapter adapter;
  private List<Volume> volumes;
  private List<Chapter> chapters;
  private Book book;

  private void loadVolumes() {
    // The local list is loaded first; if onVolumes is never called, onFinish builds the rows from
    // this list instead.
    volumes = DbHelper.getInstance().findVolumes(book);
    ApiHelper.getInstance().fetchQuickChapters(ownerKey, book.getId(), new DirectoryVolumeCallback());
  }

  @Override public final void reload() {
    super.reload();
    loadVolumes();
  }

  @OnClick(R.id.back) public void onBackClick(View view) {
    finish();
  }

  @OnClick(R.id.download) public void onDownloadClick(View view) {
    // Without login the user is sent to log in. Otherwise edit mode starts with every volume
    // selected, which is why deselectAll is shown and selectAll hidden.
    if (!AccountPrefs.isLoggedIn()) {
      Navigator.openActivity(this, LoginActivity.class);
    } else {
      bottomLayout.setVisibility(View.VISIBLE);
      download.setVisibility(View.GONE);
      confirm.setVisibility(View.VISIBLE);
      selectAll.setVisibility(View.GONE);
      deselectAll.setVisibility(View.VISIBLE);
      back.setVisibility(View.GONE);
      cancel.setVisibility(View.VISIBLE);
      adapter.editMode = true;
      adapter.selectAllVolumes();
      adapter.notifyDataSetChanged();
    }
  }

  @OnClick(R.id.confirm) public void onConfirmClick(View view) {
    bottomLayout.setVisibility(View.GONE);
    download.setVisibility(View.VISIBLE);
    confirm.setVisibility(View.GONE);
    back.setVisibility(View.VISIBLE);
    cancel.setVisibility(View.GONE);
    adapter.editMode = false;
    // This local variable shadows the volumes field and holds the adapter's own selection set.
    Set<Volume> volumes = adapter.selectedVolumes;
    if (volumes != null && volumes.size() > 0) {
      List<Volume> list = new ArrayList<>();
      list.addAll(volumes);
      // Sorting by Volume's natural order queues downloads in that order rather than the set's
      // iteration order.
      Collections.sort(list);
      for (Volume volume : list) {
        // Volumes already downloaded or downloading are skipped. Each queued volume is marked 4 at
        // once, so confirming again does not add it twice.
        if (isDownloadable(volume)) {
          DownloadManager.getInstance().addDownload(volume);
          Logger.warn(className, "post download:" + volume.getTitle());
          adapter.setDownloadState(volume.getId(), 4);
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.cancel) public void onCancelClick(View view) {
    bottomLayout.setVisibility(View.GONE);
    download.setVisibility(View.VISIBLE);
    confirm.setVisibility(View.GONE);
    back.setVisibility(View.VISIBLE);
    cancel.setVisibility(View.GONE);
    adapter.editMode = false;
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.select_all) public void onSelectAllClick(View view) {
    selectAll.setVisibility(View.GONE);
    deselectAll.setVisibility(View.VISIBLE);
    adapter.selectAllVolumes();
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.deselect_all) public void onDeselectAllClick(View view) {
    selectAll.setVisibility(View.VISIBLE);
    deselectAll.setVisibility(View.GONE);
    // Removes each volume row's volume while holding the set's monitor. Only VOLUME rows are
    // visited, so volumes missing from items stay selected.
    synchronized (adapter.selectedVolumes) {
      if (adapter.items != null && adapter.items.size() > 0) {
        for (DirectoryItem item : adapter.items) {
          if (item.getType() == DirectoryItem.Type.VOLUME) {
            adapter.selectedVolumes.remove(item.getVolume());
          }
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Subscribe public void onDownloadError(DownloadEvents.ChapterFileEvent event) {
    Logger.warn(className, "onDownloadError:" + event.volumeId);
    // 5: the server is still packing the volume
    if (event.volumeId == 5) {
      ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_directory_download_error_server_packing);
    } else {
      ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_directory_download_error_server_busy);
    }
    adapter.setDownloadState(event.chapterId, 1);
    adapter.notifyDataSetChanged();
  }

  @Subscribe public void onDownloadFinish(DownloadEvents.VolumeCancelEvent event) {
    adapter.setDownloadState(event.volumeId, 2);
    adapter.notifyDataSetChanged();
  }

  @Subscribe public void onDownloadProgress(DownloadEvents.VolumeProgress event) {
    // Each progress event marks the volume as downloading and keeps the latest event per volume id
    // for the adapter to draw.
    adapter.setDownloadState(event.volumeId, 4);
    adapter.downloadProgresses.put(event.volumeId, event);
    adapter.notifyDataSetChanged();
  }

  private final class AdapterClickHandler implements DirectoryAdapter.OnDirectoryClickListener {

    @Override public final void onItemClick(DirectoryItem item) {
      if (AccountPrefs.isLoggedIn()) {
        // Reuses this screen's own intent extras, so whatever started it, including book, is
        // passed on to ContentActivity along with the clicked chapter and the full flattened
        // chapter list.
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("chapter", item.getChapter());
        extras.putSerializable("chapters", (Serializable) chapters);
        extras.putSerializable("book", book);
        extras.putBoolean("from_chapter", true);
        extras.putBoolean("to_directory_when_finish", false);
        ActivityUtils.startActivityWithSlide(DirectoryActivity.this, ContentActivity.class, extras);
      } else {
        Navigator.openActivity(DirectoryActivity.this, LoginActivity.class);
      }
    }

    @Override public final void onVolumeDownload(Volume volume) {
      if (AccountPrefs.isLoggedIn()) {
        // Queues one volume from its row under the same rule as onConfirmClick: only states 1 or
        // 3, then marked 4.
        if (isDownloadable(volume)) {
          DownloadManager.getInstance().addDownload(volume);
          adapter.setDownloadState(volume.getId(), 4);
          adapter.notifyDataSetChanged();
        }
      } else {
        Navigator.openActivity(DirectoryActivity.this, LoginActivity.class);
      }
    }
  }

  private final class DirectoryVolumeCallback extends VolumeListCallback {

    @Override public final void onRequestStart() {
      showLoading();
    }

    @Override public final void onVolumes(List<Volume> volumes) {
      DirectoryActivity.this.volumes = volumes;
      if (volumes != emptyList) {
        hasChanges = true;
      }
    }

    @Override public final void onFailure(int code, String message) {
      Logger.warn(className, "load volumes fail:code" + code);
    }

    @Override public final void onFinish() {
      // A null or empty list shows the empty state and logs it for analytics; saveBookMeta runs in
      // both cases.
      if (DirectoryActivity.this.volumes != null && DirectoryActivity.this.volumes.size() != 0) {
        List<DirectoryItem> items = new ArrayList<>();
        chapters = new ArrayList<>();
        for (Volume volume : DirectoryActivity.this.volumes) {
          volume.setBookId(book.getId());
          items.add(DirectoryItem.fromVolume(volume));
          // State 4 takes precedence when the download manager already has this volume in
          // progress; otherwise the state comes from getStateByTimestamp.
          adapter.setDownloadState(volume.getId(), isDownloading(volume) ? 4 : getStateByTimestamp(volume));
          if (volume.getChapters() != null && volume.getChapters().size() > 0) {
            for (int i = 0; i < volume.getChapters().size(); i++) {
              Chapter chapter = volume.getChapters().get(i);
              chapter.setBookId(book.getId());
              chapter.setVolumeId(volume.getId());
              // Only each volume's first chapter is flagged. Example: chapters A, B, C give items
              // volume, A(start), B, C, and chapters gets A, B, C.
              if (i == 0) {
                chapter.setIsVolumeStart(true);
              }
              items.add(DirectoryItem.fromChapter(chapter));
              chapters.add(chapter);
            }
          }
        }
        if (hasChanges) {
          // Writes the volumes field just iterated together with the rebuilt chapters, and only
          // after the API delivered a list.
          DbHelper.getInstance().replaceVolumesAndChapters(book, volumes, chapters);
        }
        adapter.items = items;
        adapter.notifyDataSetChanged();
        showContent();
      } else {
        showEmpty();
        EmptyContentAnalytics.logEmptyVolume(getApplicationContext(), book);
      }
      DbHelper.getInstance().saveBookMeta(book.getId());
    }
  }

  // Download states: 1 not downloaded, 2 downloaded, 3 update available, 4 downloading
  private int getStateByTimestamp(Volume remote) {

    // A volume counts as not downloaded unless both a task and a local volume record exist. Then
    // timeStamp decides: with timeStamp 1000, updatedTime 1000 gives 2, and updatedTime 1200 gives
    // 3.
    VolumeTask task = DbHelper.getInstance().findVolumeTask(remote.getId());
    if (task == null) {
      return 1;
    }

    Volume localVolume = DbHelper.getInstance().findVolume(remote.getId());
    if (localVolume == null) {
      return 1;
    }

    if (task.timeStamp >= remote.getUpdatedTime()) {
      return 2;
    }
    return 3;
  }

  private boolean isDownloading(Volume remote) {
    return DownloadManager.getInstance().isDownloading(remote);
  }

  private boolean isDownloadable(Volume volume) {
    // Only states 1 and 3 allow queueing, so downloaded (2) and downloading (4) volumes are never
    // queued again.
    int state = adapter.downloadStates.get(volume.getId());
    return state == 1
        || state == 3;
  }
}
