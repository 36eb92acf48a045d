/*
 * Drives the login screen in Robolectric against the test server and checks what it marks, stores
 * and opens. Results are read back through preferences(), a fresh helper, so auto-login,
 * remember-me and the saved user must have been written out by the screen. Clicks and network
 * answers complete only as the main looper runs, so the tests poll with waitFor for the next
 * started activity or the latest toast. Validation is checked in a fixed order, domain then login
 * then password, and only the first failing field carries an error.
 */
package com.solriro.streaming;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.ui.login.LoginActivity;
import com.solriro.streaming.ui.ready.ReadyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its start-up work, such as
     * filling remembered fields, has already run.
     */
    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void fillForm(LoginActivity screen, String domain, String login, String password) {
        type(screen, R.id.atvDomain, domain);
        type(screen, R.id.atvLogin, login);
        type(screen, R.id.edPassword, password);
    }

    /** ButterKnife lets the next click through only after the main looper has run. */
    private static void tapLogin(LoginActivity screen) {
        screen.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(LoginActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the field shows no error.
     */
    private static CharSequence error(LoginActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    /**
     * Polls until the screen starts another activity; getNextStartedActivity also takes that
     * intent off Robolectric's queue.
     */
    private static Intent waitForNextScreen(LoginActivity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitForToast(String text) {
        // Looks only at the latest toast, so a later toast with other text hides this one from the
        // check.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Job 1
    @Test
    public void signInOpensReadyScreenAndSavesUser() {
        // Remember-me is left at its default here, so the sign-in stores the full user, password
        // included, and turns on both auto-login and remember-me.
        Intent next = signIn("demo", "demo123");

        assertEquals(ReadyActivity.class.getName(), next.getComponent().getClassName());
        // Read through a new helper, so the user was saved, not only held by the screen.
        User user = preferences().getCurrentUser();
        assertEquals(DOMAIN, user.getDomain());
        assertEquals("demo", user.getLogin());
        assertEquals("demo123", user.getPassword());
        assertTrue(preferences().isAutoLogin());
        assertTrue(preferences().isRememberMe());
    }

    // Job 2
    @Test
    public void rememberedUserFillsFormAndSignsInByItself() {
        // Stores the user and both flags, so the next login screen opens in its remembered state.
        signIn("demo", "demo123");

        LoginActivity screen = openLogin();

        assertEquals(DOMAIN, text(screen, R.id.atvDomain));
        assertEquals("demo", text(screen, R.id.atvLogin));
        assertEquals("demo123", text(screen, R.id.edPassword));
        assertTrue(((CheckBox) screen.findViewById(R.id.cbRemember)).isChecked());
        // Nothing is tapped on this screen; the remembered user alone leads it on to the ready
        // screen.
        assertEquals(ReadyActivity.class.getName(), waitForNextScreen(screen).getComponent().getClassName());
    }

    @Test
    public void keyboardDoneSignsInAndRememberMeOffFillsNothing() {
        grant(android.Manifest.permission.INTERNET, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity screen = openLogin();
        CheckBox remember = screen.findViewById(R.id.cbRemember);
        // Clicking the label toggles the checkbox: off, on, then off again for the rest of this
        // test.
        screen.findViewById(R.id.tvRemember).performClick();
        assertFalse(remember.isChecked());
        screen.findViewById(R.id.tvRemember).performClick();
        assertTrue(remember.isChecked());
        screen.findViewById(R.id.tvRemember).performClick();

        fillForm(screen, DOMAIN, "demo", "demo123");
        ((EditText) screen.findViewById(R.id.edPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(ReadyActivity.class.getName(), waitForNextScreen(screen).getComponent().getClassName());
        // Remember-me off is stored, yet the successful sign-in still turns auto-login on.
        assertFalse(preferences().isRememberMe());
        assertTrue(preferences().isAutoLogin());

        LoginActivity again = openLogin();
        // Lets work posted during start-up run before the fields are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("", text(again, R.id.atvDomain));
        assertEquals("", text(again, R.id.atvLogin));
        assertEquals("", text(again, R.id.edPassword));
        assertFalse(((CheckBox) again.findViewById(R.id.cbRemember)).isChecked());
        // With remember-me off the fields stay empty and no sign-in starts, even though auto-login
        // is on.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void loginButtonLookFollowsCompleteness() {
        LoginActivity screen = openLogin();
        View button = screen.findViewById(R.id.btnLogin);
        // An empty form shows the inactive button background.
        assertEquals(R.drawable.selector_blue_button, shadowOf(button.getBackground()).getCreatedFromResId());

        // With a domain of 8 characters, a login of 4 and a password of 3 the button turns active;
        // taking one character from any one field, as below, turns it back.
        fillForm(screen, "abcdefgh", "demo", "abc");
        assertEquals(R.drawable.selector_blue_button_active, shadowOf(button.getBackground()).getCreatedFromResId());

        type(screen, R.id.atvDomain, "abcdefg");
        assertEquals(R.drawable.selector_blue_button, shadowOf(button.getBackground()).getCreatedFromResId());
        fillForm(screen, "abcdefgh", "dem", "abc");
        assertEquals(R.drawable.selector_blue_button, shadowOf(button.getBackground()).getCreatedFromResId());
        fillForm(screen, "abcdefgh", "demo", "ab");
        assertEquals(R.drawable.selector_blue_button, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void invalidFieldsAreMarkedOneAtATimeInOrder() {
        grant(android.Manifest.permission.INTERNET, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity screen = openLogin();
        TextInputLayout passwordLayout = screen.findViewById(R.id.tilPassword);

        // All three fields are empty, but only the domain is marked, because checking stops at the
        // first failure.
        fillForm(screen, "", "", "");
        tapLogin(screen);
        assertEquals(screen.getString(R.string.error_field_required), error(screen, R.id.atvDomain));
        assertNull(error(screen, R.id.atvLogin));

        // A domain with a space is reported as invalid, not as missing.
        fillForm(screen, "bad domain", "", "");
        tapLogin(screen);
        assertEquals(screen.getString(R.string.error_invalid_domain), error(screen, R.id.atvDomain));
        assertNull(error(screen, R.id.atvLogin));

        fillForm(screen, DOMAIN, "", "");
        tapLogin(screen);
        assertNull(error(screen, R.id.atvDomain));
        assertEquals(screen.getString(R.string.error_field_required), error(screen, R.id.atvLogin));

        // A two-character login is invalid while three pass, and the password is still not
        // checked.
        fillForm(screen, DOMAIN, "ab", "");
        tapLogin(screen);
        assertEquals(screen.getString(R.string.error_invalid_login), error(screen, R.id.atvLogin));
        assertNull(passwordLayout.getError());

        fillForm(screen, DOMAIN, "abc", "");
        tapLogin(screen);
        assertNull(error(screen, R.id.atvLogin));
        // The password error sits on its TextInputLayout, not on the field itself.
        assertEquals(screen.getString(R.string.error_field_required), passwordLayout.getError());

        fillForm(screen, DOMAIN, "abc", "ab");
        tapLogin(screen);
        assertEquals(screen.getString(R.string.error_invalid_password), passwordLayout.getError());
        ShadowLooper.idleMainLooper();
        // A form that is still invalid starts no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void signInErrorsShowMessageAndTurnAutoLoginOff() {
        grant(android.Manifest.permission.INTERNET, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Signed in once without remember-me, so auto-login is on but the form stays empty.
        LoginActivity first = openLogin();
        first.findViewById(R.id.tvRemember).performClick();
        fillForm(first, DOMAIN, "demo", "demo123");
        tapLogin(first);
        waitForNextScreen(first);
        assertTrue(preferences().isAutoLogin());

        LoginActivity screen = openLogin();
        fillForm(screen, DOMAIN, "demo", "wrong-password");
        tapLogin(screen);
        // The server's error message is shown in a toast prefixed with "Error: ".
        waitForToast("Error: Wrong login or password");
        // A failed sign-in turns auto-login off and marks no field.
        assertFalse(preferences().isAutoLogin());
        assertNull(error(screen, R.id.atvDomain));

        fillForm(screen, DOMAIN, "demo", "demo123");
        tapLogin(screen);
        waitForNextScreen(screen);
        // The next successful sign-in turns auto-login back on.
        assertTrue(preferences().isAutoLogin());

        LoginActivity other = openLogin();
        // A domain whose host cannot be reached gives the no-host toast, marks the domain field
        // invalid and again turns auto-login off.
        fillForm(other, "nohost.test:8443", "demo", "demo123");
        tapLogin(other);
        waitForToast(other.getString(R.string.no_host_associated));
        assertEquals(other.getString(R.string.error_invalid_domain), error(other, R.id.atvDomain));
        assertFalse(preferences().isAutoLogin());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
