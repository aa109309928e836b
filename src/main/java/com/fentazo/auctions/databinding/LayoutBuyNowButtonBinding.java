/*
 * Declares the handle for the buy-now button layout: one button and a colour manager variable.
 * Only the concrete subclass's setter writes the variable; the review binding calls that setter to
 * pass down its own manager.
 */
package com.fentazo.auctions.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;

/**
 * Binding for layout_buy_now_button, included by the lot review layouts: the buy-now button in
 * the colour manager's button colours.
 */
public abstract class LayoutBuyNowButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBuyNow;

  @Bindable
  protected ColorManager mColorManager;

  protected LayoutBuyNowButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnBuyNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyNow = btnBuyNow;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }
}
