/*
 * Abstract fragment for querying auctions: it shows items through an adapter and handles item
 * clicks, view clicks and adapter callbacks. The static factory first tries to load a
 * brand-specific subclass by its class name. If that fails, it uses AuctionListHost instead.
 * Either way, it stores the requested mode in the arguments bundle. Subclasses supply loading, the
 * current item list and refreshing.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentazo.auctions.adapter.AdapterItemListener;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

import java.util.ArrayList;

public abstract class AuctionQueryFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterItemListener {
   /**
    * Key for the int mode stored in the fragment arguments. It is prefixed with the class's simple
    * name, so it cannot collide with keys from other classes.
    */
   public static final String ARG_MODE = AuctionQueryFragment.class.getSimpleName() + ".mode";

   /**
    * Creates the brand-specific implementation when it is bundled, else the default one.
    */
   public static AuctionQueryFragment newInstance4(int mode) {
      // Stays null when reflective creation throws one of the caught exceptions, which tells the
      // finally block to use the default.
      AuctionQueryFragment fragment = null;
      try {
         fragment = (AuctionQueryFragment) Class.forName("com.fentazo.auctions.branding.ClassicAuctionQueryFragmentBrandImpl").newInstance();
      }
      catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e)
      {
         // falls back to the default implementation below
      }
      finally
      {
         // The default is chosen in finally, so every caught failure ends with a usable fragment
         // before the arguments are attached.
         if (fragment == null)
         {
            LogUtil.LOGD("m0", "Using default impl");
            fragment = new AuctionListHost();
         }
      }
      // Arguments are set on whichever implementation was chosen, so subclasses read the mode
      // through ARG_MODE.
      Bundle args = new Bundle();
      args.putInt(ARG_MODE, mode);
      fragment.setArguments(args);
      return fragment;
   }

   public AuctionQueryFragment() {
   }

   public abstract void loadItems();

   public abstract ArrayList getItems();
   
   public abstract void refresh();
}
