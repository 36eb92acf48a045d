// Stand-in for the persistent cookie jar library, which no registry here serves: written from
// the app's callers (NetworkClient), with only the members it uses.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.List;

import okhttp3.Cookie;

/**
 * Storage that keeps cookies across processes, one per name, domain and path.
 */
public interface CookiePersistor {

    List<Cookie> loadAll();

    void save(Cookie cookie);

    void remove(Cookie cookie);
}
