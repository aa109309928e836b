/*
 * Mirrors a view model of identification references into its text views in both directions.
 * setViewModel attaches a model and moves the property callback to it. Any property change or
 * variable change sets a dirty bit and schedules a pass. executeBindings snapshots and clears the
 * bits under the lock, reads every getter and writes every text. On a full-refresh pass it also
 * installs the text watchers that carry typing back through the inverse listeners, always after
 * the texts are written.
 */
package com.fentazo.auctions.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fentazo.auctions.ui.widget.IdentificationReferencesView;

/**
 * Concrete binding of view_identification_references. Each reference is shown twice, in its edit
 * field (txt*) and in its read-only copy (mboundView12 to 20); each of the 18 views writes back to
 * the view model through its inverse listener, and a change of the view model rebinds both.
 * Dirty bits: 0x1 a view model property, 0x2 the viewModel variable, 0x4 a full refresh.
 */
public class ViewIdentificationReferencesBindingImpl extends ViewIdentificationReferencesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no binding expressions get the fixed slots 10, 11 and 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.layoutEdit, 10);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.layoutView, 11);
        sViewsWithIds.put(com.fentazo.auctions.n5rjbullionllc.R.id.btnEdit, 21);
    }
    /**
     * The root LinearLayout, held only so its tag can be cleared; it shows no value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Read-only copy of the drivers license state. mboundView13 to 20 follow the order of the
     * getters in executeBindings: passport country, dealers license state, resale permit, bank
     * name, bank address, bank phone, contact name and requested bidding limit.
     */
    @NonNull
    final TextView mboundView12;
    @NonNull
    final TextView mboundView13;
    @NonNull
    final TextView mboundView14;
    @NonNull
    final TextView mboundView15;
    @NonNull
    final TextView mboundView16;
    @NonNull
    final TextView mboundView17;
    @NonNull
    final TextView mboundView18;
    @NonNull
    final TextView mboundView19;
    @NonNull
    final TextView mboundView20;

    /**
     * Each listener is built with this binding and given to one view's text watcher in the
     * full-refresh pass; the txt fields and the mboundView copies have separate listeners.
     */
    private final InverseBindingListener txtDriversLicenseStateandroidTextAttrChanged = new DriversLicenseStateInverseListener(this);
    private final InverseBindingListener txtPassportCountryandroidTextAttrChanged = new PassportCountryInverseListener(this);
    private final InverseBindingListener txtDealersLicenseStateandroidTextAttrChanged = new DealersLicenseStateInverseListener(this);
    private final InverseBindingListener txtResalePermitandroidTextAttrChanged = new ResalePermitInverseListener(this);
    /**
     * For example, if typing in txtBankName updates the model and the model notifies, the callback
     * sets 0x1. The next pass then copies the new name into mboundView16, while setText leaves
     * txtBankName as typed.
     */
    private final InverseBindingListener txtBankNameandroidTextAttrChanged = new BankNameInverseListener(this);
    private final InverseBindingListener txtBankAddressandroidTextAttrChanged = new BankAddressInverseListener(this);
    private final InverseBindingListener txtBankPhoneandroidTextAttrChanged = new BankPhoneInverseListener(this);
    private final InverseBindingListener txtContactNameandroidTextAttrChanged = new ContactNameInverseListener(this);
    private final InverseBindingListener txtRequestedBiddingLimitandroidTextAttrChanged = new RequestedBiddingLimitInverseListener(this);
    private final InverseBindingListener mboundView12androidTextAttrChanged = new DriversLicenseStateViewInverseListener(this);
    private final InverseBindingListener mboundView13androidTextAttrChanged = new PassportCountryViewInverseListener(this);
    private final InverseBindingListener mboundView14androidTextAttrChanged = new DealersLicenseStateViewInverseListener(this);
    private final InverseBindingListener mboundView15androidTextAttrChanged = new ResalePermitViewInverseListener(this);
    private final InverseBindingListener mboundView16androidTextAttrChanged = new BankNameViewInverseListener(this);
    private final InverseBindingListener mboundView17androidTextAttrChanged = new BankAddressViewInverseListener(this);
    private final InverseBindingListener mboundView18androidTextAttrChanged = new BankPhoneViewInverseListener(this);
    private final InverseBindingListener mboundView19androidTextAttrChanged = new ContactNameViewInverseListener(this);
    private final InverseBindingListener mboundView20androidTextAttrChanged = new RequestedBiddingLimitViewInverseListener(this);

    /**
     * Marks the view model's properties dirty when it reports a change.
     */
    private final Observable.OnPropertyChangedCallback viewModelCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Any property id is accepted, because onFieldChange returns true for local field 0
            // whatever the id, so one changed getter repaints every view.
            if (onFieldChange(0, sender, propertyId)) {
                // Only schedules a pass; several property changes before it runs set the same bit
                // and merge into one pass.
                requestRebind();
            }
        }
    };

    public ViewIdentificationReferencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: 0 is the root, 1 to 9 the edit fields, 10 and 11 the layouts, 12 to 20 the
        // read-only copies and 21 the edit button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ViewIdentificationReferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters are in name order, so the slots are passed out of sequence.
        // txtDriversLicenseState is slot 1, txtPassportCountry 2, txtDealersLicenseState 3,
        // txtResalePermit 4, txtBankName 5, txtBankAddress 6, txtBankPhone 7, txtContactName 8 and
        // txtRequestedBiddingLimit 9. Each read-only copy sits 11 slots above its edit field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.txtBankAddress.setTag(null);
        this.txtBankName.setTag(null);
        this.txtBankPhone.setTag(null);
        this.txtContactName.setTag(null);
        this.txtDealersLicenseState.setTag(null);
        this.txtDriversLicenseState.setTag(null);
        this.txtPassportCountry.setTag(null);
        this.txtRequestedBiddingLimit.setTag(null);
        this.txtResalePermit.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because the pass it schedules reads all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so pending 0x1 or 0x2 bits are dropped. Nothing is
                // lost, since 0x4 alone rewrites every text and reinstalls the watchers.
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
        // 12 is the binding id of viewModel
        if (12 == variableId) {
            // A value of another type throws ClassCastException here, before any callback is
            // moved.
            setViewModel((IdentificationReferencesView.IdentificationReferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IdentificationReferencesView.IdentificationReferencesViewModel ViewModel) {
        // The old model is unhooked before the field is replaced; after the assignment this
        // binding would have no reference left to remove the callback from it.
        if (this.mViewModel != null) {
            this.mViewModel.removeOnPropertyChangedCallback(viewModelCallback);
        }
        this.mViewModel = ViewModel;
        // Setting the same model again removes and then re-adds the callback, so it stays
        // registered once. A null model clears every text on the next pass.
        if (ViewModel != null) {
            ViewModel.addOnPropertyChangedCallback(viewModelCallback);
        }
        synchronized(this) {
            // Under the lock because executeBindings reads and clears the flags in one step, so a
            // bit set during a pass is not lost in its clear.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the callback request a pass; any other local field id returns false
        // and leaves the flags alone.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IdentificationReferencesView.IdentificationReferencesViewModel viewModel = mViewModel;
        String driversLicenseState = null;
        String passportCountry = null;
        String dealersLicenseState = null;
        String resalePermit = null;
        String bankName = null;
        String bankAddress = null;
        String bankPhone = null;
        String bankContactName = null;
        String requestedBiddingLimit = null;

        // 0x7 covers all three bits, so any cause rewrites every text. For example, setViewModel
        // on a clean binding gives 0x2, 0x2 & 0x7 = 0x2, the nine getters run once each, and each
        // value goes to its pair of views.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model leaves every text empty.
            if (viewModel != null) {
                driversLicenseState = viewModel.getDriversLicenseState();
                passportCountry = viewModel.getPassportCountry();
                dealersLicenseState = viewModel.getDealersLicenseState();
                resalePermit = viewModel.getResalePermit();
                bankName = viewModel.getBankName();
                bankAddress = viewModel.getBankAddress();
                bankPhone = viewModel.getBankPhone();
                bankContactName = viewModel.getBankContactName();
                requestedBiddingLimit = viewModel.getRequestedBiddingLimit();
            }
            // TextViewBindingAdapter.setText skips a view whose text already has the same
            // characters, so a value that came from typing in that field is not written back and
            // the cursor stays put. Null on an empty view is skipped too.
            TextViewBindingAdapter.setText(this.txtDriversLicenseState, driversLicenseState);
            TextViewBindingAdapter.setText(this.mboundView12, driversLicenseState);
            TextViewBindingAdapter.setText(this.txtPassportCountry, passportCountry);
            TextViewBindingAdapter.setText(this.mboundView13, passportCountry);
            TextViewBindingAdapter.setText(this.txtDealersLicenseState, dealersLicenseState);
            TextViewBindingAdapter.setText(this.mboundView14, dealersLicenseState);
            TextViewBindingAdapter.setText(this.txtResalePermit, resalePermit);
            TextViewBindingAdapter.setText(this.mboundView15, resalePermit);
            TextViewBindingAdapter.setText(this.txtBankName, bankName);
            TextViewBindingAdapter.setText(this.mboundView16, bankName);
            TextViewBindingAdapter.setText(this.txtBankAddress, bankAddress);
            TextViewBindingAdapter.setText(this.mboundView17, bankAddress);
            TextViewBindingAdapter.setText(this.txtBankPhone, bankPhone);
            TextViewBindingAdapter.setText(this.mboundView18, bankPhone);
            TextViewBindingAdapter.setText(this.txtContactName, bankContactName);
            TextViewBindingAdapter.setText(this.mboundView19, bankContactName);
            TextViewBindingAdapter.setText(this.txtRequestedBiddingLimit, requestedBiddingLimit);
            TextViewBindingAdapter.setText(this.mboundView20, requestedBiddingLimit);
        }
        // The watchers are installed once, on the first full pass, after the first texts are set.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each setTextWatcher call replaces the watcher the adapter put on that view before,
            // so a later invalidateAll, which sets 0x4 again, reinstalls the watchers rather than
            // stacking them.
            TextViewBindingAdapter.setTextWatcher(this.txtDriversLicenseState, null, null, null, txtDriversLicenseStateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView12, null, null, null, mboundView12androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtPassportCountry, null, null, null, txtPassportCountryandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView13, null, null, null, mboundView13androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtDealersLicenseState, null, null, null, txtDealersLicenseStateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView14, null, null, null, mboundView14androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtResalePermit, null, null, null, txtResalePermitandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView15, null, null, null, mboundView15androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtBankName, null, null, null, txtBankNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView16, null, null, null, mboundView16androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtBankAddress, null, null, null, txtBankAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView17, null, null, null, mboundView17androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtBankPhone, null, null, null, txtBankPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView18, null, null, null, mboundView18androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtContactName, null, null, null, txtContactNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView19, null, null, null, mboundView19androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.txtRequestedBiddingLimit, null, null, null, txtRequestedBiddingLimitandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView20, null, null, null, mboundView20androidTextAttrChanged);
        }
    }

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x4 before any pass, so
     * the first pass both writes the texts and installs the watchers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
