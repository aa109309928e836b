/*
 * Binding that recolours the card's edit label from a ColorManager. setColorManager stores the
 * manager, sets dirty bit 0x1 and requests a rebind; executeBindings later takes and clears the
 * flags under the object lock, and if bit 0x1 or 0x2 is set and a manager exists, it gives the
 * label the manager's button background colour.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;

/**
 * Concrete binding of view_item_creditcard. Dirty bits: 0x1 colorManager, 0x2 a full refresh.
 */
public class ViewItemCreditcardBindingImpl extends ViewItemCreditcardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View mboundView0;

    public ViewItemCreditcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, the 2 slots come from the layout's binding tags: index 0 is the root and
        // index 1 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewItemCreditcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (View) bindings[0];
        // Clears the binding tags on both views once they have been mapped.
        this.mboundView0.setTag(null);
        this.accountInfoEditCCardInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is replaced by the full-refresh
                // bit; executeBindings treats both bits the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the binding id of colorManager
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColorManager(@Nullable ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            // Example: on a fresh binding the flags are 0x2, this makes them 0x3, and the 0x3 mask
            // in executeBindings passes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during the pass sets a
            // new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        // Without a colour manager the label keeps the layout's colour.
        if ((dirtyFlags & 0x3L) != 0 && colorManager != null) {
            this.accountInfoEditCCardInfo.setTextColor(colorManager.getButtonBackgroundColor());
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
