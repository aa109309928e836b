/*
 * Converts between the position of a vintage or price slider and string resources. Positions run
 * from 0 to 5, and a null or unknown input maps to a fixed fallback.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import com.fentazo.auctions.n5rjbullionllc.R;

public class SearchFiltersHelper {

  /**
   * A null maxYear gives 5 for a timed auction and 0 otherwise. A non-null value is compared with
   * the localized vintage strings in order, for example the vintage_2000 text gives 4, and text
   * that matches none gives 0.
   */
  public static int getVintageProgress(Context context, boolean isTimed, String maxYear){
    int vintageProgress;
    if(isTimed && maxYear == null){
      vintageProgress = 5;
    } else if (!isTimed && maxYear == null){
      vintageProgress = 0;
    } else {
      if(context.getString(R.string.vintage_pre1970).equals(maxYear)){
        vintageProgress = 0;
      } else if (context.getString(R.string.vintage_1970).equals(maxYear)){
        vintageProgress = 1;
      } else if (context.getString(R.string.vintage_1980).equals(maxYear)){
        vintageProgress = 2;
      } else if (context.getString(R.string.vitage_1990).equals(maxYear)){
        vintageProgress = 3;
      } else if (context.getString(R.string.vintage_2000).equals(maxYear)){
        vintageProgress = 4;
      } else if (context.getString(R.string.vintage_present).equals(maxYear)){
        vintageProgress = 5;
      } else {
        vintageProgress = 0;
      }
    }
    return vintageProgress;
  }

  /**
   * Positions 0 to 5 map to the price range string ids. Any other index returns 0, which is not a
   * valid resource id, so callers must check for it before passing it on.
   */
  public static int getPriceRangeTitleText(int rangeIndex){
    switch (rangeIndex){
      case 0:
        return R.string.pricerange_0;
      case 1:
        return R.string.pricerange_100;
      case 2:
        return R.string.pricerange_500;
      case 3:
        return R.string.pricerange_1000;
      case 4:
        return R.string.pricerange_5000;
      case 5:
        return R.string.pricerange_9999;
      default:
        return 0;
    }
  }

  /**
   * This is the reverse of getVintageProgress: position 4 returns vintage_2000, the string that
   * getVintageProgress maps back to 4.
   */
  public static int getVintageTitleText(int vintageIndex){
    switch (vintageIndex){
      case 0:
        return R.string.vintage_pre1970;
      case 1:
        return R.string.vintage_1970;
      case 2:
        return R.string.vintage_1980;
      case 3:
        return R.string.vitage_1990;
      case 4:
        return R.string.vintage_2000;
      case 5:
        return R.string.vintage_present;
      default:
        return 0;
    }
  }
}
