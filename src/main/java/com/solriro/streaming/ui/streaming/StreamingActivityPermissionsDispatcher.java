/*
 * Gates startStream behind the storage, audio and camera permissions.
 * startStreamWithPermissionCheck calls it at once when all three are held, and otherwise requests
 * them with code 2. onRequestPermissionsResult, forwarded from the activity, starts the stream
 * only for that code and only if every result is granted.
 */
package com.solriro.streaming.ui.streaming;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StreamingActivityPermissionsDispatcher {
  private static final int REQUEST_STARTSTREAM = 2;

  private static final String[] PERMISSION_STARTSTREAM = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};


  private StreamingActivityPermissionsDispatcher() { }

  static void startStreamWithPermissionCheck(@NonNull StreamingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSTREAM)) {
      target.startStream();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSTREAM, REQUEST_STARTSTREAM);
    }
  }

  static void onRequestPermissionsResult(@NonNull StreamingActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTSTREAM:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startStream();
      }
        break;
      default:
        break;
    }
  }
}
