/*
 * Gives typed access to the views of the fragment_item_review_premium layout, including follow,
 * share and watch controls, a reserve-met label and a FrameLayout named youtubePlayerContainer. It
 * carries two bindable variables, a ColorManager and a ConfigurationManager. The static inflate
 * and bind methods all resolve through ViewDataBinding using
 * R.layout.fragment_item_review_premium. The constructor fixes every view reference in a final
 * field. Both setters are abstract, so a concrete subclass decides how a new manager is applied,
 * while the getters return the stored value.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.DocumentView;

/**
 * Abstract because the variable setters have no body here; inflate and bind return a concrete
 * subclass.
 */
public abstract class FragmentItemReviewPremiumBinding extends ViewDataBinding {
  @NonNull
  public final AbsenteeBidView absenteeBidView;

  @NonNull
  public final Button btnAction;

  /**
   * Declared as a LinearLayout, not a Button, so click handling attaches to the container.
   * btnShare and btnWatch are declared the same way.
   */
  @NonNull
  public final LinearLayout btnFollow;

  @NonNull
  public final Button btnOffer;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final LinearLayout btnWatch;

  @NonNull
  public final DocumentView documentView;

  @NonNull
  public final ImageView imgFollowArtist;

  @NonNull
  public final AppCompatImageView imgInfoJumpTheBid;

  @NonNull
  public final ImageView imgWatch;

  /**
   * A nested binding, so the buy-now button's views and variables are reached through it and not
   * through this class.
   */
  @NonNull
  public final LayoutBuyNowButtonBinding layoutBuyNow;

  @NonNull
  public final View layoutComments;

  @NonNull
  public final View layoutFeedback;

  @NonNull
  public final LinearLayout layoutSocialButtons;

  @NonNull
  public final TextView lblDisclaimer;

  @NonNull
  public final TextView lblFollow;

  @NonNull
  public final TextView lblHighlightHeader;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblReserveMet;

  @NonNull
  public final TextView lblTimeLeft;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TextView lblWatch;

  @NonNull
  public final LinearLayout llJumpTheBid;

  @NonNull
  public final AbsenteeBidView proxyBidView;

  /**
   * A RelativeLayout here, whereas the other review layouts use a scroll view or a LinearLayout,
   * so code that handles several of these bindings cannot treat root as one type.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button viewItemJumpBidButton;

  @NonNull
  public final FrameLayout youtubePlayerContainer;

  /**
   * Null until the subclass setter stores a manager; getColorManager returns it unchanged.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Written only by the subclass implementation of setConfigurationManager; null before that call.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * Each argument goes into the field of the same name, so the 27 views must arrive in exactly
   * this order. _localFieldCount sizes ViewDataBinding's table of observed fields.
   */
  public FragmentItemReviewPremiumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AbsenteeBidView absenteeBidView, Button btnAction,
      LinearLayout btnFollow, Button btnOffer, LinearLayout btnShare, LinearLayout btnWatch,
      DocumentView documentView, ImageView imgFollowArtist, AppCompatImageView imgInfoJumpTheBid,
      ImageView imgWatch, LayoutBuyNowButtonBinding layoutBuyNow, View layoutComments,
      View layoutFeedback, LinearLayout layoutSocialButtons, TextView lblDisclaimer,
      TextView lblFollow, TextView lblHighlightHeader, TextView lblLotNumber,
      TextView lblReserveMet, TextView lblTimeLeft, TextView lblTitle, TextView lblWatch,
      LinearLayout llJumpTheBid, AbsenteeBidView proxyBidView, RelativeLayout root,
      Button viewItemJumpBidButton, FrameLayout youtubePlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absenteeBidView = absenteeBidView;
    this.btnAction = btnAction;
    this.btnFollow = btnFollow;
    this.btnOffer = btnOffer;
    this.btnShare = btnShare;
    this.btnWatch = btnWatch;
    this.documentView = documentView;
    this.imgFollowArtist = imgFollowArtist;
    this.imgInfoJumpTheBid = imgInfoJumpTheBid;
    this.imgWatch = imgWatch;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutComments = layoutComments;
    this.layoutFeedback = layoutFeedback;
    this.layoutSocialButtons = layoutSocialButtons;
    this.lblDisclaimer = lblDisclaimer;
    this.lblFollow = lblFollow;
    this.lblHighlightHeader = lblHighlightHeader;
    this.lblLotNumber = lblLotNumber;
    this.lblReserveMet = lblReserveMet;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.lblWatch = lblWatch;
    this.llJumpTheBid = llJumpTheBid;
    this.proxyBidView = proxyBidView;
    this.root = root;
    this.viewItemJumpBidButton = viewItemJumpBidButton;
    this.youtubePlayerContainer = youtubePlayerContainer;
  }

  /**
   * Abstract, so the subclass decides how the new color reaches the views; null is accepted.
   */
  public abstract void setColorManager(@Nullable ColorManager colorManager);

  @Nullable
  public ColorManager getColorManager() {
    return mColorManager;
  }

  /**
   * Abstract like setColorManager; a null ConfigurationManager is allowed by the annotation.
   */
  public abstract void setConfigurationManager(@Nullable ConfigurationManager configurationManager);

  @Nullable
  public ConfigurationManager getConfigurationManager() {
    return mConfigurationManager;
  }

  /**
   * Inflates with the default component. parent provides layout params, and attachToParent decides
   * whether the tree is added to it.
   */
  @NonNull
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The other inflate overloads end here or in the parentless form; inflateInternal inflates
    // fragment_item_review_premium and returns the binding typed as this class.
    return ViewDataBinding.<FragmentItemReviewPremiumBinding>inflateInternal(inflater, R.layout.fragment_item_review_premium, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentItemReviewPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentItemReviewPremiumBinding>inflateInternal(inflater, R.layout.fragment_item_review_premium, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static FragmentItemReviewPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemReviewPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts ViewDataBinding's result for the premium layout id, so the view must come from that
    // layout.
    return (FragmentItemReviewPremiumBinding)bind(component, view, R.layout.fragment_item_review_premium);
  }
}
