/*
 * Feeds the binding's txtDriversLicenseState text back into the view model: whenever the data
 * binding framework reports a change, the view's text is read and passed to
 * setDriversLicenseState.
 */
package com.fentazo.auctions.databinding;

public final class DriversLicenseStateInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public DriversLicenseStateInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.driversLicenseState
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtDriversLicenseState);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;



            // The view model is read fresh from the binding on every call, so when it is null the
            // text is discarded rather than kept for later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {






                viewModel.setDriversLicenseState(callbackArg_0);
            }
        }
    }
