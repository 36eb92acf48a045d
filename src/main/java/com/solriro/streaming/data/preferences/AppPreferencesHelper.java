/*
 * Stores the app's session and settings values in one private SharedPreferences file named
 * AppPreferences. The current user and spinner state are kept as Gson JSON strings, cookies as a
 * string set, and the rest as plain strings, booleans and a long under fixed keys. Every setter
 * opens an editor, puts one value and passes it to save. Every getter reads straight from the
 * preferences with a default. The Gson field is set only after construction, so injection must
 * finish before any user or spinner method runs.
 */
package com.solriro.streaming.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.SharedPreferencesCompat;

import com.solriro.streaming.data.network.model.User;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferencesHelper implements PreferencesHelper {

    private static final String REMEMBER_ME = "data.preferences.remember";
    private static final String AUTOLOGIN = "data.preferences.autologin";
    private static final String SESSION_COOKIES = "data.preferences.session_cookies";
    private static final String SPINNER_STATE = "data.preferences.spinners_state";
    private static final String TIMESESSION = "data.preferences.timesession";
    /**
     * Opened once in the constructor; Android hands back the same SharedPreferences object for the
     * same name within a process, so every instance shares one store.
     */
    private final SharedPreferences mPrefs;


    /**
     * Null until field injection runs after the constructor, so the JSON-based methods depend on
     * that step having happened first.
     */
    @Inject
    protected Gson gson;

    @Inject
    public AppPreferencesHelper(Context context) {
        mPrefs = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);

    }




    @Override
    @NonNull
    public User getCurrentUser() {
        // An absent key yields null, and both null and an empty string skip parsing.
        final String json = mPrefs.getString("com.solriro.current_user", null);
        User user = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                user = gson.fromJson(json, User.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return user != null ? user : new User();
    }



    @Override
    public void saveCurrentUser(User user) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("com.solriro.current_user", gson.toJson(user));
        save(editor);
    }

    @Override
    public HashSet<String> getSessionCookie() {
        // SharedPreferences forbids changing the set it returns, so a copy is handed back; callers
        // may change it freely but must call setSessionCookie to persist the change.
        Set<String> cockies = mPrefs.getStringSet(SESSION_COOKIES, new HashSet<String>());
        return new HashSet<>(cockies);
    }

    @Override
    public void setSessionCookie(HashSet<String> cockies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putStringSet(SESSION_COOKIES,cockies);
        save(editor);
    }

    @Override
    public String getStreamingUrl() {
        // Falls back to a built-in host string until setStreamingUrl stores one.
        return mPrefs.getString("com.solriro.streaming_url", "wowza.media.example");
    }

    @Override
    public void setStreamingUrl(String url) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("com.solriro.streaming_url", url);
        save(editor);
    }

    @Override
    public String getAppNameForStream() {
        return mPrefs.getString("com.solriro.app_name", "simulcast");
    }

    @Override
    public void setAppNameForStream(String appName) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("com.solriro.app_name", appName);
        save(editor);
    }

    @Override
    public boolean isRememberMe() {
        // Unlike autologin, remember-me counts as on when nothing was saved.
        return mPrefs.getBoolean(REMEMBER_ME, true);
    }

    @Override
    public void saveRememberMe(boolean state) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(REMEMBER_ME, state);
        save(editor);
    }


    @Override
    public boolean isAutoLogin() {
        return mPrefs.getBoolean(AUTOLOGIN, false);
    }

    @Override
    public void setAutoLogin(boolean state) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(AUTOLOGIN, state);
        save(editor);
    }
    @Override
    public void setSpinnerState(StateSpinner stateSpinner) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(SPINNER_STATE, gson.toJson(stateSpinner));
        save(editor);
    }

    @Override
    public StateSpinner getSpinnerState() {
        // Returns null when no state was saved or it was saved as an empty string.
        if(!TextUtils.isEmpty(mPrefs.getString(SPINNER_STATE, null))){
            return gson.fromJson(mPrefs.getString(SPINNER_STATE, null), StateSpinner.class);
        }
        return null;
    }



    /**
     * All writes go through here: the changes are applied asynchronously, so later reads see the
     * new value at once while the disk write runs in the background and its outcome is not
     * reported.
     */
    private void save(SharedPreferences.Editor editor) {
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    @Override
    public long getCockieTime() {
        // Zero means no time has been stored.
        return mPrefs.getLong(TIMESESSION,0);
    }

    @Override
    public void setCockieTime(Long time) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // The Long parameter is unboxed here, so a null argument throws NullPointerException.
        editor.putLong(TIMESESSION, time);
        save(editor);
    }
}
