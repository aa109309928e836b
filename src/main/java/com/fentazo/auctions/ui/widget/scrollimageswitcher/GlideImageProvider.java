/*
 * Process-wide image source for ScrollImageSwitcher, backed by Glide. init must run first: it
 * stores the context, sizes Glide's memory cache from half the heap limit and creates the
 * RequestManager that the other methods use. prepareImages preloads the first images one at a
 * time, with ImagePreparationListener chaining each finished load to the next until the listener
 * is told they are ready. provideImage loads one image into the switcher and preloads its
 * neighbours, favouring the scroll direction.
 */
package com.fentazo.auctions.ui.widget.scrollimageswitcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentazo.auctions.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.load.engine.cache.LruResourceCache;
import target.ImageSwitcherTarget;

public class GlideImageProvider implements ScrollImageSwitcher.ImageProvider
{
   private static GlideImageProvider glideInstance = null;
   /**
    * Read and cleared by ImagePreparationListener; while it is true, further prepareImages calls
    * are ignored.
    */
   boolean mIsPreparingImages = false;

   private static final float MEMORY_CACHE_FACTOR = 0.5f;

   private static final long MINIMAL_CACHE_SIZE_MB = 46137344;
   private static final long OPTIMAL_CACHE_SIZE_MB = 92274688;

   private String[] mImageUrls;

   GlideImageProviderListener glideImageProviderListener;

   private boolean mIsCacheSufficient;
   private boolean mIsCacheAmple;

   private Context context;

   private RequestManager requestManager;

   private GlideImageProvider()
   {

   }

   public static synchronized GlideImageProvider getInstance()
   {
      if (glideInstance == null)
      {
         glideInstance = new GlideImageProvider();
      }
      return glideInstance;
   }

   @SuppressLint("VisibleForTests")
   public void init(Context ctx)
   {
      this.context = ctx;

      final int maxMemory = (int) Runtime.getRuntime().maxMemory();
      final float memoryCacheSizeBytes = maxMemory * MEMORY_CACHE_FACTOR;

      // Both thresholds are compared directly with the byte count derived from the heap limit.
      mIsCacheSufficient = memoryCacheSizeBytes > MINIMAL_CACHE_SIZE_MB;
      // Only this higher threshold rebuilds Glide below; isCacheSufficient just reports the lower
      // one.
      mIsCacheAmple = memoryCacheSizeBytes > OPTIMAL_CACHE_SIZE_MB;

      // With enough heap, re-initialise Glide with a larger memory cache
      if (mIsCacheAmple)
      {
         final GlideBuilder builder = new GlideBuilder();
         final long size = (long) memoryCacheSizeBytes;
         final LruResourceCache internalCache = new LruResourceCache(size);
         final MemoryCache memoryCache = internalCache;

         builder.setMemoryCache(memoryCache);

         Glide.init(ctx, builder);
      }

      requestManager = Glide.with(ctx);
   }

   final void prepareImage(final int preparingIndex, final int lastIndex)
   {
      if (getImageCount() <= 0)
      {
         return;
      }

      // Resumes requests in case cancelImagePreparation stopped the manager.
      requestManager.onStart();

      // preload only fetches into Glide's caches; the listener continues the chain whether the
      // load succeeds or fails.
      requestManager.load(mImageUrls[preparingIndex])
         .listener(new ImagePreparationListener(this, preparingIndex, lastIndex))
         .preload();
   }

   private void warmUpImages(final int currentIndex, final int upWarmUpDelta, final int downWarmUpDelta)
   {
      final int count = getImageCount();
      int position;
      int targetIndex;
      // Preloads from upWarmUpDelta before to downWarmUpDelta - 1 after currentIndex, wrapping
      // around the count: with 10 images, index -2 becomes 8, and with 3 images, -8 becomes 1.
      for (int n = upWarmUpDelta * -1; n < downWarmUpDelta; n++)
      {
         position = n + currentIndex;
         if (position < 0)
         {
            targetIndex = (position % count + count) % count;
         }
         else if (position >= count)
         {
            targetIndex = position % count;
         }
         else
         {
            targetIndex = position;
         }
         requestManager.load(mImageUrls[targetIndex]).preload();
      }
   }

   public void cancelImagePreparation()
   {
      if (!mIsPreparingImages)
      {
         return;
      }

      mIsPreparingImages = false;
      // The cleared flag makes any later ImagePreparationListener callback return without loading
      // more images or notifying.
      requestManager.onStop();
   }

   public void prepareImages(final int amount)
   {
      if (mIsPreparingImages || getImageCount() == 0)
      {
         return;
      }

      mIsPreparingImages = true;
      final int count = getImageCount();

      final boolean more = amount > count;
      // lastIndex is the smaller of amount and count, minus one: amount 5 with 3 images gives 2.
      // With amount 0 it is -1, yet image 0 is still preloaded before the chain ends.
      final int lastIndex = (more ? count : amount) - 1;

      prepareImage(0, lastIndex);
   }

   @SuppressLint("CheckResult")
   @Override
   public void provideImage(final ScrollImageSwitcher scrollImageSwitcher, final int nextIndex, final boolean isScrollingUp)
   {
      // Restarts the manager, which cancelImagePreparation may have stopped.
      requestManager.onStart();

      final RequestBuilder<Drawable> requestBuilder = requestManager.load(mImageUrls[nextIndex])
         .set(GifOptions.DISABLE_ANIMATION, true);

      if (mIsCacheAmple)
      {
         requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
      }

      // Scrolling up preloads 2 images before and 7 after the shown one, counting it; scrolling
      // down preloads 8 before and 1 after.
      final int upWarmUpDelta = isScrollingUp ? 2 : 8;
      final int downWarmUpDelta = !isScrollingUp ? 2 : 8;
      warmUpImages(nextIndex, upWarmUpDelta, downWarmUpDelta);

      // The neighbour preloads are queued before this request is sent to the switcher's target.
      requestBuilder.into(new ImageSwitcherTarget(scrollImageSwitcher));
   }

   public void flush()
   {
      GlideUtil.clearCache(context);
   }

   public void setImageUrls(final String[] urls)
   {
      mImageUrls = urls;
   }

   @Override
   public int getImageCount()
   {
      // A null URL array counts as empty, which makes prepareImages and prepareImage return at
      // once.
      return mImageUrls != null ? mImageUrls.length : 0;
   }

   public boolean isCacheSufficient()
   {
      return mIsCacheSufficient;
   }

   public boolean isPreparingImages()
   {
      return mIsPreparingImages;
   }

   public void setListener(GlideImageProviderListener glideImageProviderListener)
   {
      this.glideImageProviderListener = glideImageProviderListener;
   }

   public interface GlideImageProviderListener
   {
      void onImagesPrepared();
   }
}
