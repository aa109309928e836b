/*
 * Declares the typed handle for the premium classic auction info layout. It holds two button
 * fields, filled once by the constructor, and a colour manager slot that only the concrete
 * subclass writes. Static entry points either inflate the layout or attach to a view already
 * inflated from it. Callers inflate or bind first and then call setColorManager; the colour
 * appears only after the concrete class runs its next binding pass.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding for fragment_classic_auction_info_premium: the two action buttons coloured by the
 * colour manager variable.
 */
public abstract class FragmentClassicAuctionInfoPremiumBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegisterToBid;

  @NonNull
  public final Button btnViewLots;

  /**
   * Stays null until setColorManager runs; getColorManager returns whatever was last set, null
   * included.
   */
  protected ColorManager mColorManager;

  public FragmentClassicAuctionInfoPremiumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRegisterToBid, Button btnViewLots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegisterToBid = btnRegisterToBid;
    this.btnViewLots = btnViewLots;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static FragmentClassicAuctionInfoPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassicAuctionInfoPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates by layout id, and the binding class that comes back is picked from that id, so the
    // cast type must match the layout.
    return ViewDataBinding.<FragmentClassicAuctionInfoPremiumBinding>inflateInternal(inflater, R.layout.fragment_classic_auction_info_premium, parent, attachToParent, component);
  }

  public static FragmentClassicAuctionInfoPremiumBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of inflating one, using the
    // default component.
    return (FragmentClassicAuctionInfoPremiumBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_classic_auction_info_premium);
  }
}
