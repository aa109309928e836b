/*
 * Stand-in for the OpenTok Android SDK's Stream (the SDK is not served): a stream published to a
 * session, and the video types the SDK reports for one.
 */
package com.opentok.android;

public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }
}
