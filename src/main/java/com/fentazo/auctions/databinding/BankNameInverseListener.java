/*
 * Copies the current text of the binding's txtBankName view into the view model through
 * setBankName whenever the data binding framework signals that the view's text changed.
 */
package com.fentazo.auctions.databinding;

public final class BankNameInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public BankNameInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankName
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtBankName);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // mViewModel is fetched on each call, so a view model swapped in later is used; a null
            // one means nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankName(callbackArg_0);
            }
        }
    }
