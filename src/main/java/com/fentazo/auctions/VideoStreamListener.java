/*
 * Stream property listener for a video fragment. Of its callbacks, only a change in video presence
 * does anything. When a stream loses video while the fragment sits in the live sales activity, the
 * presenter hides its container. Audio, dimension and video-type changes are ignored.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.util.LiveSalesBasePresenter;
import com.opentok.android.Session;
import com.opentok.android.Stream;

public final class VideoStreamListener implements Session.StreamPropertiesListener {
   public final VideoFragment fragment;

   public VideoStreamListener(VideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onStreamHasAudioChanged(Session session, Stream stream, boolean z) {
   }

   @Override
   public final void onStreamHasVideoChanged(Session session, Stream stream, boolean z) {
      VideoFragment fragment = this.fragment;
      // Does nothing outside LiveSalesActivity, before its presenter exists, or while the stream
      // still has video.
      if (!z && fragment.getActivity() instanceof LiveSalesActivity) {
         // The presenter is read from the activity on each call rather than cached, so the latest
         // instance is used.
         LiveSalesBasePresenter liveSalesPresenter = ((LiveSalesActivity) fragment.getActivity()).liveSalesPresenter;

         if (liveSalesPresenter != null) {
            liveSalesPresenter.hideOnlyContainer();
         }
      }
   }

   @Override
   public final void onStreamVideoDimensionsChanged(Session session, Stream stream, int i, int i2) {
   }

   @Override
   public final void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType streamVideoType) {
   }
}
