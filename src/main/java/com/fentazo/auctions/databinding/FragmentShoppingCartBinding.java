/*
 * Holds direct references to the shopping cart screen's views and binds no data. Every override
 * reports no work, and the fields exist for callers to use directly. Unlike the other bindings it
 * is concrete, keeps no dirty flags and never schedules a pass.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding of the fragment_shopping_cart layout: the disclaimer, the item count, the cart's lines,
 * the subtotal and total, the proceed button and the loader.
 */
public class FragmentShoppingCartBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers index the array mapBindings returns; slot 0 is the root and is kept in no
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_disclaimer, 1);
        sViewsWithIds.put(R.id.disclaimer_link, 2);
        sViewsWithIds.put(R.id.retail_shopping_cart_header, 3);
        sViewsWithIds.put(R.id.retail_cart_list, 4);
        sViewsWithIds.put(R.id.subtotal_value, 5);
        sViewsWithIds.put(R.id.total_value, 6);
        sViewsWithIds.put(R.id.button_proceed, 7);
        sViewsWithIds.put(R.id.loader, 8);
    }

    @NonNull
    public final ConstraintLayout containerDisclaimer;

    @NonNull
    public final TextView disclaimerLink;

    @NonNull
    public final TextView retailShoppingCartHeader;

    @NonNull
    public final RecyclerView retailCartList;

    @NonNull
    public final TextView subtotalValue;

    @NonNull
    public final TextView totalValue;

    @NonNull
    public final Button buttonProceed;

    @NonNull
    public final ProgressBar loader;

    public FragmentShoppingCartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids. No include table is passed, so null stands in
        // its place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    /**
     * Each cast must match the view type declared in the layout for that id; a mismatch throws
     * ClassCastException while the binding is built.
     */
    private FragmentShoppingCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        containerDisclaimer = (ConstraintLayout) bindings[1];
        disclaimerLink = (TextView) bindings[2];
        retailShoppingCartHeader = (TextView) bindings[3];
        retailCartList = (RecyclerView) bindings[4];
        subtotalValue = (TextView) bindings[5];
        totalValue = (TextView) bindings[6];
        buttonProceed = (Button) bindings[7];
        loader = (ProgressBar) bindings[8];
        // No invalidateAll follows, because there are no expressions to apply.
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
        // Always false, because there are no flags that could be dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, so setting a variable through the generic call changes
        // nothing and reports false.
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
