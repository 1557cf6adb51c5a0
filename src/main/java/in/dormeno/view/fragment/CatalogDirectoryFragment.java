/*
 * Shows a book's table of contents as volumes with their chapters, and opens a chapter in
 * ContentActivity when it is tapped. The arguments carry the book, a local flag and, optionally,
 * the volume list and paid chapter ids. setupViews fills the header and creates the adapter. In
 * local mode it rebuilds the volume list from finished download tasks before calling
 * loadDirectory. loadDirectory flattens the volumes into adapter rows and chooses which volumes
 * start expanded. restoreHistory then marks the last read chapter, and the theme setting colours
 * the header.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.Volume;
import in.dormeno.module.download.ChapterTask;
import in.dormeno.view.activity.ContentActivity;
import in.dormeno.view.adapter.CatalogDirectoryAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogDirectoryFragment extends BaseFragment {
  /**
   * These four fields are filled by CatalogDirectoryFragment$$ViewBinder and set back to null on
   * unbind.
   */
  @Bind(R.id.directory_list) ListView directoryList;
  @Bind(R.id.tv_book_name) TextView tvBookName;
  @Bind(R.id.tv_update_time) TextView tvUpdateTime;
  @Bind(R.id.ll_content) LinearLayout llContent;

  private Book book;
  private boolean shouldCache;
  /**
   * Read from arguments, or replaced in local mode. loadDirectory needs it to be non-null.
   */
  public List<Volume> volumes;
  /**
   * The flat chapter list in directory order, rebuilt by each loadDirectory call. Local chapter
   * clicks pass it on to ContentActivity.
   */
  private List<Chapter> chapters;
  public Set<Integer> payChapters;
  public CatalogDirectoryAdapter adapter;
  private boolean local;

  public CatalogDirectoryFragment() {
  }

  /**
   * A null local would throw when unboxed by putBoolean. With no volumes argument, setupViews only
   * loads a directory in local mode.
   */
  public static CatalogDirectoryFragment newInstance(Book book, Boolean local) {
    CatalogDirectoryFragment fragment = new CatalogDirectoryFragment();
    Bundle args = new Bundle();
    args.putSerializable("book", book);
    args.putBoolean("local", local);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The volumes and paid ids are stored as Serializable and read back in onCreate under the
   * "volumes" and "paychapters" keys.
   */
  public static CatalogDirectoryFragment newInstance(Book book, Boolean local,
      ArrayList<Volume> volume, HashSet pays) {
    CatalogDirectoryFragment fragment = new CatalogDirectoryFragment();
    Bundle args = new Bundle();
    args.putSerializable("book", book);
    args.putBoolean("local", local);
    args.putSerializable("volumes", volume);
    args.putSerializable("paychapters", pays);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBusHelper.getInstance().register(this);
    if (getArguments() != null) {
      book = (Book) getArguments().getSerializable("book");
      local = getArguments().getBoolean("local", false);
      volumes = (List<Volume>) getArguments().getSerializable("volumes");
      payChapters = (HashSet<Integer>) getArguments().getSerializable("paychapters");
    }
  }

  @Override public void onDestroyView() {
    EventBusHelper.getInstance().unregister(this);
    // Any requests still pending are cancelled by this fragment's hash code on both API helpers.
    ApiHelper.getInstance().cancelAll(hashCode());
    ApiV4Helper.getInstance().cancelRequests(hashCode());
    super.onDestroyView();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    return inflater.inflate(R.layout.fragment_catalog_directory, container, false);
  }

  @Override protected final void setupViews(Bundle state) {
    super.setupViews(state);
    tvBookName.setText(book.getTitle());
    tvUpdateTime.setText(DisplayFormatter.formatUpdateTime(book.getUpdatedTime()));
    adapter = new CatalogDirectoryAdapter(getContext(), book);
    directoryList.setAdapter(adapter);
    adapter.chapterClickListener = new ChapterClickHandler();

    // Local mode ignores any volumes passed in arguments. Example: finished tasks for chapters 1
    // (volume A) and 3 (volume B), with stored volumes A[1,2], B[3] and C[4]. This keeps A[1] and
    // B[3] and drops C.
    if (local) {
      // keep only the volumes and chapters that have been downloaded
      List<Volume> localVolumes;
      if (book == null) {
        localVolumes = null;
      } else {
        // With no finished tasks there is nothing local to show, so volumes ends up null and no
        // directory is loaded.
        List<ChapterTask> tasks = DbHelper.getInstance().findFinishedChapterTasks(book);
        if (tasks.size() == 0) {
          localVolumes = null;
        } else {
          Set volumeIds = new HashSet<>();
          Set chapterIds = new HashSet<>();
          for (ChapterTask task : tasks) {
            volumeIds.add(task.getVolumeId());
            chapterIds.add(task.getChapterId());
          }
          localVolumes = new ArrayList<>();
          List<Volume> allVolumes = DbHelper.getInstance().findVolumes(book);
          if (allVolumes != null && allVolumes.size() != 0) {
            for (Volume vol : allVolumes) {
              if (volumeIds.contains(vol.getId())) {
                localVolumes.add(vol);
                if (vol.getChapters() != null && vol.getChapters().size() > 0) {
                  List<Chapter> missing = new ArrayList<>();
                  for (Chapter chapter : vol.getChapters()) {
                    if (!chapterIds.contains(chapter.getId())) {
                      missing.add(chapter);
                    }
                  }
                  // Removes the missing chapters directly from the chapter list of the Volume
                  // returned by DbHelper.
                  vol.getChapters().removeAll(missing);
                }
              }
            }
          } else {
            localVolumes = null;
          }
        }
      }
      volumes = localVolumes;
      if (volumes != null) {
        loadDirectory();
      }
    } else {
      if (volumes != null) {
        loadDirectory();
      }
      // Paid chapter ids are only handed to the adapter in the non-local branch.
      if (payChapters != null) {
        adapter.addPaidChapterIds(payChapters);
      }
    }
    restoreHistory();
    // Only theme values 1 to 4 change colours. Any other value keeps the layout's own colours.
    int theme = SettingsPrefs.getInstance(getContext()).getTheme();
    switch (theme) {
      case 2:
        llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.catalog_volume_content_black));
        tvBookName.setTextColor(ContextCompat.getColor(getContext(), R.color.catalog_book_name_gray));
        break;
      case 3:
        llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.catalog_volume_content_blue));
        tvBookName.setTextColor(ContextCompat.getColor(getContext(), R.color.catalog_book_name_black));
        break;
      case 1:
        llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.catalog_volume_content_gray));
        tvBookName.setTextColor(ContextCompat.getColor(getContext(), R.color.catalog_book_name_black));
        break;
      case 4:
        llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.catalog_volume_content_pink));
        tvBookName.setTextColor(ContextCompat.getColor(getContext(), R.color.catalog_book_name_black));
        break;
    }

  }

  /**
   * Flattens the volumes into adapter rows, each volume row followed by its chapters. Example:
   * A[1,2], B[3] gives rows A,1,2,B,3 and chapters [1,2,3], with 1 and 3 flagged as volume starts.
   * Book and volume ids are stamped onto each item on the way.
   */
  public final void loadDirectory() {
    List<DirectoryItem> items = new ArrayList<>();
    chapters = new ArrayList<>();
    for (Volume vol : volumes) {
      vol.setBookId(book.getId());
      items.add(DirectoryItem.fromVolume(vol));
      if (vol.getChapters() != null && vol.getChapters().size() > 0) {
        for (int i = 0; i < vol.getChapters().size(); i++) {
          Chapter chapter = vol.getChapters().get(i);
          chapter.setBookId(book.getId());
          chapter.setVolumeId(vol.getId());
          if (i == 0) {
            chapter.setIsVolumeStart(true);
          }
          items.add(DirectoryItem.fromChapter(chapter));
          chapters.add(chapter);
        }
      }
    }
    // shouldCache is only read here, so the database write happens only when it is true.
    if (shouldCache) {
      DbHelper.getInstance().replaceVolumesAndChapters(book, volumes, chapters);
    }
    // The adapter gets its rows before the expansion step reads adapter.volumes.
    adapter.setItems(items);
    adapter.notifyDataSetChanged();

    // The last volume always starts expanded. Added to it is either the volume of the history
    // chapter or, with no history, the first volume. For A, B with no history, both start
    // expanded.
    Set<Integer> expandedVolumes = new HashSet<>();
    List<DirectoryItem> items0 = adapter.volumes;
    if (items0 != null && items0.size() > 0) {
      expandedVolumes.add(items0.get(items0.size() - 1).getVolume().getId());
    }
    History history = DbHelper.getInstance().findHistory(book.getId());
    if (history != null) {
      // If the history chapter is not found, only the last volume is expanded.
      Chapter chapter = DbHelper.getInstance().findChapter(history.getChapterId());
      if (chapter != null) {
        expandedVolumes.add(chapter.getVolumeId());
      }
    } else if (items0 != null && items0.size() > 0) {
      expandedVolumes.add(items0.get(0).getVolume().getId());
    }

    adapter.setExpandedVolumes(expandedVolumes);
    adapter.notifyDataSetChanged();
  }

  /**
   * Highlights the chapter saved in reading history. With no history, the selection is left
   * untouched.
   */
  public final void restoreHistory() {
    History history = DbHelper.getInstance().findHistory(book.getId());
    if (history != null) {
      adapter.selectedChapterId = history.getChapterId();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Both branches finish the current activity and reuse this fragment's own argument bundle as the
   * extras. Any keys already in it, such as "local" or "volumes", travel along too.
   */
  private final class ChapterClickHandler implements CatalogDirectoryAdapter.OnChapterClickListener {
    @Override public final void onChapterClick(Chapter chapter) {
      if (chapter != null) {
        if (local) {
          getActivity().finish();
          Bundle bundle = getArguments();
          // Local reading gets the chapter itself plus the full chapter list from loadDirectory.
          bundle.putSerializable("chapter", chapter);
          bundle.putSerializable("chapters", (Serializable) chapters);
          bundle.putSerializable("book", book);
          bundle.putBoolean("from_chapter", true);
          bundle.putBoolean("to_directory_when_finish", false);
          bundle.putBoolean("local", true);
          ActivityUtils.startActivityWithSlide(getActivity(), ContentActivity.class, bundle);
        } else {
          getActivity().finish();
          Bundle bundle = getArguments();
          // Online reading passes only the chapter id, flagged with "from_lazy_chapter".
          bundle.putBoolean("from_lazy_chapter", true);
          bundle.putInt("lazy_chapter_id", chapter.getId());
          bundle.putSerializable("book", book);
          bundle.putBoolean("to_directory_when_finish", false);
          ActivityUtils.startActivityWithSlide(getActivity(), ContentActivity.class, bundle);
        }
      }
    }
  }

}
