/*
 * Sets an ImageView to the icon for a card's brand.
 */
package com.fentazo.auctions.util;

import android.widget.ImageView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.CreditCardEntry;

public class CreditCardImageFactory {

  public static void setCreditCardImage(CreditCardEntry card, ImageView imageView){
    String brand = card.getBrand();
    // A null brand leaves the view's image unchanged, as does a brand that is none of the four
    // below.
    if (brand == null) return;
    // Lowercasing makes the match ignore case, so "VISA" and "Visa" both pick the Visa icon.
    brand = brand.toLowerCase();

    if("visa".equals(brand)) {
      imageView.setImageResource(R.drawable.ic_visa);
    }
    if("mastercard".equals(brand)) {
      imageView.setImageResource(R.drawable.ic_mastercard);
    }
    if("amex".equals(brand)) {
      imageView.setImageResource(R.drawable.ic_amex);
    }
    if("discover".equals(brand)) {
      imageView.setImageResource(R.drawable.ic_discover);
    }
  }
}
