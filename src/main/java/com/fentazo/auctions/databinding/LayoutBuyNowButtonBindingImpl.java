/*
 * Colours the buy-now button from the colour manager's button background and text colours.
 * setColorManager records a dirty bit and schedules a pass. executeBindings snapshots and clears
 * the bits under the lock and writes both colours when either bit is set and a manager exists.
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
 * Writes the colour manager's button colours into the buy-now button (slot 0, the root).
 */
public class LayoutBuyNowButtonBindingImpl extends LayoutBuyNowButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public LayoutBuyNowButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the button is the layout's root, so slot 0 serves as both.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutBuyNowButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[0]);
        this.btnBuyNow.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit, so the first pass needs no setter call; without a
        // manager it leaves the button as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens inside the lock, so it sees the latest value any setter wrote under
            // the same lock.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setColorManager(@Nullable ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // When this binding is contained in a parent, the request is carried to the parent, which
        // runs this pass as part of its own.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ColorManager colorManager = mColorManager;
        if ((dirtyFlags & 0x3L) != 0 && colorManager != null) {
            // setBackgroundColor puts a plain colour drawable in place of any other background,
            // while the shipping address save button gets a tint instead.
            this.btnBuyNow.setBackgroundColor(colorManager.getButtonBackgroundColor());
            this.btnBuyNow.setTextColor(colorManager.getButtonTextColor());
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
