/*
 * Connects StreamingActivity's nine view fields to views found by id under a root, then clears
 * them again. The one-argument constructor searches the window's decor view and the two-argument
 * one any root it is given. Each typed lookup fails on a view of the wrong class as well as on a
 * missing one, and unbind() nulls the same nine fields the constructor filled.
 */
package com.solriro.streaming.ui.streaming;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.streaming.R;
import com.pedro.rtplibrary.view.LightOpenGlView;

/**
 * Binds StreamingActivity's views. Every id is required, so a view missing from the layout throws
 * at bind time.
 */
public class StreamingActivity_ViewBinding implements Unbinder {
  private StreamingActivity target;

  @UiThread
  public StreamingActivity_ViewBinding(StreamingActivity target) {
    // The decor view holds these ids only once the activity's content view is set, so binding any
    // earlier fails at the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamingActivity_ViewBinding(StreamingActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // mProgressView is found without a type check, so any View class under that id fits.
    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.tbtnStream = Utils.findRequiredViewAsType(source, R.id.tbtnStream, "field 'tbtnStream'", ToggleButton.class);
    target.tbtnMicrophone = Utils.findRequiredViewAsType(source, R.id.tbtnMicrophone, "field 'tbtnMicrophone'", ToggleButton.class);
    target.flLandscape = Utils.findRequiredViewAsType(source, R.id.flLandscape, "field 'flLandscape'", FrameLayout.class);
    target.tvToLandscape = Utils.findRequiredViewAsType(source, R.id.tvToLandscape, "field 'tvToLandscape'", TextView.class);
    // The view under surfaceView must be the library's LightOpenGlView, or the type check throws.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", LightOpenGlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamingActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared here, while the local copy above is still used to null the activity's
    // fields below.
    this.target = null;

    target.drawerLayout = null;
    target.coordinatorLayout = null;
    target.webView = null;
    target.mProgressView = null;
    target.tbtnStream = null;
    target.tbtnMicrophone = null;
    target.flLandscape = null;
    target.tvToLandscape = null;
    target.surfaceView = null;
  }
}
