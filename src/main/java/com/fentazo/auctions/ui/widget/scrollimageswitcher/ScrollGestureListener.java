/*
 * Turns a horizontal drag on the switcher into image switches, one per stepPx of travel measured
 * from where the gesture began.
 */
package com.fentazo.auctions.ui.widget.scrollimageswitcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fentazo.auctions.util.Utils;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
   public final float stepPx = Utils.convertDpToPx(20);

   public final ScrollImageSwitcher switcher;

   public ScrollGestureListener(final ScrollImageSwitcher switcher)
   {
      this.switcher = switcher;
   }

   public long lastDownTime;
   public int startPosition;

   @Override
   public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
   {
      // A new down time marks a new gesture, so the start position is captured once per drag.
      if (e1.getDownTime() != lastDownTime)
      {
         lastDownTime = e1.getDownTime();
         startPosition = switcher.mCurrentPosition;
      }

      final float distance = e1.getX() - e2.getX();
      final float s = stepPx;
      // One image per stepPx scrolled; the 1000-step offset makes the int cast round down for negative distances
      final float pos = s * 1000 + (s / 2 + distance);
      // Adding s/2 rounds to the nearest step: with s = 40 and distance 50, pos = 40070, and
      // 40070/40 gives 1001, so the result is start + 1; distance -30 gives 39990, then 999, so
      // the result is start - 1.
      int newPosition = (int) (pos / s) - 1000 + startPosition;
      if (newPosition != switcher.mCurrentPosition) {
          final int count = switcher.mImageProvider.getImageCount();
          if (count == 0) {
              return super.onScroll(e1, e2, distanceX, distanceY);
          }
          // Adding count * 1000 wraps negative results into range: with 5 images, -1 becomes 4.
          newPosition = (newPosition + count * 1000) % count;
          switcher.switchTo(newPosition);
      }
      return super.onScroll(e1, e2, distanceX, distanceY);
   }
}
