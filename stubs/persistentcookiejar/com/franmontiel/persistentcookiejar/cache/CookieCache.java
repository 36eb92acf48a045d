// Stand-in for the persistent cookie jar library, which no registry here serves: written from
// the app's callers (NetworkClient), with only the members it uses.
package com.franmontiel.persistentcookiejar.cache;

import okhttp3.Cookie;

/**
 * The cookies a jar holds in memory. Its iterator removes cookies.
 */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookie, replacing one with the same name, domain and path. */
    void put(Cookie cookie);
}
