/*
 * Sends the text of the binding's mboundView18 view to the view model's setBankPhone on every
 * change the data binding framework reports, so this view and txtBankPhone both write the same
 * bank phone property.
 */
package com.fentazo.auctions.databinding;

public final class BankPhoneViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public BankPhoneViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankPhone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView18);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // A null view model makes the listener do nothing for this change.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankPhone(callbackArg_0);
            }
        }
    }
