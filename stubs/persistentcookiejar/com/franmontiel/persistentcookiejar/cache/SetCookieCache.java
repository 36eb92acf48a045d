// Stand-in for the persistent cookie jar library, which no registry here serves: written from
// the app's callers (NetworkClient), with only the members it uses.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Holds at most one cookie per name, domain and path; the newest one wins.
 */
public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void put(Cookie cookie) {
        String key = cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        cookies.remove(key);
        cookies.put(key, cookie);
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
