/*
 * Screen for picking assemblies from the server's active list. setupStatusBar builds the list and
 * then requests the assemblies. AssemblyLoadCallback switches between the loading, content and
 * empty states and fills the adapter. Confirm returns whatever the adapter holds as selected, and
 * tapping an entry opens its detail screen.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.SelectAssemblyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.widget.ListDividerDecoration;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * 选择系列列表
 */
public class SelectAssemblyActivity extends BaseActivity {

  @Bind(R.id.category_recycler) RecyclerView categoryRecycler;

  AssemblyLoadCallback loadCallback;
  SelectAssemblyAdapter assemblyAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_category);
  }


  /**
   * The adapter, layout manager and callbacks are set up before loadCategories, so the response
   * has somewhere to go.
   */
  @Override protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);

    assemblyAdapter = new SelectAssemblyAdapter();
    categoryRecycler.setAdapter(assemblyAdapter);
    categoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    categoryRecycler.addItemDecoration(new ListDividerDecoration(getApplicationContext()));

    loadCallback = new AssemblyLoadCallback();
    assemblyAdapter.listener = new AssemblyClickListener();

    loadCategories();
  }

  private void loadCategories() {
    ApiHelper.getInstance().fetchActiveAssemblies(className, loadCallback);
  }

  /**
   * Retrying repeats the same request through the shared loadCallback.
   */
  @Override public final void reload() {
    super.reload();
    loadCategories();
  }

  @OnClick(R.id.confirm) public void onConfirmClick(View view) {
    Set<Assembly> assemblies = assemblyAdapter.selectedAssemblies;
    Intent data = new Intent();
    // With nothing selected the result is still RESULT_OK, just without the assembly extra, so
    // callers must check for it.
    if (assemblies != null && assemblies.size() > 0) {
      data.putExtra("assembly", (Serializable) assemblies);
    }

    setResult(RESULT_OK, data);

    finish();
  }

  @OnClick(R.id.back) public void onBackClick(View view) {
    finish();
  }

  private final class AssemblyLoadCallback extends AssemblyListCallback {

    @Override public final void onRequestStart() {
      showLoading();
    }

    @Override public final void onAssemblies(List<Assembly> data) {
      // Only a non-empty reply replaces the list, and it clears earlier selections too. An empty
      // or null reply shows the empty state and keeps the old items in the adapter.
      if (data != null && data.size() > 0) {
        assemblyAdapter.assemblies.clear();
        assemblyAdapter.selectedAssemblies.clear();
        assemblyAdapter.assemblies.addAll(data);
        assemblyAdapter.notifyDataSetChanged();
        showContent();
      } else {
        showEmpty();
      }
    }

    /**
     * Failures are logged without the status or body and are shown the same way as an empty list.
     */
    @Override public final void onFailure(int statusCode, String response) {
      Logger.error(className, "load category fail");
      showEmpty();
    }
  }

  private final class AssemblyClickListener implements SelectAssemblyAdapter.OnAssemblySelectedListener {

    /**
     * Passes the tapped assembly to AssemblyDetailActivity under the assembly extra.
     */
    @Override public final void onAssemblySelected(Assembly assembly) {
      Bundle extras = new Bundle();
      extras.putSerializable("assembly", assembly);
      Navigator.openActivityWithExtras(SelectAssemblyActivity.this, AssemblyDetailActivity.class,
          extras);
    }
  }
}
