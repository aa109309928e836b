/*
 * Matches countries against a text query and publishes the matches into the adapter's items,
 * telling the adapter to refresh or invalidate.
 */
package countrypicker;

import android.widget.Filter;

import androidx.annotation.NonNull;

import com.auth0.android.lock.adapters.Country;

import java.util.ArrayList;
import java.util.List;

public final class CountryFilter extends Filter {
  public final List countries;
  public final CountryAdapter adapter;

  public CountryFilter(CountryAdapter adapter, ArrayList countries) {
    this.adapter = adapter;
    this.countries = countries;
  }

  @NonNull
  @Override
  public FilterResults performFiltering(CharSequence query) {
    final String lowerCaseQuery = query.toString().toLowerCase();
    final FilterResults results = new FilterResults();
    // The search always runs over the full list given at construction, so widening a query brings
    // back entries an earlier query removed. An empty query matches every country, because every
    // string contains "".
    List<Country> filteredCountries = new ArrayList<>(countries.size());

    for (Country country : (List<Country>) countries) {
      // The match is a case-insensitive substring test on either a() or c, so "ger" matches a
      // value such as "Germany".
      if (country.a().toLowerCase().contains(lowerCaseQuery) || country.c.toLowerCase().contains(lowerCaseQuery)) {
        filteredCountries.add(country);
      }
    }

    results.values = filteredCountries;
    results.count = filteredCountries.size();

    return results;
  }

  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    adapter.items = (List<Country>) results.values;

    // With no matches the adapter is invalidated instead of refreshed.
    if (results.count > 0) {
      adapter.notifyDataSetChanged();
    }

    else {
      adapter.notifyDataSetInvalidated();
    }
  }
}
