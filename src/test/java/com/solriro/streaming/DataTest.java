/*
 * Exercises the data layer directly against the test server, with no activity on screen: the
 * network client's handling of error bodies, its cookie store, the preferences helper and the text
 * source. Tests that check persistence build a second client or helper, so a value they read must
 * have been stored by the first object rather than held in its memory.
 */
package com.solriro.streaming;

import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.data.preferences.StateSpinner;
import com.solriro.streaming.util.network.AppHttpException;
import com.solriro.streaming.util.rx.CharsequenceSource;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataTest extends AppTestBase {

    /**
     * Matches the ANDROID_ID the base class stores before each test.
     */
    private static final String UUID = "test-device";

    private static NetworkClient client() throws Exception {
        NetworkClient client = new NetworkClient(app());
        client.initBaseUrl(DOMAIN);
        return client;
    }

    @Test
    public void errorBodiesBecomeAppHttpExceptionsAndOtherAnswersPass() throws Exception {
        NetworkClient client = client();
        // Wrong credentials come back from the server as an error body; the client turns that into
        // an AppHttpException whose message is error_message.
        client.getApi().signin(DOMAIN, "demo", "wrong", UUID, "marketplace", "1.2").test()
                .assertError(AppHttpException.class)
                .assertErrorMessage("Wrong login or password");

        String token = client.getApi().signin(DOMAIN, "demo", "demo123", UUID, "marketplace", "1.2")
                .blockingFirst().getToken();
        // The session token from a successful sign-in is what getDwsToken needs, and it must
        // return a non-empty CSRF token.
        assertFalse(client.getApi().getDwsToken(UUID, token).blockingFirst().getToken().isEmpty());

        // A status other than 200 is left to Retrofit.
        client.getApi().dwsAuth("unknown", "login", "true", "demo", "demo123", "1", "yes").test()
                .assertError(error -> error instanceof HttpException && ((HttpException) error).code() == 403);
    }

    @Test
    public void sessionCookieOutlivesTheProcess() throws Exception {
        NetworkClient client = client();
        String token = client.getApi().signin(DOMAIN, "demo", "demo123", UUID, "marketplace", "1.2")
                .blockingFirst().getToken();
        String csrf = client.getApi().getDwsToken(UUID, token).blockingFirst().getToken();
        client.getApi().dwsAuth(csrf, "login", "true", "demo", "demo123", "1", "yes").blockingFirst();

        // A fresh client built by client() still holds the session cookie, so cookies are stored
        // beyond the instance that received them.
        assertTrue(client().getCookiesInStrings().toString().contains("stub_session="));
    }

    @Test
    public void preferencesKeepTheirValuesAndDefaults() {
        AppPreferencesHelper first = preferences();
        // A fresh helper reports remember-me on, auto-login off, the default stream name and URL,
        // and no spinner state.
        assertTrue(first.isRememberMe());
        assertFalse(first.isAutoLogin());
        assertEquals("simulcast", first.getAppNameForStream());
        assertEquals("wowza.media.example", first.getStreamingUrl());
        assertNull(first.getSpinnerState());

        first.saveCurrentUser(new User(DOMAIN, "demo", "demo123"));
        StateSpinner spinners = new StateSpinner();
        spinners.setLaneName("Lane A");
        first.setSpinnerState(spinners);

        // A second helper reads back the user and spinner state the first one wrote.
        AppPreferencesHelper second = preferences();
        assertEquals("demo", second.getCurrentUser().getLogin());
        assertEquals("Lane A", second.getSpinnerState().getLaneName());
    }

    @Test
    public void textSourceStopsSendingOnceDisposedThroughOperators() {
        CharsequenceSource<String> source = new CharsequenceSource<>();
        // The map operator sits between source and observer, so the dispose has to pass back
        // through it to reach the source.
        TestObserver<String> observer = Observable.wrap(source).map(String::toUpperCase).test();
        source.onNext("a");
        observer.dispose();
        source.onNext("b");

        // Only "A" arrives; "b", sent after the dispose, never reaches the observer, and no error
        // is raised.
        observer.assertSubscribed().assertValue("A").assertNoErrors();
    }
}
