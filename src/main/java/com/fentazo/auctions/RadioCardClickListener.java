/*
 * Click listener for a card that holds a radio button on the authorization screen. It makes the
 * clicked card the fragment's single selected card.
 */
package com.fentazo.auctions;

import android.view.View;
import android.widget.RadioButton;

import com.fentazo.auctions.n5rjbullionllc.R;

public final class RadioCardClickListener implements View.OnClickListener {
   public final RadioButton radioButton;
   public final AuthorizationFragment fragment;
   public final View cardView;

   public RadioCardClickListener(AuthorizationFragment fragment, RadioButton radioButton, View cardView) {
      this.fragment = fragment;
      this.radioButton = radioButton;
      this.cardView = cardView;
   }

   @Override
   public final void onClick(View v) {
      View selectedCard = null;
      AuthorizationFragment fragment = this.fragment;
      RadioButton radioButton = this.radioButton;
      // Acts only when the radio is already checked and the card is not yet selected. Repeated
      // clicks on the selected card, or clicks while the radio is unchecked, change nothing.
      if (radioButton.isChecked() && !this.cardView.isSelected()) {
         selectedCard = this.cardView;
      }
      if (selectedCard != null) {
         // No card is selected before the first pick.
         if (fragment.selectedCard != null) {
            ((RadioButton) fragment.selectedCard.findViewById(R.id.card_selected)).setChecked(false);
         }
         radioButton.setChecked(true);
         // Remembered so the next pick can uncheck this one.
         fragment.selectedCard = selectedCard;
      }
   }
}
