/*
 * Drives the login screen by checking the domain, login and password the view supplies, then
 * sending a sign-in request. On success it stores the token, the user and the remember-me choice
 * and moves the view on. onCreate refills remembered credentials and, with auto-login on and a
 * domain that passes, signs in at once. Checking the domain also sets networkClient's base URL, so
 * it must run before toLogin uses networkClient.getApi(). Auto-login is set on success and cleared
 * on any failure, so a failed sign-in is not retried automatically on the next start.
 */
package com.solriro.streaming.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.solriro.streaming.R;
import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BasePresenter;
import com.solriro.streaming.util.PhoneUtils;

import java.net.UnknownHostException;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter implements ILoginPresenter{

    @Inject
    AppPreferencesHelper preferencesHelper;

    @Inject
    NetworkClient networkClient;

    @Inject
    ILoginView view;

    @Inject
    ApiHeader apiHeader;

    @Inject
    Context context;

    @Inject
    public LoginPresenter() {

    }

    @Override
    public void onCreate() {
        User user = preferencesHelper.getCurrentUser();

        Timber.d("User: "+ user);
        // Credentials reach the form only under remember-me; the checkbox is synced afterwards in
        // either case.
        if (preferencesHelper.isRememberMe()) {
            view.fill(user.getDomain(), user.getLogin(), user.getPassword());
            // isDomainValid here both gates auto-login and points networkClient at the stored
            // domain before the request is built.
            if (preferencesHelper.isAutoLogin() && isDomainValid(user.getDomain()))
                toLogin(user.getDomain(), user.getLogin(), user.getPassword());
        }
        view.setRememberMeStatus(preferencesHelper.isRememberMe());
    }

    @Override
    public void toLogin(String domain, String login, String password) {
        // The device id is fetched once, when the header has none, and reused for every later
        // sign-in.
        if (TextUtils.isEmpty(apiHeader.getUuid()))
            apiHeader.setUuid(PhoneUtils.getDeviceId(context));

        // The request runs on the io scheduler and its callbacks on the ui scheduler, so they can
        // touch the view. The disposable is added to the shared composite so it can be disposed
        // with the presenter's other work.
        compositeDisposable.add(networkClient.getApi()
                .signin(domain, login, password, apiHeader.getUuid(), "marketplace", "1.2")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe(c -> view.showProgress(null))
            .subscribe(signinResponse -> {
                Timber.d("Accept signin: " + signinResponse);
                apiHeader.setToken(signinResponse.getToken());
                User u = preferencesHelper.getCurrentUser();
                u.setLogin(login);
                u.setPassword(password);
                // The saved domain comes from networkClient, not the typed argument, matching what
                // the request actually used.
                u.setDomain(networkClient.getDomain());
                preferencesHelper.saveCurrentUser(u);
                preferencesHelper.setAutoLogin(true);
                // The remember-me state is read from the view only when sign-in succeeds.
                preferencesHelper.saveRememberMe(view.isRememberMe());
                view.toNextScreen();
            },throwable -> {
                // HttpException from either Retrofit package, and UnknownHostException, are
                // treated as domain problems: the domain field gets a hint and a fixed message is
                // shown. Any other error shows its own message.
                Timber.e("Accept Error: "+ throwable);
                view.hideProgress();
                //in case domain error
                if (throwable instanceof HttpException ||
                        throwable instanceof retrofit2.adapter.rxjava2.HttpException ||
                        throwable instanceof UnknownHostException) {
                    //its HTTP error from network, not URL, need notify domain
                    AttemptMessage attemptMessage = new AttemptMessage();
                    attemptMessage.setViewType(AttemptMessage.VIEW.DOMAIN);
                    attemptMessage.setErrorMessageId(R.string.error_invalid_domain);
                    view.placeHintError(attemptMessage);
                    view.onError(R.string.no_host_associated);
                } else {
                    view.onError(throwable.getMessage());
                }
                // Runs for every failure, so onCreate will not auto-login with credentials that
                // just failed.
                preferencesHelper.setAutoLogin(false);
            }));
    }

    @Override
    public boolean isDomainValid(String domain) {
        try {
            // Any exception, including the NullPointerException from trim on a null domain, marks
            // the domain invalid and shows the exception's message.
            networkClient.initBaseUrl(domain.trim());
        } catch (Exception e) {
            e.printStackTrace();
            view.onError(e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean isLoginValid(String login) {
        // Needs at least three characters: "ab" fails, "abc" passes. checkFill tests emptiness
        // first, so null does not reach this check from there.
        return login.length() > 2;
    }

    @Override
    public boolean isPasswordValid(String password) {
        return password.length() > 2;
    }

    @Override
    public void attemptLogin(String domain, String login, String password) {
        AttemptMessage attemptMessage = checkFill(domain, login, password);
        Timber.d("Message: "+attemptMessage.getViewType());
        // Old hints are cleared before a new one is placed, so only the current failure is marked.
        view.clearHintError();
        if (attemptMessage.getViewType().equals(AttemptMessage.VIEW.NONE)) {
            toLogin(domain, login, password);
        } else {
            view.placeHintError(attemptMessage);
        }
    }

    /**
     * Returns NONE when every field passes; otherwise it returns the first failing field, checked
     * in the order domain, login, password, with its message id. Example: domain passes and login
     * is "ab", so the result is LOGIN with error_invalid_login and the password is not checked.
     */
    private AttemptMessage checkFill(String domain, String login, String password) {
        AttemptMessage attemptMessage = new AttemptMessage();
        attemptMessage.setViewType(AttemptMessage.VIEW.NONE);

        // Check for a valid domain.
        if (TextUtils.isEmpty(domain)) {
            attemptMessage.setErrorMessageId(R.string.error_field_required);
            attemptMessage.setViewType(AttemptMessage.VIEW.DOMAIN);
            return attemptMessage;
        } else
        if (!isDomainValid(domain)) {
            attemptMessage.setErrorMessageId(R.string.error_invalid_domain);
            attemptMessage.setViewType(AttemptMessage.VIEW.DOMAIN);
            return attemptMessage;
        }

        // Check for a valid login.
        if (TextUtils.isEmpty(login)) {
            attemptMessage.setViewType(AttemptMessage.VIEW.LOGIN);
            attemptMessage.setErrorMessageId(R.string.error_field_required);
            return attemptMessage;
        } else
        if (!isLoginValid(login)) {
            attemptMessage.setViewType(AttemptMessage.VIEW.LOGIN);
            attemptMessage.setErrorMessageId(R.string.error_invalid_login);
            return attemptMessage;
        }

        // Check for a valid password
        if (TextUtils.isEmpty(password)) {
            attemptMessage.setErrorMessageId(R.string.error_field_required);
            attemptMessage.setViewType(AttemptMessage.VIEW.PASSWORD);
            return attemptMessage;
        } else
        if (!isPasswordValid(password)) {
            attemptMessage.setErrorMessageId(R.string.error_invalid_password);
            attemptMessage.setViewType(AttemptMessage.VIEW.PASSWORD);
            return attemptMessage;
        }

        return attemptMessage;
    }
}
