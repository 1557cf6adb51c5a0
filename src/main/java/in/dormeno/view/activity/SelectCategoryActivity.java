/*
 * Screen for picking book categories. After setupStatusBar prepares the list, it issues a GET for
 * the category list. CategoryLoadCallback keeps only the categories flagged as submit, stores them
 * in the local database and shows them, or else shows the empty state. Confirm hands the adapter's
 * selected categories back to the caller.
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
import in.dormeno.control.api.callback.CategoryListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.SelectCategoryAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.DormeNoCategory;
import in.dormeno.view.widget.ListDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择分类列表
 */
public class SelectCategoryActivity extends BaseActivity {

  @Bind(R.id.category_recycler) RecyclerView categoryRecycler;

  CategoryLoadCallback loadCallback;
  SelectCategoryAdapter categoryAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_category);
  }


  @Override protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);

    categoryAdapter = new SelectCategoryAdapter();
    categoryRecycler.setAdapter(categoryAdapter);
    categoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    categoryRecycler.addItemDecoration(new ListDividerDecoration(getApplicationContext()));

    loadCallback = new CategoryLoadCallback();

    loadCategories();
  }

  private void loadCategories() {
    // limit=99999 asks for up to 99999 items in a single request.
    ApiHelper.getInstance()
        .requestGet(className, ApiUrls.getCategoryUrl() + "/?limit=99999", loadCallback);
  }

  /**
   * Retrying repeats the request with the same loadCallback.
   */
  @Override public final void reload() {
    super.reload();
    loadCategories();
  }

  @OnClick(R.id.confirm) public void onConfirmClick(View view) {
    Set<DormeNoCategory> categories = categoryAdapter.selectedCategories;
    Intent data = new Intent();
    // An empty selection still returns RESULT_OK, only without the category extra.
    if (categories != null && categories.size() > 0) {
      data.putExtra("category", (Serializable) categories);
    }

    setResult(RESULT_OK, data);

    finish();
  }

  @OnClick(R.id.back) public void onBackClick(View view) {
    finish();
  }

  private final class CategoryLoadCallback extends CategoryListHandler {

    @Override public final void onRequestStart() {
      showLoading();
    }

    @Override public final void onCategories(List<DormeNoCategory> data) {
      // Filtering happens before saving, so only submit categories reach the database. For
      // example, if three arrive and one is flagged submit, one is stored and shown.
      List<DormeNoCategory> categories = new ArrayList<>();
      for (DormeNoCategory category : data) {
        // filter submit category
        if (category.isSubmit()) {
          categories.add(category);
        }
      }

      // A reply with none flagged counts as empty and leaves the adapter's old items untouched. A
      // non-empty one also clears previous selections.
      if (categories.size() > 0) {
        DbHelper.getInstance().saveAll(categories);

        categoryAdapter.categories.clear();
        categoryAdapter.selectedCategories.clear();
        categoryAdapter.categories.addAll(categories);
        categoryAdapter.notifyDataSetChanged();
        showContent();
      } else {
        showEmpty();
      }
    }

    /**
     * The status code and body are not logged, and a failure looks the same as an empty list.
     */
    @Override public final void onFailure(int statusCode, String response) {
      Logger.error(className, "load category fail");
      showEmpty();
    }
  }
}
