/*
 * Opens the streaming screen with the extras the ready screen would send, after a sign-in and
 * camera, audio and storage grants done before each test, and checks the connection, the stream
 * controls, the monitor page in the drawer, the orientation hint and audio routing. The helpers
 * split the waiting: fade advances the main looper's clock past the progress fade that starts the
 * stream, settle waits out the real-time debounce of the toggles, and expectToast clears seen
 * toasts so the next check cannot match an old one. The controller field always holds the last
 * screen opened, so lifecycle calls act on that one.
 */
package com.solriro.streaming;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pedro.rtplibrary.rtsp.RtspCamera2;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.streaming.StreamingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StreamingTest extends AppTestBase {

    /**
     * The monitor page for lane 11, the lane id every test sends.
     */
    private static final String MONITOR = "https://www.simulcast.test:8443/monitor/lane_11.html";
    /**
     * The same page with header and footer turned off, as the screen rewrites it.
     */
    private static final String BARE_MONITOR = "https://www.simulcast.test:8443/monitor/lane_11_noheader_1_nofooter_1.html";

    /**
     * Replaced by each open call; lifecycle calls in a test reach only the screen opened last.
     */
    private ActivityController<StreamingActivity> controller;

    @Before
    public void signInAsDemo() {
        signIn("demo", "demo123");
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the streaming screen with the extras the ready screen gives it. */
    private StreamingActivity open(String server, String application) {
        Intent intent = new Intent(app(), StreamingActivity.class)
                .putExtra("domain", server)
                .putExtra("application", application)
                .putExtra("lane.id", "11")
                .putExtra("stream.id", "cam1");
        controller = Robolectric.buildActivity(StreamingActivity.class, intent).setup();
        return controller.get();
    }

    /** The toggles debounce 500 ms on a background scheduler, then act on the main thread. */
    private static void settle() throws InterruptedException {
        // 700 ms leaves 200 ms beyond the 500 ms debounce; the sleep is real time because that
        // scheduler does not run on Robolectric's looper clock.
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the 2 s progress fade end, which starts the stream. */
    private static void fade() {
        // Three seconds of looper time covers the 2 s fade with room to spare.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * Waits for the toast, then forgets the toasts shown so far. The microphone's first state can
     * toast too, as soon as the stream is on, so the latest toast is not always the one looked for.
     */
    private static void expectToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    private static void tap(StreamingActivity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        settle();
    }

    @Test
    public void publishesTheCameraToTheStreamingServer() throws Exception {
        open("localhost", "publish");
        fade();
        expectToast("Connection success");
        // The path is "/" plus the application extra, "/" and the stream id with ".stream":
        // "publish" and "cam1" give "/publish/cam1.stream".
        assertEquals("/publish/cam1.stream", server.lastRtspPath());
    }

    @Test
    public void controlsStopRestartMuteSwitchAndPauseTheStream() throws Exception {
        StreamingActivity screen = open("localhost", "simulcast");
        fade();
        expectToast("Connection success");

        tap(screen, R.id.tbtnMicrophone);
        // Each tap flips the microphone, so two taps go from on to off and back, with one toast
        // each.
        expectToast("Microphone disabled.");
        tap(screen, R.id.tbtnMicrophone);
        expectToast("Microphone enabled.");

        tap(screen, R.id.btnSwitchCamera);
        // After the switch the camera in use is the front one.
        assertTrue(ReflectionHelpers.<RtspCamera2>getField(screen, "rtspCamera").isFrontCamera());

        // Tapping the stream toggle on a live stream stops it; the next tap starts it again, which
        // again needs the fade to finish.
        tap(screen, R.id.tbtnStream);
        expectToast("Disconnected");
        tap(screen, R.id.tbtnStream);
        fade();
        expectToast("Connection success");

        // Pausing the screen ends the stream too.
        controller.pause();
        expectToast("Disconnected");
    }

    @Test
    public void unknownServerFailsAndBlankOrMissingSettingsCloseTheScreen() throws Exception {
        // The host does not resolve, so the connection fails and the toast begins with the failure
        // text.
        open("nohost.test", "simulcast");
        fade();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Connection failed: "));

        // An application of a single space counts as blank.
        StreamingActivity blank = open("localhost", " ");
        fade();
        assertTrue(blank.isFinishing());

        // The same extras with no application at all.
        Intent noApplication = new Intent(app(), StreamingActivity.class)
                .putExtra("domain", "localhost").putExtra("lane.id", "11").putExtra("stream.id", "cam1");
        StreamingActivity missing = Robolectric.buildActivity(StreamingActivity.class, noApplication).setup().get();
        fade();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void monitorOpensInTheDrawerWithTheSessionCookie() {
        WebView webView = open("localhost", "simulcast").findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(MONITOR, shadowOf(webView).getLastLoadedUrl());
        // The session cookie is handed to the web view's cookie store for the monitor URL and also
        // kept in the app's preferences.
        assertTrue(CookieManager.getInstance().getCookie(MONITOR).contains("stub_session="));
        assertTrue(new AppPreferencesHelper(app()).getSessionCookie().toString().contains("stub_session="));

        // Starting the full monitor page makes the screen load the bare version instead.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, MONITOR, null);
        assertEquals(BARE_MONITOR, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void scriptsAndBarePagesLoadUnchanged() {
        WebView webView = open("localhost", "simulcast").findViewById(R.id.webView);
        waitFor(() -> shadowOf(webView).getWebViewClient() != null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A script and the already bare page are left alone, so the last load stays the monitor
        // URL the screen opened.
        client.onPageStarted(webView, "https://www.simulcast.test:8443/monitor/app.js", null);
        client.onPageStarted(webView, BARE_MONITOR, null);
        assertEquals(MONITOR, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void drawerReopensOnTouchAndHintFollowsOrientation() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Added before the screen opens so it can find the accelerometer when it starts.
        shadowOf(sensors).addSensor(accelerometer);
        StreamingActivity screen = open("localhost", "simulcast");

        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer starts open with no dimming behind it.
        assertEquals(Color.TRANSPARENT, (int) ReflectionHelpers.getField(drawer, "mScrimColor"));
        // Closed without animation; a touch at (10, 10) on the main content should open it again.
        drawer.closeDrawer(GravityCompat.START, false);
        screen.findViewById(R.id.coordinator).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Robolectric lays the web view out with no width, so the drawer's slide never ends: it
        // stays in its opening state (2).
        Object drawerParams = screen.findViewById(R.id.webView).getLayoutParams();
        assertEquals(2, (int) ReflectionHelpers.getField(drawerParams, "openState"));

        View hint = screen.findViewById(R.id.flLandscape);
        // Gravity along the device's x axis: turned to landscape (270 degrees).
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        // Gravity along x, the device turned to landscape, hides the hint; gravity along y,
        // upright portrait, shows it again.
        assertEquals(View.GONE, hint.getVisibility());
        // Along the y axis: upright portrait.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void audioGoesToTheEarpieceOnAPhoneAndIsRestored() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Speaker set on first so the test can see it turned off and then restored.
        audio.setSpeakerphoneOn(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        open("localhost", "simulcast");
        // On a device with telephony the screen switches to call mode and routes sound to the
        // earpiece.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        controller.pause().stop().destroy();
        // Destroying the screen returns normal mode and the speaker setting it found.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());

        // A tablet has no earpiece: the speaker plays.
        audio.setSpeakerphoneOn(false);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        open("localhost", "simulcast");
        // Without telephony the speaker is turned on even though it was off before the screen
        // opened.
        assertTrue(audio.isSpeakerphoneOn());
    }
}
