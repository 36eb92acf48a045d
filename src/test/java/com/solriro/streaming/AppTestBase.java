package com.solriro.streaming;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.data.preferences.AppPreferencesHelper_MembersInjector;
import com.solriro.streaming.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the server stand-in of stubs/server, which serves
 * https://www.simulcast.test:8443 (the hosts file and certificate come from pom.xml) and RTSP on
 * port 1935.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String DOMAIN = "simulcast.test:8443";

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(8443, 1935);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A phone has an id; Robolectric's device has none until the host gives it one. */
    @Before
    public void giveDeviceId() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's preferences, built as the component builds them: the constructor, then Gson. */
    protected static AppPreferencesHelper preferences() {
        AppPreferencesHelper helper = new AppPreferencesHelper(app());
        AppPreferencesHelper_MembersInjector.injectGson(helper, new Gson());
        return helper;
    }

    /** The user grants what the app asks for. */
    protected static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper, while background work goes on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Signs in through the login screen and returns the intent that opens the ready screen. */
    protected static Intent signIn(String login, String password) {
        grant(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.atvDomain, DOMAIN);
        type(screen, R.id.atvLogin, login);
        type(screen, R.id.edPassword, password);
        screen.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
