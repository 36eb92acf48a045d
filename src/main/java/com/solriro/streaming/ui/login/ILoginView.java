/*
 * Adds to IView what the login flow needs: filling the three fields, placing or clearing field
 * errors, the remember-me flag, and leaving the screen.
 */
package com.solriro.streaming.ui.login;

import com.solriro.streaming.ui.base.IView;

public interface ILoginView extends IView {

    void fill(String domain, String login, String password);

    void clearHintError();

    void placeHintError(AttemptMessage message);

    void toNextScreen();

    void setRememberMeStatus(boolean isRemember);

    boolean isRememberMe();
}
