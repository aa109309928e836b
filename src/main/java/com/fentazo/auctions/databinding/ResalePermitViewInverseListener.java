/*
 * Copies the text of the binding's mboundView15 view into the view model through setResalePermit
 * on each change the data binding framework reports, the same property txtResalePermit writes.
 */
package com.fentazo.auctions.databinding;

public final class ResalePermitViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public ResalePermitViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.resalePermit
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView15);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // When no view model is bound, nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setResalePermit(callbackArg_0);
            }
        }
    }
