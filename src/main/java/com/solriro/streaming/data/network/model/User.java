package com.solriro.streaming.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, kept as JSON by the preferences helper. The auction id is set only after a
 * successful lookup.
 */
public class User {

    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("auction_id")
    @Expose
    private String auctionId;

    public User() {
    }

    public User(String domain, String login, String password) {
        this.domain = domain;
        this.login = login;
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    /**
     * Leaves the password out, since the user is written to the log.
     */
    @Override
    public String toString() {
        return "User{" +
            "domain='" + domain + '\'' +
            ", login='" + login + '\'' +
            ", auctionId='" + auctionId + '\'' +
            '}';
    }
}
