// Stand-in for the RTSP streaming library, which no registry here serves: written from the app's
// callers (StreamingActivity), with only the members it uses.
package com.pedro.rtsp.utils;

/**
 * Receives the state of an RTSP connection. Calls may come from a background thread.
 */
public interface ConnectCheckerRtsp {

    void onConnectionSuccessRtsp();

    void onConnectionFailedRtsp(String reason);

    void onNewBitrateRtsp(long bitrate);

    void onDisconnectRtsp();

    void onAuthErrorRtsp();

    void onAuthSuccessRtsp();
}
