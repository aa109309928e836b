/*
 * Paints the save button with the colour manager's button background tint and text colour. Setters
 * record a dirty bit and notify observers of the variable. executeBindings takes the bits under
 * the lock and clears them. It then applies the colours when the colour manager bit or the
 * full-refresh bit is set and a manager exists.
 */
package com.fentazo.auctions.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;

/**
 * Concrete binding of fragment_edit_shipping_address. Dirty bits: 0x1 colorManager,
 * 0x2 configurationManager, 0x4 a full refresh.
 */
public class FragmentEditShippingAddressBindingImpl extends FragmentEditShippingAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root view, kept only so its tag can be cleared; no expression writes to it.
     */
    @NonNull
    private final View mboundView0;

    public FragmentEditShippingAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root and 1 the save button, found by its binding tag since no id
        // table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentEditShippingAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.editShippingAddressSave.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with only the full-refresh bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 7 is the binding id of colorManager, 8 of configurationManager
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
        }
        else if (8 == variableId) {
            setConfigurationManager((ConfigurationManager) variable);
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
            // Set under the lock so that a bit added while executeBindings runs survives to the
            // next pass instead of being lost in its clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setConfigurationManager(@Nullable ConfigurationManager ConfigurationManager) {
        this.mConfigurationManager = ConfigurationManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            // Snapshot and clear happen together under the lock, so each bit is acted on by
            // exactly one pass.
            mDirtyFlags = 0;
        }
        ColorManager colorManager = mColorManager;
        // Without a colour manager the button keeps the theme's colours.
        if ((dirtyFlags & 0x5L) != 0 && colorManager != null) {
            // ColorStateList.valueOf gives one colour for every state, so pressed and disabled
            // states draw the same tint. For example, after invalidateAll the flags are 0x4, 0x4 &
            // 0x5 is non-zero, and with a manager set both colours are applied.
            this.editShippingAddressSave.setBackgroundTintList(ColorStateList.valueOf(colorManager.getButtonBackgroundColor()));
            this.editShippingAddressSave.setTextColor(colorManager.getButtonTextColor());
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
