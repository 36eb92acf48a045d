/*
 * Operations of the login presenter: an onCreate hook, separate validity checks for domain, login
 * and password, and two methods taking all three credentials.
 */
package com.solriro.streaming.ui.login;

public interface ILoginPresenter {

    void onCreate();

    void toLogin(String domain, String login, String password);

    boolean isLoginValid(String login);

    boolean isDomainValid(String domain);

    boolean isPasswordValid(String password);

    void attemptLogin(String domain, String login, String password);
}
