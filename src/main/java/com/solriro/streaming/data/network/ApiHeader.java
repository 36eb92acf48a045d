package com.solriro.streaming.data.network;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Session values sent with the API calls. One instance per component, so the token set at sign-in
 * is the one every later call reads. All three stay null until set.
 */
@Singleton
public class ApiHeader {

    private String uuid;
    private String token;
    private String csrfToken;

    @Inject
    public ApiHeader() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }
}
