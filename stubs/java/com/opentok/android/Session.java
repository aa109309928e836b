/*
 * Stand-in for the OpenTok Android SDK's Session (com.opentok.android:opentok-android-sdk is not
 * served): the few members the live room's video uses. There is no video service here, so a
 * session connects to nothing and no stream ever arrives to report to its listener.
 */
package com.opentok.android;

import android.content.Context;

public class Session {

    /** Changes of a subscribed stream's properties. */
    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);

        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);

        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType);
    }

    private final String apiKey;
    private final String sessionId;
    private StreamPropertiesListener streamPropertiesListener;
    private String token;

    public Session(Context context, String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        this.streamPropertiesListener = listener;
    }

    /**
     * Only the token is kept, and nothing checks it. The SDK's connect reports a bad token or a
     * made connection to the session's listeners.
     */
    public void connect(String token) {
        this.token = token;
    }

    public void disconnect() {
        this.token = null;
    }
}
