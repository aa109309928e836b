/*
 * Keeps the text colour of both buttons in step with the colour manager's theme colour. Setting
 * the variable marks a dirty bit and schedules a pass. executeBindings then takes and clears the
 * bits under the lock and writes the colour only when a manager is present. invalidateAll, run
 * from the constructor, forces the first pass.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;

/**
 * Writes the colour manager's theme colour into the text of the view-lots and register buttons.
 */
public class FragmentClassicAuctionInfoPremiumBindingImpl extends FragmentClassicAuctionInfoPremiumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FragmentClassicAuctionInfoPremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 and 2 the buttons tagged binding_1 and binding_2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentClassicAuctionInfoPremiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not slot order: slot 2 becomes
        // btnRegisterToBid and slot 1 btnViewLots.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[1]
            );
        // Clears the binding tags the slots were found by, now that the views are held in fields.
        this.btnRegisterToBid.setTag(null);
        this.btnViewLots.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit, so the first pass runs even before setColorManager; with
        // no manager it then changes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Taken under the lock because executeBindings reads and clears the flags in one step;
            // a bit set while a pass runs is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Only schedules a pass, so several setter calls before it runs end in one
        // executeBindings.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        int colorManagerThemeColor = 0;

        // Mask 0x3 is the colour manager bit or the full-refresh bit. For example, after
        // invalidateAll the flags are 0x2, 0x2 & 0x3 = 0x2, so the theme colour is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (colorManager != null) {
                    // read colorManager.getThemeColor()
                    colorManagerThemeColor = colorManager.getThemeColor();
                }
        }
        // With no colour manager the buttons keep their layout's text colour.
        if ((dirtyFlags & 0x3L) != 0 && colorManager != null) {
            this.btnRegisterToBid.setTextColor(colorManagerThemeColor);
            this.btnViewLots.setTextColor(colorManagerThemeColor);
        }
    }
    /**
     * Starts as all ones; the constructor's invalidateAll overwrites it with 0x2 before any pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
