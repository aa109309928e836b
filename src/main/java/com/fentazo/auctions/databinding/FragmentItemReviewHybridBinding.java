/*
 * Gives typed access to the ten views of the fragment_item_review_hybrid layout, among them a
 * FrameLayout named youtubePlayerContainer, and carries a single bindable ColorManager. Instances
 * come from the static inflate and bind methods, which call into ViewDataBinding with
 * R.layout.fragment_item_review_hybrid. FragmentItemReviewHybridBindingImpl implements
 * setColorManager and pushes the manager's theme color into the views.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;

/**
 * Unlike the full review binding, this class carries no ConfigurationManager variable.
 */
public abstract class FragmentItemReviewHybridBinding extends ViewDataBinding {
  @NonNull
  public final AbsenteeBidView absenteeBidView;

  @NonNull
  public final Button btnOffer;

  /**
   * A nested binding. The subclass passes the color manager on to it and runs its bindings as part
   * of its own.
   */
  @NonNull
  public final LayoutBuyNowButtonBinding layoutBuyNow;

  @NonNull
  public final View layoutComments;

  @NonNull
  public final View layoutFeedback;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblTimeLeft;

  @NonNull
  public final TextView lblTitle;

  /**
   * In FragmentItemReviewHybridBindingImpl this is binding slot 0, the top of the inflated tree.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout youtubePlayerContainer;

  /**
   * Written by FragmentItemReviewHybridBindingImpl.setColorManager and read back by
   * getColorManager; null until set.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Views must be passed in parameter order because each one goes into the field of the same name.
   * The subclass passes 1 as _localFieldCount for the single observed nested binding.
   */
  public FragmentItemReviewHybridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AbsenteeBidView absenteeBidView, Button btnOffer,
      LayoutBuyNowButtonBinding layoutBuyNow, View layoutComments, View layoutFeedback,
      TextView lblLotNumber, TextView lblTimeLeft, TextView lblTitle, LinearLayout root,
      FrameLayout youtubePlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absenteeBidView = absenteeBidView;
    this.btnOffer = btnOffer;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutComments = layoutComments;
    this.layoutFeedback = layoutFeedback;
    this.lblLotNumber = lblLotNumber;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.root = root;
    this.youtubePlayerContainer = youtubePlayerContainer;
  }

  /**
   * Implemented by the subclass, which marks the color as dirty and asks for a rebind.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Inflates with the default component; attachToParent controls whether the new tree is added to
   * parent.
   */
  @NonNull
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The other inflate overloads funnel into this one or the parentless form, and both resolve
    // fragment_item_review_hybrid through inflateInternal.
    return ViewDataBinding.<FragmentItemReviewHybridBinding>inflateInternal(inflater, R.layout.fragment_item_review_hybrid, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentItemReviewHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentItemReviewHybridBinding>inflateInternal(inflater, R.layout.fragment_item_review_hybrid, null, false, component);
  }

  /**
   * Binds a view tree that already exists, using the default component.
   */
  public static FragmentItemReviewHybridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemReviewHybridBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentItemReviewHybridBinding)bind(component, view, R.layout.fragment_item_review_hybrid);
  }
}
