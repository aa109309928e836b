/*
 * Keeps the view model's dealer's license state in step with the binding's txtDealersLicenseState
 * view: on each change the data binding framework reports, the view's text is read and handed to
 * setDealersLicenseState.
 */
package com.fentazo.auctions.databinding;

public final class DealersLicenseStateInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public DealersLicenseStateInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.dealersLicenseState
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtDealersLicenseState);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The text is stored as typed, without checking it against any list of states, and
            // only when a view model is bound.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setDealersLicenseState(callbackArg_0);
            }
        }
    }
