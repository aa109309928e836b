/*
 * Abstract binding for a layout holding one text view for the artist; a subclass passes the view
 * it finds in the inflated tree to the constructor, which keeps it in lblArtist.
 */
package com.fentazo.auctions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for view_item_artist, included by the hybrid lot review layout: the artist's name.
 */
public abstract class ViewItemArtistBinding extends ViewDataBinding {
  @NonNull
  public final TextView lblArtist;

  protected ViewItemArtistBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lblArtist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblArtist = lblArtist;
  }
}
