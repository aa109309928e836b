/*
 * Keeps the view model's dealer's license state in step with the binding's mboundView14 view: each
 * reported change reads the view's text and hands it to setDealersLicenseState, the same setter
 * txtDealersLicenseState uses.
 */
package com.fentazo.auctions.databinding;

public final class DealersLicenseStateViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public DealersLicenseStateViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.dealersLicenseState
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView14);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // With no view model set, the change is dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setDealersLicenseState(callbackArg_0);
            }
        }
    }
