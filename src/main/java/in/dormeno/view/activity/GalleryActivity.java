/*
 * Lets the user pick images from the device's media store, grouped by folder. setupStatusBar reads
 * every image row newest first and builds an "all" group plus one group per bucket name. It sorts
 * the groups and feeds their labels to the spinner, whose index then picks the group the grid
 * shows. Selection lives in the adapter's selectedItems set, seeded from the "media_list" extra,
 * and each add or remove relabels the confirm button. Confirm returns the selection as a sorted
 * list in "media_set" with RESULT_OK, while back finishes without setting a result.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.GalleryAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.Media;
import in.dormeno.model.bean.MediaGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryActivity extends BaseActivity {
  /**
   * Any spinner selection rebuilds the grid from the group at that index.
   */
  private final class BucketSelectListener implements MaterialSpinner.OnItemSelectedListener<String> {
    private BucketSelectListener() {
    }

    @Override
    public final void onItemSelected(MaterialSpinner view, int position, long id, String item) {
      GalleryActivity.this.refreshGrid();
    }
  }

  private final class SelectionChangeListener implements GalleryAdapter.SelectionListener {
    private SelectionChangeListener() {
    }

    @Override
    public final void onItemAdded() {
      // No selected items shows the plain confirm text; otherwise the finish string is formatted
      // with the count and the fixed value 6, so three picks pass 3 and 6.
      int count = GalleryActivity.this.galleryAdapter.selectedItems.size();
      if (count == 0) {
        GalleryActivity.this.confirm.setText(R.string.common_confirm);
      } else {
        GalleryActivity.this.confirm.setText(GalleryActivity.this.getString(R.string.activity_gallery_finish, new Object[]{Integer.valueOf(count), Integer.valueOf(6)}));
      }
    }

    /**
     * Uses the same label rule as onItemAdded.
     */
    @Override
    public final void onItemRemoved() {
      int count = GalleryActivity.this.galleryAdapter.selectedItems.size();
      if (count == 0) {
        GalleryActivity.this.confirm.setText(R.string.common_confirm);
      } else {
        GalleryActivity.this.confirm.setText(GalleryActivity.this.getString(R.string.activity_gallery_finish, new Object[]{Integer.valueOf(count), Integer.valueOf(6)}));
      }
    }
  }

  /**
   * Groups in spinner order; the spinner's selected index is used directly as an index into this
   * list.
   */
  private List<MediaGroup> buckets;
  @Bind(R.id.confirm)
  TextView confirm;
  GalleryAdapter galleryAdapter;
  @Bind(R.id.gallery_grid)
  GridView galleryGrid;
  private GalleryAdapter.SelectionListener selectionListener;
  @Bind(R.id.spinner)
  MaterialSpinner spinner;
  private List<Media> selectedMedia;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery);
  }

  @Override
  protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);
    galleryAdapter = new GalleryAdapter(getApplicationContext());
    this.selectionListener = new SelectionChangeListener();
    this.galleryAdapter.listener = this.selectionListener;
    this.galleryGrid.setAdapter(this.galleryAdapter);
    Cursor cursor = null;
    String[] projection = new String[]{"_data", "_id", "bucket_display_name", "datetaken"};
    // Local map keyed by bucket name; it shadows the field of the same name until the field is
    // rebuilt below.
    Map<String, List<Media>> buckets = new HashMap();
    List<Media> all = new ArrayList();
    Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String str = "datetaken";
    // Any exception stops the scan, the groups are then built from the rows read so far, and the
    // cursor is closed in finally either way.
    try {
      // Sorted by date taken, newest first, so each group's list keeps that order as rows are
      // appended.
      cursor = this.getContentResolver().query(images, projection, null, null, "datetaken DESC");
      if (cursor.moveToFirst()) {
        int bucketColumn = cursor.getColumnIndex("bucket_display_name");
        int dateColumn = cursor.getColumnIndex(str);
        int pathColumn = cursor.getColumnIndex("_data");
        int idColumn = cursor.getColumnIndex("_id");
        do {
          String bucket =  cursor.getString(bucketColumn);
          long date = cursor.getLong(dateColumn);
          String path = cursor.getString(pathColumn);
          int id = cursor.getInt(idColumn);
          Media media = new Media();
          media.setPath(path);
          media.setBucket(bucket);
          media.setTime(date);
          media.setMediaId(id);
          all.add(media);
          // The same Media object goes into both all and its bucket's list; a bucket seen for the
          // first time gets a fresh list.
          List<Media> bucketList = buckets.containsKey(bucket) ? (List) buckets.get(bucket) : new ArrayList();
          bucketList.add(media);
          buckets.put(bucket, bucketList);
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    // The all group is added first, but its final position comes from MediaGroup's natural
    // ordering in the sort below.
    this.buckets = new ArrayList();
    MediaGroup position = new MediaGroup();
    position.name = getString(R.string.activity_gallery_all);
    position.media = all;
    this.buckets.add(position);
    for (String key : buckets.keySet()) {
      MediaGroup bucket2 = new MediaGroup();
      bucket2.name = key;
      bucket2.media = (List) buckets.get(key);
      this.buckets.add(bucket2);
    }
    Collections.sort(this.buckets);
    // Spinner labels are built from the sorted list before refreshGrid reads the selected index,
    // which keeps the two aligned.
    setupBucketSpinner();
    refreshGrid();
    // Items the caller already chose go straight into the adapter's selection set after the grid
    // is filled.
    this.selectedMedia = (List) getIntent().getSerializableExtra("media_list");
    if (this.selectedMedia != null) {
      this.galleryAdapter.selectedItems.addAll(this.selectedMedia);
    }
  }

  private void setupBucketSpinner() {
    List<String> names = new ArrayList();
    for (MediaGroup bucketDesc : this.buckets) {
      // Each label is formatted from the group name and its media count, so a group of 12 images
      // passes its name and 12.
      names.add(getString(R.string.activity_gallery_bucket,new Object[]{bucketDesc.name, Integer.valueOf(bucketDesc.media.size())}));
    }
    spinner.setItems(names);
    spinner.setOnItemSelectedListener(new BucketSelectListener());
    Logger.warn(className, "select bucket:" + spinner.getSelectedIndex());
  }

  private void refreshGrid() {
    // Replaces the grid's items with the selected group's list and asks the grid to redraw.
    galleryAdapter.setItems(buckets.get(spinner.getSelectedIndex()).media);
    galleryAdapter.notifyDataSetChanged();
  }

  @OnClick({R.id.confirm})
  public void onConfirmClick(View view) {
    Set<Media> selectedItems = galleryAdapter.selectedItems;
    // The set is copied into a list so it can be sorted by Media's natural ordering and passed as
    // a Serializable ArrayList extra.
    List<Media> selectedItemsList = new ArrayList();
    for (Media item : selectedItems) {
      selectedItemsList.add(item);
    }
    Collections.sort(selectedItemsList);
    Intent result = new Intent();
    result.putExtra("media_set", (Serializable) selectedItemsList);
    // -1 is Activity.RESULT_OK; the caller reads the picks from "media_set".
    setResult(-1, result);
    finish();
  }

  @OnClick({R.id.back})
  public void onBackClick(View view) {
    finish();
  }
}
