/*
 * Declares the handle for the edit shipping address layout: the save button plus a colour manager
 * and a configuration manager. Each manager is held in a protected field that only the concrete
 * subclass's setters assign. The only entry point inflates the layout; there is no bind for a view
 * that already exists.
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
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding of fragment_edit_shipping_address: the save button takes the branding's button colours.
 */
public abstract class FragmentEditShippingAddressBinding extends ViewDataBinding {

  @NonNull
  public final Button editShippingAddressSave;

  protected ColorManager mColorManager;

  protected ConfigurationManager mConfigurationManager;

  protected FragmentEditShippingAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button editShippingAddressSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editShippingAddressSave = editShippingAddressSave;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  @NonNull
  public static FragmentEditShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result type is inferred from the declared return type, while the layout id decides which
    // concrete binding is built.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_shipping_address, root, attachToRoot);
  }
}
