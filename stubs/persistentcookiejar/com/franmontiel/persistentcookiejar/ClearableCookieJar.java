// Stand-in for the persistent cookie jar library, which no registry here serves: written from
// the app's callers (NetworkClient), with only the members it uses.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * The cookie jar type NetworkClient keeps. The app clears no cookies, so it adds nothing to
 * {@link CookieJar}.
 */
public interface ClearableCookieJar extends CookieJar {
}
