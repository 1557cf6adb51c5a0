/*
 * Shows a list of countries to pick from and hands the chosen one back to the caller.
 * setupStatusBar builds a CountryAdapter and attaches it with a vertical layout and dividers. It
 * then fills the adapter with one flat list: a header row, the common countries, a second header
 * and then every country, each read from paired string-array resources. Tapping a country reaches
 * CountrySelectListener, which returns it and finishes; the back view finishes without setting a
 * result.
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
import in.dormeno.control.adapter.CountryAdapter;
import in.dormeno.model.bean.Country;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {
    CountryAdapter adapter;
    @Bind(R.id.country_recycler)
    RecyclerView countryRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Uses countryRecycler, so the views must already be bound when this runs.
        this.adapter = new CountryAdapter(getApplicationContext());
        CountryAdapter countryAdapter = this.adapter;
        countryAdapter.listener = new CountrySelectListener();
        this.countryRecycler.setAdapter(this.adapter);
        this.countryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.countryRecycler.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        // Example: with 3 common countries and 200 in all, the list holds 205 rows: a header, 3
        // common rows, a header and 200 rows.
        List<Country> countries = new ArrayList<>();
        String[] commonChinese = getResources().getStringArray(R.array.common_country_chinese);
        String[] commonDigit = getResources().getStringArray(R.array.common_country_code);
        // Type 1 is a section header, type 2 a selectable country
        Country country = new Country();
        country.setType(1);
        country.setAlpha(getString(R.string.activity_select_country_common));
        countries.add(country);
        // Names and codes are paired by index, so the code array must be at least as long as the
        // name array or this loop throws.
        for (int i = 0; i < commonChinese.length; i++) {
            country = new Country();
            country.setType(2);
            country.setChinese(commonChinese[i]);
            country.setCountryCode(commonDigit[i]);
            countries.add(country);
        }
        String[] chinese = getResources().getStringArray(R.array.country_chinese);
        String[] digit = getResources().getStringArray(R.array.country_code);
        country = new Country();
        country.setType(1);
        country.setAlpha(getString(R.string.activity_select_country_all));
        countries.add(country);
        // The full list repeats any country already shown under the common header, because the two
        // arrays are read independently.
        for (int i2 = 0; i2 < chinese.length; i2++) {
            country = new Country();
            country.setType(2);
            country.setChinese(chinese[i2]);
            country.setCountryCode(digit[i2]);
            countries.add(country);
        }
        // The whole list is assigned at once, so a single notifyDataSetChanged redraws every row.
        this.adapter.countries = countries;
        this.adapter.notifyDataSetChanged();
    }

    @OnClick({2131558550})
    public void onBackClick(View view) {
        finish();
    }

    private final class CountrySelectListener implements CountryAdapter.OnCountryClickListener {
        private CountrySelectListener() {
        }

        @Override
        public final void onCountrySelected(Country country) {
            Intent intent = new Intent();
            // The caller reads the picked Country from the "country" extra.
            intent.putExtra("country", country);
            // -1 is Activity.RESULT_OK.
            SelectCountryActivity.this.setResult(-1, intent);
            SelectCountryActivity.this.finish();
        }
    }
}
