/*
 * Sell step that lists the server's categories and moves to the next page when one is tapped. The
 * GetCategoriesJob starts once, in onCreate, and the fragment stays registered on the EventBus
 * until onDestroy. Because of that, a response or an error can arrive while no view exists. The
 * list is then only rebuilt once the view is back. The chosen category is kept as the checked flag
 * on its CategorySummaryEntry, not in the list view.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.auctions.event.GetCategoriesErrorEvent;
import com.fentazo.auctions.event.GetCategoriesResponseEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.job.auction.GetCategoriesJob;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Sell step listing the server's categories (through GetCategoriesJob); picking one moves on to
 * the photos. The pick is marked checked and kept with the fragment.
 */
public class CategoryFragment extends SellProcessCategoryFragment implements AdapterView.OnItemClickListener {
    private final List<CategorySummaryEntry> categories = new ArrayList<>();
    /**
     * True from the request until its response or error arrives; it selects the text shown while
     * the list is empty.
     */
    private boolean loading;
    private ListView list;
    private TextView emptyLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onStart keeps results that arrive while the view is
        // gone.
        EventBus.getDefault().register(this);
        loading = true;
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetCategoriesJob(AuctionsApiURLs.getCategoriesURL()));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sell_category, container, false);
        list = (ListView) view.findViewById(R.id.categoryList);
        emptyLabel = (TextView) view.findViewById(R.id.lblCategoriesEmpty);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The views are dropped with the view, so later events skip the rebuild until onCreateView
        // runs again.
        list = null;
        emptyLabel = null;
        super.onDestroyView();
    }

    @Override
    public int getTitleResId() {
        return R.string.sellprocess_choose_category;
    }

    @Override
    public void updateRecord() {
    }

    @Override
    public void updateUI(View view, ConsignmentRecordWrapper record) {
        showCategories();
    }

    private void showCategories() {
        // No view yet, or the view was destroyed: the data is kept for the next call.
        if (list == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        // The names are built in the same order as the categories, so the checked index equals the
        // category's position. For example, if only the third category is checked, checked is 2.
        // It stays -1 when none is checked.
        int checked = -1;
        for (CategorySummaryEntry category : categories) {
            if (category.isChecked()) {
                checked = names.size();
            }
            names.add(category.getName());
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        // The label appears only when there are no categories. It reads as loading until the
        // request ends, and as no categories after that.
        emptyLabel.setText(loading ? R.string.sellprocess_loading_categories : R.string.sellprocess_no_categories);
        emptyLabel.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(GetCategoriesResponseEvent event) {
        loading = false;
        categories.clear();
        // A response with null results leaves the list empty and shows the no-categories text.
        if (event.categories.getResults() != null) {
            categories.addAll(event.categories.getResults());
        }
        showCategories();
    }

    public void onEventMainThread(GetCategoriesErrorEvent event) {
        loading = false;
        // The rebuild comes first because it sets the label text; the error message then replaces
        // that text.
        showCategories();
        if (emptyLabel != null) {
            emptyLabel.setText(event.getError().getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the tapped category as checked and clears the others, so at most one is ever
        // checked.
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setChecked(i == position);
        }
        goToNextPage();
    }
}
