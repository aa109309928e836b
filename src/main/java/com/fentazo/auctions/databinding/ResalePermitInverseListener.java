/*
 * Copies the text of the binding's txtResalePermit view into the view model through
 * setResalePermit each time the data binding framework reports that the view's text changed.
 */
package com.fentazo.auctions.databinding;

public final class ResalePermitInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public ResalePermitInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.resalePermit
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtResalePermit);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // mViewModel is re-read on every change, so if it is null at that moment the edit is
            // lost.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setResalePermit(callbackArg_0);
            }
        }
    }
