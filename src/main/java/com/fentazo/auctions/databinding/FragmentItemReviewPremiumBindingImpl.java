/*
 * Drives the premium lot review layout. Its only bound values are the theme colour on btnAction,
 * btnOffer and lblReserveMet, and the colour manager handed to the included buy-now button. The
 * include is registered as contained, and invalidation, pending checks, the lifecycle owner and
 * every pass are forwarded to it. Setters mark bits and schedule a pass. executeBindings snapshots
 * and clears the bits under the lock, writes the colours, and always ends by executing the
 * include.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Concrete binding for the premium review layout: slot 0 is the root, the buy-now include sits
 * under it in slot 11, the other views are found by id. Dirty bits: 0x1 the buy-now include, 0x2 the
 * colour manager, 0x4 the configuration manager, 0x8 a full refresh.
 */
public class FragmentItemReviewPremiumBindingImpl extends FragmentItemReviewPremiumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 is the slot count, matching mapBindings below. The include is listed under slot 0,
        // the root, and takes slot 11, which is why 11 is absent from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[]{"layout_buy_now_button"}, new int[]{11}, new int[]{R.layout.layout_buy_now_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.absenteeBidView, 1);
        sViewsWithIds.put(R.id.btnAction, 2);
        sViewsWithIds.put(R.id.btnFollow, 3);
        sViewsWithIds.put(R.id.btnOffer, 4);
        sViewsWithIds.put(R.id.btnShare, 5);
        sViewsWithIds.put(R.id.btnWatch, 6);
        sViewsWithIds.put(R.id.documentView, 7);
        sViewsWithIds.put(R.id.imgFollowArtist, 8);
        sViewsWithIds.put(R.id.imgInfoJumpTheBid, 9);
        sViewsWithIds.put(R.id.imgWatch, 10);
        sViewsWithIds.put(R.id.layoutComments, 12);
        sViewsWithIds.put(R.id.layoutFeedback, 13);
        sViewsWithIds.put(R.id.layoutSocialButtons, 14);
        sViewsWithIds.put(R.id.lblDisclaimer, 15);
        sViewsWithIds.put(R.id.lblFollow, 16);
        sViewsWithIds.put(R.id.lblHighlightHeader, 17);
        sViewsWithIds.put(R.id.lblLotNumber, 18);
        sViewsWithIds.put(R.id.lblReserveMet, 19);
        sViewsWithIds.put(R.id.lblTimeLeft, 20);
        sViewsWithIds.put(R.id.lblTitle, 21);
        sViewsWithIds.put(R.id.lblWatch, 22);
        sViewsWithIds.put(R.id.llJumpTheBid, 23);
        sViewsWithIds.put(R.id.proxyBidView, 24);
        sViewsWithIds.put(R.id.viewItemJumpBidButton, 25);
        sViewsWithIds.put(R.id.youtubePlayerContainer, 26);
    }

    public FragmentItemReviewPremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one array entry per slot: 0 holds the root RelativeLayout, 11 the
        // include's binding object, and the rest the views found by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentItemReviewPremiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, field 0, which onFieldChange treats as the buy-now include.
        super(bindingComponent, root, 1
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fentazo.auctions.ui.widget.DocumentView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.fentazo.auctions.databinding.LayoutBuyNowButtonBinding) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.fentazo.auctions.ui.widget.AbsenteeBidView) bindings[24]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            );
        // Makes the include's own rebind requests go through this binding, so a change to the
        // button starts this binding's pass, whose last step executes the include.
        setContainedBinding(this.layoutBuyNow);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Forwarded so the include repaints fully too, not only this layout's views.
        layoutBuyNow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while the include still has some, even when this binding's own
        // flags are clear.
        return layoutBuyNow.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 7 is the binding id of colorManager, 8 that of configurationManager.
        if (7 == variableId) {
            setColorManager((ColorManager) variable);
        } else if (8 == variableId) {
            setConfigurationManager((ConfigurationManager) variable);
        } else {
            // An unknown id leaves both variables untouched and returns false. A known id with a
            // value of the wrong type throws ClassCastException from the cast.
            return false;
        }
        return true;
    }

    @Override
    public void setColorManager(@Nullable ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setConfigurationManager(@Nullable ConfigurationManager configurationManager) {
        this.mConfigurationManager = configurationManager;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes with the same owner as this binding.
        layoutBuyNow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property id 0 on field 0 counts; anything else returns false and leaves the flags
        // untouched.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        int themeColor = 0;
        // 0xa is 0x2 | 0x8, so only a new colour manager or a full refresh repaints; bits 0x1 and
        // 0x4 alone skip straight to executing the include. For example, setColorManager gives
        // 0x2, 0x2 & 0xa = 0x2, and the block runs.
        if ((dirtyFlags & 0xaL) != 0) {
            if (colorManager != null) {
                themeColor = colorManager.getThemeColor();
            }
            // With a null colour manager, themeColor stays 0 and 0 is still written to all three
            // views, while the buy-now binding leaves its button as it was.
            this.btnAction.setTextColor(themeColor);
            this.btnOffer.setTextColor(themeColor);
            this.lblReserveMet.setTextColor(themeColor);
            // Handed over before executeBindingsOn below, so the include's new bit is applied in
            // this same pass rather than a later one.
            this.layoutBuyNow.setColorManager(colorManager);
        }
        // Runs on every pass, even when this binding had no dirty bits of its own.
        executeBindingsOn(layoutBuyNow);
    }

    /* flag mapping
        flag 0 (0x1L): layoutBuyNow
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): configurationManager
        flag 3 (0x8L): null
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;
}
