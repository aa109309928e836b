/*
 * Writes the text of the binding's txtContactName view into the view model's bank contact name
 * through setBankContactName whenever the data binding framework reports that the view's text
 * changed.
 */
package com.fentazo.auctions.databinding;

public final class ContactNameInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public ContactNameInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.bankContactName
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtContactName);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The view model is looked up at each change; when it is null the typed text is not
            // kept.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setBankContactName(callbackArg_0);
            }
        }
    }
