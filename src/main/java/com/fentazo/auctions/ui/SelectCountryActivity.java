package com.fentazo.auctions.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.auth0.android.lock.adapters.Country;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import countrypicker.CountryAdapter;

/**
 * Lists the countries, narrowed by the search field, and answers the picked one to the screen
 * that started it (request 159) as "key_country_name" and "key_country_code".
 */
public class SelectCountryActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, TextWatcher {

    public static final String KEY_COUNTRY_NAME = "key_country_name";
    public static final String KEY_COUNTRY_CODE = "key_country_code";

    private CountryAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_select_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_country_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The dialling codes come from the country list of the phone number picker.
        ArrayList<Country> countries = new ArrayList<>();
        for (CCPCountry country : CCPCountry.getLibraryMasterCountryList(this, CountryCodePicker.Language.ENGLISH)) {
            countries.add(new Country(country.getNameCode().toUpperCase(Locale.US), "+" + country.getPhoneCode()));
        }
        Collections.sort(countries);

        adapter = new CountryAdapter(this, countries);
        ListView list = (ListView) findViewById(R.id.country_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.country_search)).addTextChangedListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Country country = (Country) adapter.getItem(position);
        Intent result = new Intent();
        result.putExtra(KEY_COUNTRY_NAME, country.a());
        result.putExtra(KEY_COUNTRY_CODE, country.c);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.filter.filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
