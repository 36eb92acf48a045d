/*
 * Binds ReadyActivity's view fields to views looked up by id, and wires the start button's click
 * to onClickToStrartStream. unbind reverses this, nulling every field and removing the click
 * listener.
 */
package com.solriro.streaming.ui.ready;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solriro.streaming.R;

public class ReadyActivity_ViewBinding implements Unbinder {
  private ReadyActivity target;

  private View view7f080052;

  @UiThread
  public ReadyActivity_ViewBinding(ReadyActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadyActivity_ViewBinding(final ReadyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in its
    // message.
    target.mProgressView = Utils.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    target.spinnerEvent = Utils.findRequiredViewAsType(source, R.id.spinnerEvent, "field 'spinnerEvent'", Spinner.class);
    target.spinnerLane = Utils.findRequiredViewAsType(source, R.id.spinnerLane, "field 'spinnerLane'", Spinner.class);
    target.spinnerCamera = Utils.findRequiredViewAsType(source, R.id.spinnerCamera, "field 'spinnerCamera'", Spinner.class);
    // The same button view is bound to the field and to the click handler, and is kept in
    // view7f080052 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnStreaming, "field 'btnStartStream' and method 'onClickToStrartStream'");
    target.btnStartStream = Utils.castView(view, R.id.btnStreaming, "field 'btnStartStream'", Button.class);
    view7f080052 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a quick double tap is forwarded once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickToStrartStream();
      }
    });
    target.llFillData = Utils.findRequiredView(source, R.id.llFillData, "field 'llFillData'");
    target.imgFront = Utils.findRequiredView(source, R.id.imgFront, "field 'imgFront'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadyActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.spinnerEvent = null;
    target.spinnerLane = null;
    target.spinnerCamera = null;
    target.btnStartStream = null;
    target.llFillData = null;
    target.imgFront = null;

    view7f080052.setOnClickListener(null);
    view7f080052 = null;
  }
}
