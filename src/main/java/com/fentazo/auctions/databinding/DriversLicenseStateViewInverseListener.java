/*
 * Feeds the binding's mboundView12 text back into the view model: on every change the data binding
 * framework reports, the text is read and passed to setDriversLicenseState, the same property
 * txtDriversLicenseState writes.
 */
package com.fentazo.auctions.databinding;

public final class DriversLicenseStateViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public DriversLicenseStateViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.driversLicenseState
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView12);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;



            // A null view model means this change is not stored anywhere, so the typed value is
            // lost.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {






                viewModel.setDriversLicenseState(callbackArg_0);
            }
        }
    }
