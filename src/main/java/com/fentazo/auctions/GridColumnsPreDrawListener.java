/*
 * One-shot pre-draw listener that sizes the image grid's columns once the grid has a measured
 * width. It then passes that width to the adapter and redraws.
 */
package com.fentazo.auctions;

import android.view.ViewTreeObserver;

import com.fentazo.auctions.adapter.GridImageAdapter;
import com.fentazo.auctions.n5rjbullionllc.R;

public final class GridColumnsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final ImageGridFragment gridFragment;
   public final int columnCount;

   public GridColumnsPreDrawListener(ImageGridFragment gridFragment, int columnCount) {
      this.gridFragment = gridFragment;
      this.columnCount = columnCount;
   }

   @Override
   public final boolean onPreDraw() {
      ImageGridFragment gridFragment = this.gridFragment;
      // Removed first so the sizing runs only on the first pre-draw, not on every frame.
      gridFragment.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
      int horizontalSpacing = gridFragment.getResources().getDimensionPixelSize(R.dimen.element_spacing_normal);
      // Worked example: a 1000 px grid, 16 px spacing and 3 columns give (1000 - 2 * 16) / 3 = 322
      // px. Integer division drops the remainder. columnCount must be at least 1, since it is the
      // divisor.
      int columnWidth = (gridFragment.gridView.getWidth() - ((this.columnCount - 1) * horizontalSpacing)) / this.columnCount;
      gridFragment.gridView.setStretchMode(3);
      gridFragment.gridView.setColumnWidth(columnWidth);
      gridFragment.gridView.setNumColumns(columnCount);
      GridImageAdapter adapter = gridFragment.adapter;
      // The adapter keeps its own copy of the width for its items, so it is set here and then the
      // adapter is notified to rebind.
      adapter.columnWidth = columnWidth;
      adapter.notifyDataSetChanged();
      // Returning true lets the current draw go ahead.
      return true;
   }
}
