/*
 * Writes the text of the binding's mboundView19 view into the view model's bank contact name
 * through setBankContactName on each change the data binding framework reports, alongside
 * txtContactName, which writes the same property.
 */
package com.fentazo.auctions.databinding;

public final class ContactNameViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public ContactNameViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankContactName
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView19);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // When no view model is bound, the edit is ignored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankContactName(callbackArg_0);
            }
        }
    }
