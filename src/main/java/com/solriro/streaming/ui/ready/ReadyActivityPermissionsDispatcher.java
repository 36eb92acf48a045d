/*
 * Guards ReadyActivity.proceedStreaming behind four runtime permissions.
 * proceedStreamingWithPermissionCheck calls it directly when all four are held; otherwise it
 * stores the call's arguments in a static pending request and asks the system.
 * onRequestPermissionsResult then runs the pending call if every permission was granted, and
 * clears the pending slot either way.
 */
package com.solriro.streaming.ui.ready;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("RedundantThrows")
final class ReadyActivityPermissionsDispatcher {

  private static final String[] PERMISSION_PROCEEDSTREAMING = new String[] {"android.permission.INTERNET", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

  /**
   * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
   */
  private static final int REQUEST_PROCEEDSTREAMING = 1;

  /**
   * One shared slot: a second start with missing permissions, made before the result arrives,
   * replaces the first request's arguments.
   */
  private static GrantableRequest PENDING_PROCEEDSTREAMING;

  private ReadyActivityPermissionsDispatcher() {
  }

  static void proceedStreamingWithPermissionCheck(@NonNull ReadyActivity target, String domain, String application, String streamId, String laneId) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PROCEEDSTREAMING)) {
      target.proceedStreaming(domain, application, streamId, laneId);
    } else {
      PENDING_PROCEEDSTREAMING = new ReadyActivityProceedStreamingPermissionRequest(target, domain, application, streamId, laneId);
      ActivityCompat.requestPermissions(target, PERMISSION_PROCEEDSTREAMING, REQUEST_PROCEEDSTREAMING);
    }
  }

  static void onRequestPermissionsResult(@NonNull ReadyActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PROCEEDSTREAMING:
        // A denial skips grant(), so a refused request is simply dropped.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_PROCEEDSTREAMING != null) {
            PENDING_PROCEEDSTREAMING.grant();
          }
        }
        PENDING_PROCEEDSTREAMING = null;
        break;
      default:
        break;
    }
  }

  private static final class ReadyActivityProceedStreamingPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so a waiting request does not keep the activity alive; if the activity has been
     * collected, grant() and proceed() do nothing.
     */
    private final WeakReference<ReadyActivity> weakTarget;

    private final String domain;
    private final String application;
    private final String streamId;
    private final String laneId;

    private ReadyActivityProceedStreamingPermissionRequest(@NonNull ReadyActivity target, String domain, String application, String streamId, String laneId) {
      this.weakTarget = new WeakReference<>(target);

      this.domain = domain;
      this.application = application;
      this.streamId = streamId;
      this.laneId = laneId;
    }

    @Override
    public void proceed() {
      ReadyActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      // Re-issues the same permissions with the same request code, so the answer comes back
      // through onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_PROCEEDSTREAMING, REQUEST_PROCEEDSTREAMING);
    }

    @Override
    public void grant() {
      ReadyActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.proceedStreaming(domain, application, streamId, laneId);
    }

    @Override
    public void cancel() {
    }
  }
}
