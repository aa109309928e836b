/*
 * Holds the views of one cart row and binds no data of its own: the quantity spinner, the remove
 * button and the binding of the included product layout. Every override reports no work and stores
 * nothing.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding of the list_item_cart_product layout: the product (the included view_retail_product),
 * its quantity spinner and its remove button.
 */
public class ListItemCartProductBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include belongs to slot 0, the root, and takes slot 1; the two ids then take slots 2
        // and 3, for four slots in all.
        sIncludes.setIncludes(0, new String[] {"view_retail_product"}, new int[] {1}, new int[] {R.layout.view_retail_product});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_quantity, 2);
        sViewsWithIds.put(R.id.button_remove, 3);
    }

    @NonNull
    public final ViewRetailProductBinding include;

    @NonNull
    public final Spinner spinnerQuantity;

    @NonNull
    public final Button buttonRemove;

    public ListItemCartProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemCartProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // mapBindings places the include's binding object in its slot rather than its root view,
        // which is why the cast is to ViewRetailProductBinding.
        include = (ViewRetailProductBinding) bindings[1];
        spinnerQuantity = (Spinner) bindings[2];
        buttonRemove = (Button) bindings[3];
        setContainedBinding(include);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id, so the product binding's variables have to be set on include itself.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
