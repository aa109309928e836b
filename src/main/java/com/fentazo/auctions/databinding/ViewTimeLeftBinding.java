/*
 * Abstract binding for the time-left bar: it exposes the text view and a bindable ColorManager
 * whose setter a subclass implements, and it offers a static inflate for the layout.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding for view_time_left: the bar that shows the time left, coloured by the colour manager.
 */
public abstract class ViewTimeLeftBinding extends ViewDataBinding {
  @NonNull
  public final TextView lblText;

  @Bindable
  protected ColorManager mColorManager;

  protected ViewTimeLeftBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lblText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblText = lblText;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static ViewTimeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates view_time_left with the default binding component and returns the binding typed as
    // this class.
    return ViewDataBinding.<ViewTimeLeftBinding>inflateInternal(inflater, R.layout.view_time_left, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
