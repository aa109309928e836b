/*
 * Radio-group listener for the authorization screen. It keeps the range button and the request's
 * skip flag in step with the chosen option.
 */
package com.fentazo.auctions;

import android.widget.RadioGroup;

import com.fentazo.auctions.n5rjbullionllc.R;

public final class AuthorizationOptionListener implements RadioGroup.OnCheckedChangeListener {
   public final AuthorizationFragment fragment;

   public AuthorizationOptionListener(AuthorizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int optionId) {
      AuthorizationFragment fragment = this.fragment;
      switch (optionId) {
         // The first option needs a range, so the picker is enabled and authorization is not
         // skipped.
         case R.id.radioOption1:
            fragment.pickRangeButton.setEnabled(true);
            fragment.authorizationRequest.setSkipAuthorization(false);
            return;
         // The second option skips authorization. The picker is disabled and its label reset to
         // the default text, dropping any range shown earlier.
         case R.id.radioOption2:
            fragment.pickRangeButton.setEnabled(false);
            fragment.authorizationRequest.setSkipAuthorization(true);
            fragment.pickRangeButton.setText(fragment.getString(R.string.pick_range));
            return;
         // Any other option id leaves the button and request unchanged.
         default:
            String str = AuthorizationFragment.TAG;
            return;
      }
   }
}
