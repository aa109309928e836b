/*
 * Pager adapter with exactly one page: a center-cropped image view showing one fixed drawable
 * resource.
 */
package com.fentazo.auctions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fentazo.auctions.n5rjbullionllc.R;

public final class ImagePagerAdapter extends PagerAdapter {
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      // A new view is built on each call and added to the container. The view itself is the page
      // key returned to the pager.
      ImageView imageView = new ImageView(container.getContext());

      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setImageResource(R.drawable.wine);

      container.addView(imageView);
      return imageView;
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the view that instantiateItem returned for this page.
      container.removeView((View) object);
   }

   @Override
   public final int getCount() {
      return 1;
   }

   @Override
   public final boolean isViewFromObject(View view, Object o) {
      return view == o;
   }
}
