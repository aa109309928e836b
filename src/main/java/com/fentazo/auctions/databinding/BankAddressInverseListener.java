/*
 * Pushes edits from the binding's txtBankAddress text view back into the view model: each time the
 * data binding framework reports a change, it reads the field's current text and passes it to
 * setBankAddress.
 */
package com.fentazo.auctions.databinding;

public final class BankAddressInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public BankAddressInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankAddress
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtBankAddress);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The view model is read from the binding on every change, so when none is set the
            // typed text is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankAddress(callbackArg_0);
            }
        }
    }
