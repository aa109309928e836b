/*
 * Passes the text of the binding's mboundView20 view to the view model's setRequestedBiddingLimit
 * on each change the data binding framework reports, writing the same property that
 * txtRequestedBiddingLimit updates.
 */
package com.fentazo.auctions.databinding;

public final class RequestedBiddingLimitViewInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public RequestedBiddingLimitViewInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.requestedBiddingLimit
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.mboundView20);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The string is not parsed or checked here; if no view model is bound, it is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setRequestedBiddingLimit(callbackArg_0);
            }
        }
    }
