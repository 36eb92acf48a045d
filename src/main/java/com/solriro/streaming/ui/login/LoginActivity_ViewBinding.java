/*
 * Finds the login screen's widgets under a root view, stores them in the activity's fields, and
 * routes login button clicks to the activity's toLoginClick. The lookups are "required", so a
 * missing id or a view of another type makes the constructor throw rather than leave a field null.
 * unbind undoes all of this and may run only once per binding.
 */
package com.solriro.streaming.ui.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.streaming.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the login button separately from the activity's field, so unbind can still detach the
   * click listener after that field is cleared.
   */
  private View view7f080051;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.atvDomain = Utils.findRequiredViewAsType(source, R.id.atvDomain, "field 'atvDomain'", AutoCompleteTextView.class);
    target.atvLogin = Utils.findRequiredViewAsType(source, R.id.atvLogin, "field 'atvLogin'", AutoCompleteTextView.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", EditText.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cbRemember, "field 'cbRemember'", CheckBox.class);
    // One lookup serves both the button field and the click wiring; the message names both, so a
    // missing button is reported for each use.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'toLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f080051 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one login attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLoginClick();
      }
    });
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.tilPassword, "field 'tilPassword'", TextInputLayout.class);
    target.tvRemember = Utils.findRequiredViewAsType(source, R.id.tvRemember, "field 'tvRemember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atvDomain = null;
    target.atvLogin = null;
    target.edPassword = null;
    target.mProgressView = null;
    target.mLoginFormView = null;
    target.cbRemember = null;
    target.btnLogin = null;
    target.tilPassword = null;
    target.tvRemember = null;

    // Removes the listener, whose anonymous class holds the activity, so the retained button no
    // longer keeps it reachable.
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
  }
}
