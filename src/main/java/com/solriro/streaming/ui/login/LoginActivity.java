/*
 * Login screen. The user enters a domain, login and password, and both the login button and the
 * keyboard's done action pass a runtime permission check before the credentials reach
 * LoginPresenter.attemptLogin. The presenter drives the screen back through ILoginView: it fills
 * fields, places or clears field errors, toggles progress, and reads or sets the remember-me box.
 * It calls toNextScreen to open ReadyActivity and close this one. While the user types, the button
 * background switches to its active look once all three fields are long enough. Views are bound in
 * BaseActivity.onCreate, so they are usable only after super.onCreate returns.
 */
package com.solriro.streaming.ui.login;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.streaming.R;
import com.solriro.streaming.ui.base.BaseActivity;
import com.solriro.streaming.ui.ready.ReadyActivity;
import com.solriro.streaming.util.KeyboardUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

@RuntimePermissions
public class LoginActivity extends BaseActivity implements ILoginView {

    /**
     * Set by LoginActivity_MembersInjector during injection in BaseActivity.onCreate.
     */
    @Inject
    LoginPresenter presenter;
    // UI references.
    @BindView(R.id.atvDomain)
    protected AutoCompleteTextView atvDomain;
    @BindView(R.id.atvLogin)
    protected AutoCompleteTextView atvLogin;
    @BindView(R.id.edPassword)
    protected EditText edPassword;
    @BindView(R.id.tilPassword)
    protected TextInputLayout tilPassword;
    @BindView(R.id.btnLogin)
    protected Button btnLogin;
    @BindView(R.id.cbRemember)
    protected CheckBox cbRemember;
    @BindView(R.id.tvRemember)
    protected TextView tvRemember;
    @BindView(R.id.login_form)
    protected View mLoginFormView;
    @BindView(R.id.login_progress)
    protected View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate injects fields and binds views, so everything below depends on running
        // after it.
        super.onCreate(savedInstanceState);
        presenter.onCreate();

        // Done, or IME_NULL as reported for the Enter key, submits the form exactly like the
        // button. Returning true consumes the action; any other action falls through to default
        // handling.
        edPassword.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                toLoginClick();
                return true;
            }
            return false;
        });
        initValuesCompletedListeners();
    }

    private void initValuesCompletedListeners() {
        // Called once up front so the button already matches any text present before the first
        // edit.
        changeBtnLoginSelector();
        // A change in any of the three fields re-evaluates the button. The subscription goes into
        // compositeDisposable, so BaseActivity.onDestroy disposes it.
        compositeDisposable.add(
                Observable.merge(RxTextView.afterTextChangeEvents(edPassword),
                        RxTextView.afterTextChangeEvents(atvDomain),
                        RxTextView.afterTextChangeEvents(atvLogin)
                ).subscribe(afterTextChangeEvent -> changeBtnLoginSelector()));

        // Tapping the label toggles the check box, so the text acts as part of the control.
        RxView.clicks(tvRemember)
                .subscribe(click -> cbRemember.toggle());
    }

    /**
     * The thresholds require at least 4 characters of login, 8 of domain and 3 of password. For
     * example, login "user" (4) passes, while "abc" (3) keeps the inactive background. Only the
     * button background depends on this; toLoginClick does not consult it.
     */
    private boolean isCompleted() {
        return atvLogin.getText().length() > 3 && atvDomain.getText().length() > 7 && edPassword.getText().length() > 2;
    }

    private void changeBtnLoginSelector() {
        Timber.d("changeBtnLoginSelector: " + isCompleted());
        btnLogin.setBackgroundResource(isCompleted() ? R.drawable.selector_blue_button_active : R.drawable.selector_blue_button);
    }

    /**
     * Both the button and the keyboard path arrive here. The dispatcher calls attemptLogin at once
     * if the permissions are held, otherwise only after they are granted.
     */
    @OnClick(R.id.btnLogin)
    protected void toLoginClick() {
        LoginActivityPermissionsDispatcher.attemptLoginWithPermissionCheck(this);
    }

    /**
     * The fields are read at call time, so after a permission dialog the text submitted is
     * whatever the fields hold when the grant arrives.
     */
    @NeedsPermission({Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    protected void attemptLogin() {
        presenter.attemptLogin(atvDomain.getText().toString(), atvLogin.getText().toString(), edPassword.getText().toString());
    }

    /**
     * Hides the keyboard, then fades the form out and the progress view in, or the reverse, over
     * the system short animation duration. Final visibility is set at once and again when each
     * fade ends. The null checks cover a fade ending after ButterKnife has unbound the views and
     * nulled the fields.
     */
    private void showProgress(final boolean show) {
        KeyboardUtils.hideSoftInput(this);
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoginFormView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLoginFormView != null)
                    mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mProgressView != null)
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A positive id, so BaseActivity inflates this layout and binds the fields above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void fill(String domain, String login, String password) {
        atvDomain.setText(domain);
        atvLogin.setText(login);
        edPassword.setText(password);
    }

    /**
     * Clears the password error on both the EditText and its TextInputLayout, because
     * placeHintError puts password errors on the layout.
     */
    @Override
    public void clearHintError() {
        atvDomain.setError(null);
        atvLogin.setError(null);
        edPassword.setError(null);
        tilPassword.setError(null);
    }

    /**
     * DOMAIN and LOGIN set the error on the field itself and focus it. PASSWORD sets it on
     * tilPassword and focuses edPassword, since the layout is not the input. AUCTION and NONE
     * leave view null, so only the keyboard is hidden.
     */
    @Override
    public void placeHintError(AttemptMessage message) {
        View view = null;
        KeyboardUtils.hideSoftInput(this);
        switch (message.getViewType()) {
            case DOMAIN:
                view = atvDomain;
                break;
            case LOGIN:
                view = atvLogin;
                break;
            case PASSWORD:
                view = tilPassword;
                break;
            case AUCTION:
                break;
            case NONE:
                break;
        }
        // AutoCompleteTextView is a subclass of EditText, so the domain and login fields take this
        // branch, while TextInputLayout falls to the next one.
        if (view instanceof EditText) {
            ((EditText) view).setError(getString(message.getErrorMessageId()));
            view.requestFocus();
        } else if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setError(getString(message.getErrorMessageId()));
            edPassword.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the button whenever the screen returns to the foreground, so its look
        // matches the current field contents.
        changeBtnLoginSelector();
    }

    @Override
    public void toNextScreen() {
        hideProgress();
        // finish removes the login screen, so pressing back from ReadyActivity does not return to
        // it.
        startActivity(new Intent(this, ReadyActivity.class));
        finish();
    }

    @Override
    public void setRememberMeStatus(boolean isRemember) {
        cbRemember.setChecked(isRemember);
    }

    @Override
    public boolean isRememberMe() {
        return cbRemember.isChecked();
    }

    @Override
    public void showProgress(@Nullable String message) {
        // The message is ignored; only the form and progress views are toggled.
        showProgress(true);
    }

    @Override
    public void hideProgress() {
        showProgress(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which calls attemptLogin only if this request was
        // granted.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
