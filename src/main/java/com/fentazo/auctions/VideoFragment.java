/*
 * Each onStart builds a fresh Session from the parceled VideoMetaData's api key and session id,
 * attaches a VideoStreamListener bound to this fragment, and connects with the token. onStop
 * disconnects it, so the connection lives only while the fragment is started. The layout is
 * inflated plainly; all video work goes through the session and its listener.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.VideoMetaData;
import com.fentazo.auctions.util.BaseFragment;
import com.opentok.android.Session;

/**
 * The auctioneer's video in the live room: joins the room's OpenTok session, given by the join
 * answer's video data, and follows its stream's video through VideoStreamListener.
 */
public class VideoFragment extends BaseFragment {

    private static final String ARG_VIDEO = "VideoFragment.video";

    private Session session;

    public static VideoFragment newInstance(VideoMetaData videoMetaData) {
        final VideoFragment fragment = new VideoFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO, videoMetaData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireArguments throws if the fragment was not built through newInstance, which stores
        // the metadata under ARG_VIDEO.
        final VideoMetaData video = requireArguments().getParcelable(ARG_VIDEO);
        session = new Session(requireContext(), video.api_key, video.session_id);
        session.setStreamPropertiesListener(new VideoStreamListener(this));
        session.connect(video.token);
    }

    @Override
    public void onStop() {
        // Disconnects the session made by the matching onStart; the next onStart replaces it with
        // a new one.
        session.disconnect();
        super.onStop();
    }

    @Override
    public String getAnalyticsScreenName() {
        return "LiveVideo";
    }
}
