/*
 * Declares the handle for the identification references layout. It holds the edit button, the edit
 * and view containers, nine edit fields, and a view model slot that only the concrete subclass's
 * setter assigns. All view fields are filled once in the constructor and never change. Callers
 * either inflate the layout or bind a view already inflated from it, then set the view model.
 */
package com.fentazo.auctions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;

/**
 * Binding of view_identification_references: the edit fields and the read-only copies of the
 * identification references, both two-way bound to the viewModel variable.
 */
public abstract class ViewIdentificationReferencesBinding extends ViewDataBinding {

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final EditText txtBankAddress;

  @NonNull
  public final EditText txtBankName;

  @NonNull
  public final EditText txtBankPhone;

  @NonNull
  public final EditText txtContactName;

  @NonNull
  public final EditText txtDealersLicenseState;

  @NonNull
  public final EditText txtDriversLicenseState;

  @NonNull
  public final EditText txtPassportCountry;

  @NonNull
  public final EditText txtRequestedBiddingLimit;

  @NonNull
  public final EditText txtResalePermit;

  /**
   * Null until setViewModel runs. The concrete setter also moves its property callback from the
   * old model to the new one, so assign through the setter, never this field.
   */
  protected IdentificationReferencesView.IdentificationReferencesViewModel mViewModel;

  /**
   * Parameter order mirrors the index order the concrete class reads from its bindings array.
   */
  protected ViewIdentificationReferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnEdit, LinearLayout layoutEdit, LinearLayout layoutView,
      EditText txtBankAddress, EditText txtBankName, EditText txtBankPhone, EditText txtContactName,
      EditText txtDealersLicenseState, EditText txtDriversLicenseState, EditText txtPassportCountry,
      EditText txtRequestedBiddingLimit, EditText txtResalePermit) {
    // The concrete class passes 1 here, for local field 0, the id its view model callback reports
    // changes under.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.layoutEdit = layoutEdit;
    this.layoutView = layoutView;
    this.txtBankAddress = txtBankAddress;
    this.txtBankName = txtBankName;
    this.txtBankPhone = txtBankPhone;
    this.txtContactName = txtContactName;
    this.txtDealersLicenseState = txtDealersLicenseState;
    this.txtDriversLicenseState = txtDriversLicenseState;
    this.txtPassportCountry = txtPassportCountry;
    this.txtRequestedBiddingLimit = txtRequestedBiddingLimit;
    this.txtResalePermit = txtResalePermit;
  }

  public abstract void setViewModel(@Nullable IdentificationReferencesView.IdentificationReferencesViewModel viewModel);

  @Nullable
  public IdentificationReferencesView.IdentificationReferencesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewIdentificationReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns whatever binding the layout id maps to, cast by inference to this type.
    return DataBindingUtil.inflate(inflater, R.layout.view_identification_references, root, attachToRoot);
  }

  @NonNull
  public static ViewIdentificationReferencesBinding bind(@NonNull View view) {
    // Passes a null component, whereas inflate uses DataBindingUtil's default component.
    return (ViewIdentificationReferencesBinding) bind(null, view, R.layout.view_identification_references);
  }
}
