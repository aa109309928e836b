/*
 * Sends the text of the binding's txtBankPhone view to the view model's setBankPhone each time the
 * data binding framework reports the view changed, so the model follows what the user types.
 */
package com.fentazo.auctions.databinding;

public final class BankPhoneInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public BankPhoneInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankPhone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtBankPhone);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The text reaches the model unchanged, with no phone formatting; a null view model
            // drops it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankPhone(callbackArg_0);
            }
        }
    }
