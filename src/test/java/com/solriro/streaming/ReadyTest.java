/*
 * Drives the ready screen in Robolectric: opening it with or without a signed-in intent, filling
 * and restoring the event, lane and camera spinners, starting a stream through the permission
 * request, and using the settings, about and logout dialogs and the back key. Most tests open the
 * screen with openReady and then wait in loaded, because the spinners are filled after setup
 * returns. Chosen items and settings are read back through preferences(), so a test that destroys
 * its controller and opens a new one checks what one screen instance leaves for the next. The
 * spinner property is set once before any activity is built and cleared after the last test.
 */
package com.solriro.streaming;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.data.preferences.StateSpinner;
import com.solriro.streaming.ui.login.LoginActivity;
import com.solriro.streaming.ui.ready.ReadyActivity;
import com.solriro.streaming.ui.streaming.StreamingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends the shared base, which supplies signIn, grant, waitFor, preferences and DOMAIN used
 * below.
 */
public class ReadyTest extends AppTestBase {

    /**
     * A spinner reports a selection once it is laid out, as on a device; without this Robolectric
     * also reports it at once from setSelection, so the saved choice is applied and then lost.
     */
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void defaultSpinnerSelection() {
        // Clearing it after the last test gives later test classes in the same JVM Robolectric's
        // default, immediate spinner selection again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static ActivityController<ReadyActivity> openReady(Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is returned
        // rather than the activity so a test can later pause, stop and destroy it to make the
        // screen save its choices.
        return Robolectric.buildActivity(ReadyActivity.class, intent).setup();
    }

    /** Opens the ready screen and waits until the event, lane and camera spinners are filled. */
    private static ReadyActivity loaded(ActivityController<ReadyActivity> controller) {
        ReadyActivity screen = controller.get();
        // A null adapter means the spinner has no rows yet; the camera spinner is the one checked
        // as the sign that all three are ready.
        waitFor(() -> spinner(screen, R.id.spinnerCamera).getAdapter() != null);
        return screen;
    }

    private static Spinner spinner(ReadyActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static String items(ReadyActivity screen, int id) {
        Spinner spinner = spinner(screen, id);
        StringBuilder text = new StringBuilder();
        // Renders each row through the adapter with no view to reuse and joins the texts with " |
        // ", so rows "A" and "B" give "A | B" and an empty spinner gives "". The cast assumes each
        // row view is a TextView.
        for (int i = 0; i < spinner.getCount(); i++) {
            text.append(i > 0 ? " | " : "").append(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText());
        }
        return text.toString();
    }

    private static void choose(ReadyActivity screen, int id, int position) {
        spinner(screen, id).setSelection(position);
        // With real spinner selection, setSelection only records the position; running the main
        // looper delivers the selection callback, which is what refills the spinners below.
        ShadowLooper.idleMainLooper();
    }

    /** ButterKnife lets the next click through, in any screen, only after the main looper has run. */
    private static void tapStart(ReadyActivity screen) {
        screen.findViewById(R.id.btnStreaming).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user answers the permission dialog; the answer comes back the way the system sends it. */
    private static String[] answerPermissions(ReadyActivity screen, int... results) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        // The permission request reaches the test as a started activity, so the next started
        // intent must be that request and nothing else.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Sends the names back with one result per name, in the same order, so results[i] answers
        // asked[i].
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return asked;
    }

    private static AlertDialog menuDialog(ReadyActivity screen, int itemId) {
        shadowOf(screen).clickMenuItem(itemId);
        // The menu handler shows its dialog at once, so the latest dialog is the one this item
        // opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Running the looper lets work the button handler posts, such as saving or leaving the
        // screen, finish before the test checks it.
        ShadowLooper.idleMainLooper();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // Job 3
    @Test
    public void withoutSessionGoesBackToLogin() {
        // A bare intent carries no session, so the screen has nothing to load.
        ReadyActivity screen = openReady(new Intent()).get();

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    // Job 3
    @Test
    public void loadsEventsWithMobileCameraEarliestFirst() {
        ReadyActivity screen = loaded(openReady(signIn("demo", "demo123")));

        String format = screen.getString(R.string.format_date);
        // Each row is "name, ID: id", a newline, then "Start: " and the time formatted with the
        // app's own format string, so the expected text follows the test machine's locale and
        // zone; 1700000000000 is earlier than 1719900000000, so event 7 comes first.
        assertEquals("Spring Sale, ID: 7\nStart: " + DateFormat.format(format, 1700000000000L)
                        + " | Summer Fleet, ID: 8\nStart: " + DateFormat.format(format, 1719900000000L),
                items(screen, R.id.spinnerEvent));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFillData).getVisibility());
    }

    @Test
    public void noAuctionHidesForm() {
        // Not loaded(): with no auction the camera spinner never gets an adapter, so that wait
        // would not end.
        ReadyActivity screen = openReady(signIn("empty", "empty123")).get();

        waitFor(() -> "Error: No auction found!".equals(ShadowToast.getTextOfLatestToast()));
        // The form is hidden and the front image shown in its place.
        assertEquals(View.GONE, screen.findViewById(R.id.llFillData).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgFront).getVisibility());
    }

