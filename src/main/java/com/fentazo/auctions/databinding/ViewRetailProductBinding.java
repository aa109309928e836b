/*
 * Binding for a retail product row that only looks up its image, title, subtitle and price views
 * for callers to fill in; all of its binding hooks do nothing.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding of the view_retail_product layout: a product's image, title, description and price.
 */
public class ViewRetailProductBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers fix each view's index in the mapBindings array; slot 0 stays for the
        // root, so the four views take 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retail_image, 1);
        sViewsWithIds.put(R.id.retail_title, 2);
        sViewsWithIds.put(R.id.retail_subtitle, 3);
        sViewsWithIds.put(R.id.retail_price, 4);
    }

    @NonNull
    public final ImageView retailImage;

    @NonNull
    public final TextView retailTitle;

    @NonNull
    public final TextView retailSubtitle;

    @NonNull
    public final TextView retailPrice;

    public ViewRetailProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots, the root plus the four mapped views, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ViewRetailProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        retailImage = (ImageView) bindings[1];
        retailTitle = (TextView) bindings[2];
        retailSubtitle = (TextView) bindings[3];
        // Slot 0, the root, is not kept in a field; the casts fail if the layout's ids point at
        // views of other types.
        retailPrice = (TextView) bindings[4];
        setRootTag(root);
    }

    /**
     * The layout binds no variables, so there is never anything to rebind.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays false because this binding keeps no dirty flags to track.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
