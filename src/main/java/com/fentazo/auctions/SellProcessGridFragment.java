/*
 * Abstract images step of the sell process that also handles grid item clicks.
 */
package com.fentazo.auctions;

import android.widget.AdapterView;

public abstract class SellProcessGridFragment extends SellProcessImagesBaseFragment implements AdapterView.OnItemClickListener {
   public static final int DEFAULT_MODE = 0;
}
