/*
 * Pushes text typed into the binding's mboundView17 view back to the view model's setBankAddress
 * each time the data binding framework reports a change, so this view and txtBankAddress both
 * write the same property.
 */
package com.fentazo.auctions.databinding;

public final class BankAddressViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public BankAddressViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankAddress
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView17);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // If no view model is bound, the edit is ignored rather than stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankAddress(callbackArg_0);
            }
        }
    }
