/*
 * Declares paired read and write operations for the current user, session cookies, streaming
 * settings, login flags, cookie time and spinner state; AppPreferencesHelper implements all of
 * them with SharedPreferences.
 */
package com.solriro.streaming.data.preferences;

import com.solriro.streaming.data.network.model.User;

import java.util.HashSet;

/**
 * Helper for providing sharedPreference for the application.
 */
public interface PreferencesHelper {

    User getCurrentUser();

    void saveCurrentUser(User user);


    HashSet<String> getSessionCookie();
    void setSessionCookie(HashSet<String> cockies);

    String getStreamingUrl();
    void setStreamingUrl(String url);

    String getAppNameForStream();
    void setAppNameForStream(String appName);

    boolean isRememberMe();
    void saveRememberMe(boolean state);


    boolean isAutoLogin();
    void setAutoLogin(boolean state);
    long getCockieTime();
    /**
     * Takes a boxed Long that the implementation unboxes, so null cannot be stored.
     */
    void setCockieTime(Long time);


    void setSpinnerState(StateSpinner stateSpinner);
    StateSpinner getSpinnerState();


}
