/*
 * Lets the user pick one volume of the book whose id arrives in the "book_id" extra, with 0 when
 * it is missing. The volumes are fetched from ApiV4Helper in setupStatusBar, and the callback
 * switches the screen between its loading, empty and content states. The first volume is selected
 * in advance. Confirm returns the selected volume under "postToVolume" with RESULT_OK, and back
 * closes without a result.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.VolumeV4ListCallback;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.adapter.VolumeV4Adapter;
import in.dormeno.model.bean.VolumeV4;

import java.util.List;

public class NewSelectPublishVolumeActivity extends BaseActivity {
    @Bind(R.id.volume_list)
    ListView volumeList;

    int bookId;
    VolumeV4Adapter volumeAdapter;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_publish_volume);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        bookId = getIntent().getIntExtra("book_id", 0);

        volumeAdapter = new VolumeV4Adapter(getApplicationContext());
        volumeList.setAdapter(volumeAdapter);

        // The fetch is tied to ownerKey from the base activity. Its callback drives the loading,
        // empty and content states below.
        ApiV4Helper.getInstance().fetchVolume(ownerKey, bookId, new VolumeLoadCallback());
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        VolumeV4 selectedVolume = volumeAdapter.selectedVolume;
        // Nothing happens on confirm while no volume is selected, such as after a failed or empty
        // load.
        if (selectedVolume != null) {
            Intent result = new Intent();
            result.putExtra("postToVolume", selectedVolume);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private final class VolumeLoadCallback extends VolumeV4ListCallback {
        @Override
        public final void onStart() {
            showLoading();
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            showEmpty();
        }

        @Override
        public final void onVolumesV4(List<VolumeV4> volumes) {
            // A null list and an empty list both show the empty state.
            if (volumes == null || volumes.size() == 0) {
                showEmpty();
            } else {
                volumeAdapter.setItems(volumes);
                // The first volume is selected in advance, so confirm works without a tap on the
                // list.
                volumeAdapter.selectedVolume = volumes.get(0);
                volumeAdapter.notifyDataSetChanged();
                showContent();
            }
        }
    }
}
