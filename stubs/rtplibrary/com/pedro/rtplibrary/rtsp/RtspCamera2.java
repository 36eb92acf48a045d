// Stand-in for the RTSP streaming library, which no registry here serves: written from the app's
// callers (StreamingActivity), with only the members it uses. Camera and encoder are a device,
// so nothing is captured or encoded; the RTSP connection to the server is real.
package com.pedro.rtplibrary.rtsp;

import com.pedro.rtplibrary.view.LightOpenGlView;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * Opens an RTSP connection for a stream URL and reports its state to the ConnectCheckerRtsp.
 */
public class RtspCamera2 {

    private final ConnectCheckerRtsp connectChecker;
    private volatile boolean streaming;
    private Socket socket;
    private boolean frontCamera;

    public RtspCamera2(LightOpenGlView openGlView, ConnectCheckerRtsp connectChecker) {
        this.connectChecker = connectChecker;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        return true;
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation,
                                int rotation) {
        return true;
    }

    public void resumeRecord() {
    }

    public void stopRecord() {
    }

    public void stopPreview() {
    }

    public void enableAudio() {
    }

    public void disableAudio() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Connects on a background thread and sends one ANNOUNCE for the URL; the status line of the
     * answer decides the callback.
     */
    public synchronized void startStream(final String url) {
        final Socket s = new Socket();
        socket = s;
        streaming = true;
        new Thread(() -> connect(s, url), "rtsp-connect").start();
    }

    public void stopStream() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            streaming = false;
        }
        if (s != null) {
            boolean connected = s.isConnected();
            close(s);
            if (connected) connectChecker.onDisconnectRtsp();
        }
    }

    private void connect(Socket s, String url) {
        String reason;
        int code = 0;
        try {
            URI uri = new URI(url);
            if (uri.getHost() == null) throw new URISyntaxException(url, "no host");
            s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 554 : uri.getPort()), 5000);
            s.setSoTimeout(5000);
            OutputStream out = s.getOutputStream();
            out.write(("ANNOUNCE " + url + " RTSP/1.0\r\nCSeq: 1\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String status = new BufferedReader(new InputStreamReader(s.getInputStream(),
                    StandardCharsets.UTF_8)).readLine();
            String[] parts = status == null ? new String[0] : status.split(" ");
            if (parts.length > 1 && parts[0].startsWith("RTSP/")) code = Integer.parseInt(parts[1]);
            reason = status == null ? "No response from server" : status;
        } catch (IOException | URISyntaxException | NumberFormatException e) {
            reason = e.toString();
        }
        synchronized (this) {
            // stopStream() ran meanwhile: that stream is over and reports nothing more.
            if (socket != s) return;
            if (code != 200) {
                socket = null;
                streaming = false;
                close(s);
            }
        }
        if (code == 200) {
            connectChecker.onConnectionSuccessRtsp();
        } else if (code == 401) {
            connectChecker.onAuthErrorRtsp();
        } else {
            connectChecker.onConnectionFailedRtsp(reason);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
