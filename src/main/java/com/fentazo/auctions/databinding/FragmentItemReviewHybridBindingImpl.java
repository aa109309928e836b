/*
 * Turns an inflated fragment_item_review_hybrid tree into a 14-slot array of views and nested
 * bindings and stores the slots in the superclass fields. Changes are tracked in a dirty-flag
 * mask. A nested buy-now change sets bit 0x1, setColorManager sets 0x2, and invalidateAll sets
 * 0x4. executeBindings takes and clears the mask under lock, applies the theme color to btnOffer
 * when bits 0x2 or 0x4 are set, and hands the same ColorManager to the nested buy-now binding. The
 * two included layouts, buy-now and artist, are invalidated, given the lifecycle owner and
 * executed together with this binding.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentItemReviewHybridBindingImpl extends FragmentItemReviewHybridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Reserves 14 slots, the same count passed to mapBindings. The include inside slot 1 fills
        // slot 7 with the buy-now binding, and the include inside slot 4 fills slot 8 with the
        // artist binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"layout_buy_now_button"}, new int[]{7}, new int[]{com.fentazo.auctions.n5rjbullionllc.R.layout.layout_buy_now_button});
        sIncludes.setIncludes(4, new String[]{"view_item_artist"}, new int[]{8}, new int[]{com.fentazo.auctions.n5rjbullionllc.R.layout.view_item_artist});
        // Maps view ids to slots 5, 6 and 9 to 13. Slots 0 to 4 are not in this map, and the
        // constructor clears the tags of those views with setTag(null) after storing them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.layoutComments, 5);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.layoutFeedback, 6);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.lblLotNumber, 9);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.lblTimeLeft, 10);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.lblTitle, 11);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.absenteeBidView, 12);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.youtubePlayerContainer, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.fentazo.auctions.databinding.ViewItemArtistBinding mboundView41;

    /**
     * Maps the root's view tree into 14 slots and hands the array to the private constructor.
     */
    public FragmentItemReviewHybridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentItemReviewHybridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the local field count: one observed field, id 0, which
        // onFieldChange routes to the buy-now binding. Each slot is cast to the type its
        // superclass parameter expects.
        super(bindingComponent, root, 1
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[12]
            , (android.widget.Button) bindings[3]
            , (com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[13]
            );
        this.btnOffer.setTag(null);
        // Registers the nested binding as observed field 0, so its property changes arrive in
        // onFieldChange.
        setContainedBinding(this.layoutBuyNow);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.fentazo.auctions.databinding.ViewItemArtistBinding) bindings[8];
        setContainedBinding(this.mboundView41);
        this.root.setTag(null);
        // Attaches this binding to the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Overwrites the all-ones initial mask with 0x4, so the first executeBindings applies the
        // color even before any ColorManager is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned with = rather than OR, so any pending bits are replaced. 0x4 alone is
                // enough because executeBindings tests the mask 0x6.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings keep their own flags, so they are invalidated explicitly to rebind in
        // full as well.
        layoutBuyNow.invalidateAll();
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBuyNow.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorManager(@Nullable com.fentazo.auctions.automation.ColorManager ColorManager) {
        this.mColorManager = ColorManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBuyNow.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBuyNow((com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBuyNow(com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding LayoutBuyNow, int fieldId) {
        // Only field id 0 from the nested binding sets bit 0x1; every other field id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter that runs during the pass
        // marks fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when colorManager is null, and an ARGB color of 0 is fully transparent.
        int colorManagerColorWithDefault = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // 0x6 is the ColorManager bit plus the invalidate-all bit. For example, a buy-now change
        // alone gives 0x1 & 0x6 = 0, so the theme color is not read again.
        if ((dirtyFlags & 0x6L) != 0) {



                if (colorManager != null) {
                    // read colorManager.getThemeColor()
                    colorManagerColorWithDefault = colorManager.getThemeColor();
                }
        }
        // Same mask as above, so the color is applied in exactly the passes where it was read.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnOffer.setTextColor(colorManagerColorWithDefault);
            this.layoutBuyNow.setColorManager(colorManager);
        }
        // Both nested bindings run on every pass, whatever this binding's own flags are.
        executeBindingsOn(layoutBuyNow);
        executeBindingsOn(mboundView41);
    }
    /**
     * The constructor's call to invalidateAll replaces this all-ones starting value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBuyNow
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): null
    flag mapping end*/
}