    /** 32 events, many sharing a start time, in an order that makes a sort check its comparator. */
    @Test
    public void eventsSharingStartTimeAllLoadInServerOrder() {
        ReadyActivity screen = openReady(signIn("busy", "busy123")).get();

        // Waits for either outcome so an error toast ends the wait at once instead of the wait
        // running out.
        waitFor(() -> spinner(screen, R.id.spinnerEvent).getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(32, spinner(screen, R.id.spinnerEvent).getCount());
        // split takes a regex, hence the escaped bar; the 21st row must be event 2, which places
        // it as the server listed it among events with the same start time.
        assertTrue(items(screen, R.id.spinnerEvent).split(" \\| ")[20].contains("ID: 2\n"));
    }

    // Job 4
    @Test
    public void choicesFillSpinnersBelowAndAreRestoredNextTime() {
        // One intent is reused so every opening below sees the same signed-in account.
        Intent intent = signIn("demo", "demo123");
        ActivityController<ReadyActivity> controller = openReady(intent);
        ReadyActivity screen = loaded(controller);
        assertEquals("Lane A, ID: 11", items(screen, R.id.spinnerLane));
        assertEquals("Front, ID: cam1 | Side, ID: cam2", items(screen, R.id.spinnerCamera));

        // Choosing the second event refills both lower spinners from that event: one lane and one
        // camera.
        choose(screen, R.id.spinnerEvent, 1);
        assertEquals("Lane C, ID: 21", items(screen, R.id.spinnerLane));
        assertEquals("Block, ID: cam3", items(screen, R.id.spinnerCamera));
        // Destroying the screen is what saves the choices, read straight after.
        controller.pause().stop().destroy();
        assertEquals("8", preferences().getSpinnerState().getEventId());

        controller = openReady(intent);
        screen = loaded(controller);
        // The saved event 8 is found again at position 1 and its lanes are loaded, not those of
        // the first event.
        assertEquals(1, spinner(screen, R.id.spinnerEvent).getSelectedItemPosition());
        assertEquals("Lane C, ID: 21", items(screen, R.id.spinnerLane));

        // The event is chosen first because that refills the camera spinner; choosing the camera
        // before it would be undone.
        choose(screen, R.id.spinnerEvent, 0);
        choose(screen, R.id.spinnerCamera, 1);
        controller.pause().stop().destroy();
        StateSpinner state = preferences().getSpinnerState();
        assertEquals("7", state.getEventId());
        assertEquals("Lane A", state.getLaneName());
        assertEquals("cam2", state.getCameraId());

        screen = loaded(openReady(intent));
        assertEquals(0, spinner(screen, R.id.spinnerEvent).getSelectedItemPosition());
        assertEquals(1, spinner(screen, R.id.spinnerCamera).getSelectedItemPosition());
    }

    // Job 5
    @Test
    public void startOpensStreamingScreenWithChosenCamera() {
        Intent intent = signIn("demo", "demo123");
        // Granted before the screen opens, so the start tap goes straight on without asking.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ReadyActivity screen = loaded(openReady(intent));
        choose(screen, R.id.spinnerCamera, 1);

        tapStart(screen);

        Intent streaming = shadowOf(screen).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), streaming.getComponent().getClassName());
        assertEquals("wowza.media.example", streaming.getStringExtra("domain"));
        assertEquals("simulcast", streaming.getStringExtra("application"));
        // The lane id comes from the lane of the first event and the stream id from the camera
        // picked at position 1.
        assertEquals("11", streaming.getStringExtra("lane.id"));
        assertEquals("cam2", streaming.getStringExtra("stream.id"));
    }

    @Test
    public void startAsksForPermissionsAndGoesOnWhenGranted() {
        ReadyActivity screen = loaded(openReady(signIn("demo", "demo123")));

        tapStart(screen);
        // One denial among four answers is enough to keep the stream screen closed.
        String[] asked = answerPermissions(screen, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The second tap asks again; marking the names granted first makes the app's own check
        // agree with the all-granted answer, where 0 is PERMISSION_GRANTED.
        tapStart(screen);
        grant(asked);
        answerPermissions(screen, 0, 0, 0, 0);
        Intent streaming = shadowOf(screen).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), streaming.getComponent().getClassName());
        // No camera was chosen, so the first camera of the first event is sent.
        assertEquals("cam1", streaming.getStringExtra("stream.id"));
    }

    // Job 6
    @Test
    public void settingsAreShownChangedAndKept() {
        ReadyActivity screen = loaded(openReady(signIn("demo", "demo123")));

        AlertDialog dialog = menuDialog(screen, R.id.menu_settings);
        // The dialog first shows the stream defaults.
        assertEquals("simulcast", text(dialog, R.id.edAppName));
        assertEquals("wowza.media.example", text(dialog, R.id.edUrl));
        ((EditText) dialog.findViewById(R.id.edAppName)).setText("live");
        ((EditText) dialog.findViewById(R.id.edUrl)).setText("media.test");
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        dialog = menuDialog(screen, R.id.menu_settings);
        assertEquals("live", text(dialog, R.id.edAppName));
        assertEquals("media.test", text(dialog, R.id.edUrl));
        ((EditText) dialog.findViewById(R.id.edAppName)).setText("");
        ((EditText) dialog.findViewById(R.id.edUrl)).setText("");
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("live", preferences().getAppNameForStream());
        assertEquals("media.test", preferences().getStreamingUrl());
    }

    // Job 7
    @Test
    public void aboutShowsVersionDomainAndUser() {
        ReadyActivity screen = loaded(openReady(signIn("demo", "demo123")));

        AlertDialog dialog = menuDialog(screen, R.id.menu_about);

        // The title is the app name, a version, a newline, the about text and a trailing newline.
        assertEquals(screen.getString(R.string.app_name) + " v.2.1.2.2\n" + screen.getString(R.string.text_about_text) + "\n",
                text(dialog, R.id.dialog_about_title));
        assertEquals(DOMAIN, text(dialog, R.id.txv_domain));
        assertEquals("demo", text(dialog, R.id.txv_username));
    }

    // Job 8
    @Test
    public void logoutClearsSessionAndOpensFilledLogin() {
        ReadyActivity screen = loaded(openReady(signIn("demo", "demo123")));
        // Stream settings are changed first so the logout can be seen to reset them to the
        // defaults.
        AlertDialog settings = menuDialog(screen, R.id.menu_settings);
        ((EditText) settings.findViewById(R.id.edAppName)).setText("live");
        ((EditText) settings.findViewById(R.id.edUrl)).setText("media.test");
        press(settings, AlertDialog.BUTTON_POSITIVE);

        press(menuDialog(screen, R.id.menu_logout), AlertDialog.BUTTON_POSITIVE);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        User user = preferences().getCurrentUser();
        // Logout keeps the user but blanks the password and turns off automatic login.
        assertEquals("", user.getPassword());
        assertFalse(preferences().isAutoLogin());
        assertEquals("simulcast", preferences().getAppNameForStream());
        assertEquals("wowza.media.example", preferences().getStreamingUrl());

        // The login screen is built from the intent logout started; running the looper lets it
        // fill its fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(DOMAIN, ((TextView) login.findViewById(R.id.atvDomain)).getText().toString());
        assertEquals("demo", ((TextView) login.findViewById(R.id.atvLogin)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.edPassword)).getText().toString());
        // Nothing is started from login, so the cleared password and auto-login flag stop it
        // signing in again by itself.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // Job 9
    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        ReadyActivity screen = loaded(openReady(signIn("demo", "demo123")));

        // The first press only warns with a toast and keeps the screen.
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The clock is not advanced, so this press falls inside the three-second window and closes
        // the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
