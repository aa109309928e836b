/*
 * Abstract binding for the credit-card row that exposes the label view and a ColorManager; the
 * subclass implements setColorManager and uses the manager to colour the label when bindings run.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * Binding of view_item_creditcard: the card's edit label takes the branding's button colour.
 */
public abstract class ViewItemCreditcardBinding extends ViewDataBinding {

  @NonNull
  public final TextView accountInfoEditCCardInfo;

  /**
   * Set through the subclass's setColorManager and returned by getColorManager; null until set.
   */
  protected ColorManager mColorManager;

  protected ViewItemCreditcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountInfoEditCCardInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoEditCCardInfo = accountInfoEditCCardInfo;
  }

  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  @NonNull
  public static ViewItemCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates view_item_creditcard through DataBindingUtil, which picks the binding for that
    // layout and returns it typed as this class.
    return DataBindingUtil.inflate(inflater, R.layout.view_item_creditcard, root, attachToRoot);
  }
}
