/*
 * Passes the text of the binding's txtRequestedBiddingLimit view to the view model's
 * setRequestedBiddingLimit whenever the data binding framework reports a change, so the model
 * always holds what was last typed.
 */
package com.fentazo.auctions.databinding;

public final class RequestedBiddingLimitInverseListener implements androidx.databinding.InverseBindingListener{
        public final ViewIdentificationReferencesBindingImpl binding;
        public RequestedBiddingLimitInverseListener(ViewIdentificationReferencesBindingImpl binding) {
            this.binding = binding;
        }
        @Override
        public final void onChange() {
            // Inverse of viewModel.requestedBiddingLimit
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.txtRequestedBiddingLimit);
            boolean viewModelJavaLangObjectNull = false;
            com.fentazo.auctions.ui.widget.IdentificationReferencesView.IdentificationReferencesViewModel viewModel = binding.mViewModel;
            // The limit is handed over as the raw string, with no number parsing here; a null view
            // model skips the update.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setRequestedBiddingLimit(callbackArg_0);
            }
        }
    }
