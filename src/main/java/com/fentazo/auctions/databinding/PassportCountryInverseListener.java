/*
 * Keeps the view model's passport country in step with the binding's txtPassportCountry view: each
 * change the data binding framework reports is read as a string and stored through
 * setPassportCountry.
 */
package com.fentazo.auctions.databinding;

public final class PassportCountryInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public PassportCountryInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.passportCountry
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtPassportCountry);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The value is passed on as typed, with no lookup of country names, and only when a
            // view model is bound.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setPassportCountry(callbackArg_0);
            }
        }
    }
