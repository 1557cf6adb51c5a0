/*
 * Lists assemblies, either regular ones or subjects depending on an intent flag, and opens a
 * detail screen for the tapped entry. Setup configures the adapter and starts a fetch whose
 * callback moves the screen through a loading, empty or content state. Setup and item clicks both
 * set the adapter's reference time.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.adapter.AssemblyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Assembly;

import java.io.Serializable;
import java.util.List;

public class AssemblyActivity extends BaseActivity {
    @Bind(R.id.assembly_list)
    ListView assemblyList;
    @Bind(R.id.title)
    TextView title;
    AssemblyListCallback loadCallback;
    AssemblyAdapter assemblyAdapter;
    boolean isSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        isSubject = getIntent().getBooleanExtra("is_subject", false);
        title.setText(isSubject ? R.string.activity_assembly_title_subject : R.string.activity_assembly_title);
        loadCallback = new LoadCallback();
        assemblyAdapter = new AssemblyAdapter(this.getApplicationContext());
        assemblyAdapter.hideStatus = isSubject;
        assemblyList.setAdapter(assemblyAdapter);
        // The adapter receives the previously stored time before that stored value is overwritten
        // with now. Reversing these two lines would hand it the current time instead.
        assemblyAdapter.referenceTime = SettingsPrefs.getInstance().getAssemblyTime();
        SettingsPrefs.getInstance().setAssemblyTime(System.currentTimeMillis());
        ApiHelper.getInstance().fetchActivityByFlag(ownerKey, isSubject, loadCallback);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnItemClick(R.id.assembly_list)
    public void onAssemblyListClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping any row resets the reference time to now and redraws the list before leaving the
        // screen.
        assemblyAdapter.referenceTime = System.currentTimeMillis();
        assemblyAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        // The tapped item and the subject flag travel to the detail screen as serializable extras.
        bundle.putSerializable("assembly", (Serializable) assemblyAdapter.getItems().get(position));
        bundle.putSerializable("is_subject", isSubject);
        Navigator.openActivityWithExtras(this, AssemblyDetailActivity.class, bundle);
    }

    private final class LoadCallback extends AssemblyListCallback {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onAssemblies(List<Assembly> assemblies) {
            // A null or empty list shows the empty state and leaves the adapter's previous items
            // untouched.
            if (assemblies == null || assemblies.size() == 0) {
                showEmpty();
                return;
            }

            assemblyAdapter.setItems(assemblies);
            assemblyAdapter.notifyDataSetChanged();
            showContent();
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            // A failed fetch is logged with its status and message and then shown as empty, the
            // same as an empty result.
            Logger.warn(className, "load assembly fail:" + statusCode + " " + message);
            showEmpty();
        }
    }
}
