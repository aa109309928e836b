/*
 * Keeps the view model's passport country in step with the binding's mboundView13 view: each
 * reported change is read as a string and stored through setPassportCountry, which
 * txtPassportCountry also writes.
 */
package com.fentazo.auctions.databinding;

public final class PassportCountryViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public PassportCountryViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.passportCountry
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView13);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // If the binding has no view model, the edit is silently dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setPassportCountry(callbackArg_0);
            }
        }
    }
