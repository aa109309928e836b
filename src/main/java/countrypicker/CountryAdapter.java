/*
 * Shows countries as list rows, each row filling two text views from a Country. The rows come from
 * items, which CountryFilter replaces with its matches while keeping the full original list for
 * itself.
 */
package countrypicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.auth0.android.lock.adapters.Country;

import java.util.ArrayList;
import java.util.List;

public final class CountryAdapter extends BaseAdapter {
  @NonNull public final CountryFilter filter;
  @NonNull public final Context context;

  public List<Country> items;

  public CountryAdapter(@NonNull Context context, @NonNull ArrayList<Country> countries) {
    this.context = context;
    // This is a copy, so replacing or changing items leaves the list handed to the filter
    // untouched.
    items = new ArrayList<>(countries);
    filter = new CountryFilter(this, countries);
  }

  @Override public final int getCount() {
    return items.size();
  }

  @Override public final Object getItem(int i) {
    return items.get(i);
  }

  @Override public final long getItemId(int i) {
    // The id is just the position, so it does not stay with a country across filtering.
    return i;
  }

  @Override public final View getView(int index, View view, ViewGroup viewGroup) {
    Country item = items.get(index);
    // Recycled rows are reused, and a row is inflated only when no view is passed in. attachToRoot
    // is false so the row is returned unattached for the list to place.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.com_auth0_lock_passwordless_item_country_code, viewGroup, false);
    }

    TextView countryNameTextView = view.findViewById(R.id.com_auth0_lock_passwordless_sms_country_name_text_view);
    countryNameTextView.setText(item.a());
    TextView countryCodeTextView = view.findViewById(R.id.com_auth0_lock_passwordless_sms_country_code_text_view);
    countryCodeTextView.setText(item.d);
    return view;
  }
}
