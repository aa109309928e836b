/*
 * Gives typed access to the views of the fragment_item_review layout and carries two bindable
 * variables, a ColorManager and a ConfigurationManager. Callers get an instance from one of the
 * static inflate or bind methods, and each of these ends in a ViewDataBinding call keyed by
 * R.layout.fragment_item_review. The constructor stores each view it is handed in a final field,
 * so the references are fixed once the binding exists. The two setters are abstract, so a concrete
 * subclass decides how a new manager reaches the views. The getters only return the last stored
 * value.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.BrandedProgressBar;
import com.fentazo.auctions.ui.widget.DocumentView;
import com.fentazo.auctions.ui.widget.ItemDetailsScrollView;

/**
 * Abstract because the variable setters have no body here; the runtime instance returned by
 * inflate or bind is a concrete subclass.
 */
public abstract class FragmentItemReviewBinding extends ViewDataBinding {
  @NonNull
  public final AbsenteeBidView absenteeBidView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnOffer;

  @NonNull
  public final CardView cv360View;

  @NonNull
  public final DocumentView documentView;

  @NonNull
  public final AppCompatImageView imgInfoJumpTheBid;

  /**
   * Held as a plain View, unlike layoutBuyNow, so no nested binding is exposed for this include
   * and its child views must be looked up from this view.
   */
  @NonNull
  public final View includeDocumentView;

  /**
   * A nested binding rather than a view, so the buy-now button's own views and variables are
   * reached through this object.
   */
  @NonNull
  public final LayoutBuyNowButtonBinding layoutBuyNow;

  @NonNull
  public final View layoutComments;

  @NonNull
  public final View layoutFeedback;

  @NonNull
  public final TextView lblCommodityType;

  @NonNull
  public final TextView lblDisclaimer;

  @NonNull
  public final TextView lblHighlightHeader;

  @NonNull
  public final TextView lblLiveAuctionDate;

  @NonNull
  public final TextView lblLotNumber;

  @NonNull
  public final TextView lblPreBiddingDate;

  @NonNull
  public final TextView lblTimeLeft;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final LinearLayout llJumpTheBid;

  @NonNull
  public final BrandedProgressBar loader;

  @NonNull
  public final LinearLayout prebiddingDateContainer;

  @NonNull
  public final AbsenteeBidView proxyBidView;

  @NonNull
  public final RelativeLayout rlLotNumberHeader;

  /**
   * Whatever ItemDetailsScrollView the constructor receives for root; nothing here checks that it
   * is the same object as the _root passed to the superclass.
   */
  @NonNull
  public final ItemDetailsScrollView root;

  @NonNull
  public final Button viewItemJumpBidButton;

  /**
   * Read by getColorManager. Only the subclass setter writes it, so it stays null until that
   * setter runs.
   */
  @Bindable
  protected ColorManager mColorManager;

  /**
   * Null until setConfigurationManager is called by the subclass implementation;
   * getConfigurationManager returns it as is.
   */
  @Bindable
  protected ConfigurationManager mConfigurationManager;

  /**
   * Each argument is copied into the field of the same name, so callers must pass the views in
   * exactly this parameter order. _localFieldCount goes to ViewDataBinding to size its table of
   * observed fields.
   */
  public FragmentItemReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbsenteeBidView absenteeBidView, Button btnAction, Button btnOffer, CardView cv360View,
      DocumentView documentView, AppCompatImageView imgInfoJumpTheBid, View includeDocumentView,
      LayoutBuyNowButtonBinding layoutBuyNow, View layoutComments, View layoutFeedback,
      TextView lblCommodityType, TextView lblDisclaimer, TextView lblHighlightHeader,
      TextView lblLiveAuctionDate, TextView lblLotNumber, TextView lblPreBiddingDate,
      TextView lblTimeLeft, TextView lblTitle, LinearLayout llJumpTheBid, BrandedProgressBar loader,
      LinearLayout prebiddingDateContainer, AbsenteeBidView proxyBidView,
      RelativeLayout rlLotNumberHeader, ItemDetailsScrollView root, Button viewItemJumpBidButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absenteeBidView = absenteeBidView;
    this.btnAction = btnAction;
    this.btnOffer = btnOffer;
    this.cv360View = cv360View;
    this.documentView = documentView;
    this.imgInfoJumpTheBid = imgInfoJumpTheBid;
    this.includeDocumentView = includeDocumentView;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutComments = layoutComments;
    this.layoutFeedback = layoutFeedback;
    this.lblCommodityType = lblCommodityType;
    this.lblDisclaimer = lblDisclaimer;
    this.lblHighlightHeader = lblHighlightHeader;
    this.lblLiveAuctionDate = lblLiveAuctionDate;
    this.lblLotNumber = lblLotNumber;
    this.lblPreBiddingDate = lblPreBiddingDate;
    this.lblTimeLeft = lblTimeLeft;
    this.lblTitle = lblTitle;
    this.llJumpTheBid = llJumpTheBid;
    this.loader = loader;
    this.prebiddingDateContainer = prebiddingDateContainer;
    this.proxyBidView = proxyBidView;
    this.rlLotNumberHeader = rlLotNumberHeader;
    this.root = root;
    this.viewItemJumpBidButton = viewItemJumpBidButton;
  }

  /**
   * Declared abstract so that a subclass can record the change and schedule a rebind; null is
   * accepted.
   */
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

  /**
   * Uses the default binding component. parent supplies layout params, and attachToParent decides
   * whether the inflated tree is added to it.
   */
  @NonNull
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every other inflate overload ends here or in the two-argument form; inflateInternal inflates
   * fragment_item_review and returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemReviewBinding>inflateInternal(inflater, R.layout.fragment_item_review, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentItemReviewBinding>inflateInternal(inflater, R.layout.fragment_item_review, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one; the view must come from
   * fragment_item_review for the cast in the overload below to hold.
   */
  public static FragmentItemReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind for this layout id to this class.
    return (FragmentItemReviewBinding)bind(component, view, R.layout.fragment_item_review);
  }
}
