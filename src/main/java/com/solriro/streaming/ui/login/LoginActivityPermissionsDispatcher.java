/*
 * Guards LoginActivity.attemptLogin behind two permissions. If both are already held, it calls
 * attemptLogin at once. Otherwise it asks the system with request code 0 and calls attemptLogin
 * only when onRequestPermissionsResult reports that code with all permissions granted. A denial or
 * any other request code leads to no call.
 */
package com.solriro.streaming.ui.login;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
  private static final int REQUEST_ATTEMPTLOGIN = 0;

  private static final String[] PERMISSION_ATTEMPTLOGIN = new String[] {"android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LoginActivityPermissionsDispatcher() { }

  static void attemptLoginWithPermissionCheck(LoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ATTEMPTLOGIN)) {
      target.attemptLogin();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ATTEMPTLOGIN, REQUEST_ATTEMPTLOGIN);
    }
  }

  static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ATTEMPTLOGIN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.attemptLogin();
      }
      break;
      default:
      break;
    }
  }
}
