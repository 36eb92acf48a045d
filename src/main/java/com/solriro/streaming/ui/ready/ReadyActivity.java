/*
 * Shows the ready screen, where the user picks an event, then a lane, then a camera from three
 * chained spinners and starts a stream. The createAdapterFor* view methods fill each spinner. Each
 * selection listener reports positions back through the presenter's onItem*Click methods, so the
 * next level can be filled. The start button goes to presenter.clickToStartStream. startStreaming
 * routes through ReadyActivityPermissionsDispatcher, which calls proceedStreaming to open
 * StreamingActivity once the permissions are held. The options menu opens the about, logout and
 * settings dialogs, and back must be pressed twice within three seconds to leave.
 */
package com.solriro.streaming.ui.ready;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.streaming.R;
import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.ui.base.BaseActivity;
import com.solriro.streaming.ui.login.AttemptMessage;
import com.solriro.streaming.ui.login.LoginActivity;
import com.solriro.streaming.ui.streaming.StreamingActivity;
import com.solriro.streaming.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReadyActivity extends BaseActivity implements IReadyView {

    @BindView(R.id.login_progress)
    protected View mProgressView;
    @BindView(R.id.spinnerEvent)
    protected Spinner spinnerEvent;
    @BindView(R.id.spinnerLane)
    protected Spinner spinnerLane;
    @BindView(R.id.spinnerCamera)
    protected Spinner spinnerCamera;
    @BindView(R.id.btnStreaming)
    protected Button btnStartStream;
    @BindView(R.id.llFillData)
    protected View llFillData;
    @BindView(R.id.imgFront)
    protected View imgFront;

    /**
     * Set by ReadyActivity_MembersInjector.injectPresenter; it has to be non-null before onCreate
     * calls presenter.onCreate().
     */
    @Inject
    ReadyPresenter presenter;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast, because the difference is far above three seconds.
     */
    protected long pressBackTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ready;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate();
    }

    @Override
    public void fillAuctionId(String auctionId) {

    }

    @Override
    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    public void placeHintError(@NonNull final AttemptMessage errorMessage) {
        // Only AUCTION errors are shown, as a message built from the error's string resource id;
        // errors for any other view type are dropped.
        switch (errorMessage.getViewType()) {
            case AUCTION:
                showMessage(getString(errorMessage.getErrorMessageId()));
                break;
        }
    }

    @Override
    public void clearHintError() {

    }

    @Override
    public void setInputViewStatus(boolean status) {
        // true enables all three spinners and the start button, shows the llFillData form and
        // hides imgFront; false does the reverse. Lane, camera and the button are enabled even if
        // their spinners have no adapter yet.
        spinnerEvent.setEnabled(status);
        spinnerLane.setEnabled(status);
        spinnerCamera.setEnabled(status);
        btnStartStream.setEnabled(status);
        imgFront.setVisibility(status ? View.GONE : View.VISIBLE);
        llFillData.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createAdapterForEvents(ArrayList<ReadyPresenter.SimulcastEvent> events) {
        // Every spinner is emptied and its listener removed first. This keeps lanes and cameras
        // from an earlier event list from staying visible, and stops any old listener from firing
        // while the adapters are swapped.
        spinnerEvent.setAdapter(null);
        spinnerLane.setAdapter(null);
        spinnerCamera.setAdapter(null);
        spinnerEvent.setOnItemSelectedListener(null);
        spinnerLane.setOnItemSelectedListener(null);
        spinnerCamera.setOnItemSelectedListener(null);

        // Lane, camera and start stay disabled until the following lane and camera lists arrive
        // through the other createAdapterFor methods.
        spinnerLane.setEnabled(false);
        spinnerCamera.setEnabled(false);
        btnStartStream.setEnabled(false);

        SpinnerAdapter adapterEvents = new EventsAdapter(this, R.layout.spinner_item, events);
        spinnerEvent.setAdapter(adapterEvents);
        // A Spinner normally reports its first item as selected once it lays out a new adapter, so
        // presenter.onItemEventClick(0) can follow without a user tap.
        spinnerEvent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemEventClick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spinnerEvent.setEnabled(true);
    }

    @Override
    public void createAdapterForLanes(ArrayList<ReadyPresenter.SimulcastLane> lanes) {
        // An empty list returns before anything is cleared, so the previous lane and camera
        // adapters, listeners and enabled states stay as they were.
        if (lanes.size() == 0) {
            return;
        }

        // Only the lane and camera levels are reset here; the event spinner keeps its adapter and
        // selection.
        spinnerLane.setAdapter(null);
        spinnerCamera.setAdapter(null);
        spinnerLane.setOnItemSelectedListener(null);
        spinnerCamera.setOnItemSelectedListener(null);

        spinnerLane.setEnabled(false);
        spinnerCamera.setEnabled(false);
        btnStartStream.setEnabled(false);

        SpinnerAdapter adapterLanes = new SpinnersAdapter<ReadyPresenter.SimulcastLane>(this, R.layout.spinner_item, lanes);
        spinnerLane.setAdapter(adapterLanes);
        spinnerLane.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The event position is read from the event spinner at selection time, so the
                // presenter gets the full path; for example, event 2 and lane 1 give
                // onItemLaneClick(2, 1).
                presenter.onItemLaneClick(spinnerEvent.getSelectedItemPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spinnerLane.setEnabled(true);
    }

    @Override
    public void createAdapterForCameras(ArrayList<ReadyPresenter.SimulcastCamera> cameras) {
        // As with lanes, an empty camera list leaves the existing camera spinner and the start
        // button state unchanged.
        if (cameras.size() == 0) {
            return;
        }

        spinnerCamera.setAdapter(null);
        spinnerCamera.setOnItemSelectedListener(null);

        spinnerCamera.setEnabled(false);

        SpinnerAdapter adapterCameras = new SpinnersAdapter<ReadyPresenter.SimulcastCamera>(this, R.layout.spinner_item, cameras);
        spinnerCamera.setAdapter(adapterCameras);
        spinnerCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the event, lane and camera positions together; for example, event 0, lane
                // 3 and camera 1 give onItemCameraClick(0, 3, 1).
                presenter.onItemCameraClick(spinnerEvent.getSelectedItemPosition(), spinnerLane.getSelectedItemPosition(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Reaching a non-empty camera list is what turns the start button back on after
        // createAdapterForEvents or createAdapterForLanes disabled it.
        spinnerCamera.setEnabled(true);
        btnStartStream.setEnabled(true);
    }

    private void showProgress(final boolean show) {
        // Hides the soft keyboard and sets the progress view's visibility at once. It then fades
        // the view's alpha to 1 or 0 over the platform's short animation time.
        KeyboardUtils.hideSoftInput(this);
        final int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-applies the final visibility when the fade ends, so the view's state matches
                // show after the alpha animation.
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void restartLogin() {
        // finish() removes this screen, so pressing back from login does not return to it.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showAboutDialog(User user) {
        // The dialog's title view shows the app label with its version and the about text; the
        // other views show the user's domain and login.
        final View dialogView = View.inflate(this, R.layout.dialog_about, null);
        final TextView txtTitle = dialogView.findViewById(R.id.dialog_about_title);
        txtTitle.setText(getInfoMessage());
        ((TextView) dialogView.findViewById(R.id.txv_domain)).setText(user.getDomain());
        ((TextView) dialogView.findViewById(R.id.txv_username)).setText(user.getLogin());
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setView(dialogView)
                .setPositiveButton(R.string.text_ok, (di, i) -> di.dismiss())
                .setCancelable(true)
                .create().show();
    }

    /**
     * Asks for confirmation first; only the positive button calls presenter.logout() and then
     * restartLogin(), while cancel just closes the dialog.
     */
    protected void logout() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.log_out)
                .setMessage(R.string.text_to_logout)
                .setPositiveButton(R.string.log_out, (di, i) -> {
                    presenter.logout();
                    restartLogin();
                })
                .setNegativeButton(R.string.text_cancel, (di, i) -> di.dismiss())
                .create().show();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btnStreaming)
    protected void onClickToStrartStream() {
        // The presenter decides whether a stream can start; this handler only forwards the tap.
        presenter.clickToStartStream();
    }

    @Override
    public void startStreaming(String domain, String application, String streamId, String laneId) {
        // Does not open StreamingActivity directly. The dispatcher calls proceedStreaming at once
        // if all four permissions are held; otherwise it requests them and runs it later from
        // onRequestPermissionsResult.
        ReadyActivityPermissionsDispatcher.proceedStreamingWithPermissionCheck(this, domain, application, streamId, laneId);
    }

    /**
     * Protected, so the dispatcher in the same package can call it; the dispatcher reaches it only
     * once the listed permissions are held or granted.
     */
    @NeedsPermission({"android.permission.INTERNET", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"})
    protected void proceedStreaming(String domain, String application, String streamId, String laneId) {
        Intent intent = new Intent(this, StreamingActivity.class);
        Bundle b = new Bundle();
        // These keys are what StreamingActivity receives.
        b.putString("domain", domain);
        b.putString("application", application);
        b.putString("lane.id", laneId);
        b.putString("stream.id", streamId);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; unknown items fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_about:
                presenter.aboutDialog();
                return true;
            case R.id.menu_logout:
                logout();
                return true;
            case R.id.menu_settings:
                settings();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within three seconds. With pressBackTime 10000, a press at
        // 14000 gives 4000 > 3000, so the toast shows and pressBackTime becomes 14000; a press at
        // 15500 then gives 1500 and calls super.onBackPressed(). A gap of exactly 3000 ms also
        // exits.
        if (System.currentTimeMillis() - pressBackTime > TimeUnit.SECONDS.toMillis(3)) {
            pressBackTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setEventSpinner(int position) {
        spinnerEvent.setSelection(position);
    }

    @Override
    public void setLaneSpinner(int position) {
        spinnerLane.setSelection(position);
    }

    @Override
    public void setCameraSpinner(int position) {
        spinnerCamera.setSelection(position);
    }

    @Override
    public void settings() {
        // The settings dialog is filled from the presenter's current values and cannot be
        // cancelled by tapping outside; the user must press OK or dismiss.
        View view = getLayoutInflater().inflate(R.layout.dialog_settings, null);
        final EditText edAppName = view.findViewById(R.id.edAppName);
        final EditText edUrl = view.findViewById(R.id.edUrl);
        edAppName.setText(presenter.getAppNameForStream());
        edUrl.setText(presenter.getStreamingUrl());
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.settings)
                .setView(view)
                .setPositiveButton(R.string.text_ok, (dialog, which) -> {
                    // Each field is saved only when it is non-empty and differs from the current
                    // value. Clearing a field keeps the old setting, and an unchanged value causes
                    // no setter call.
                    if (!TextUtils.isEmpty(edAppName.getText()) && !edAppName.getText().toString().equals(presenter.getAppNameForStream())) {
                        presenter.setAppName(edAppName.getText().toString());
                    }
                    if (!TextUtils.isEmpty(edUrl.getText()) && !edUrl.getText().toString().equals(presenter.getStreamingUrl())) {
                        presenter.setStreamingUrl(edUrl.getText().toString());
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.dismiss, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private String getInfoMessage() {
        // Joins three parts with newlines: the version line, the about text, and a trailing
        // newline.
        return getVersion() + "\n" + getString(R.string.text_about_text) + "\n";
    }

    private String getVersion() {
        // Falls back to the app_name string when the package lookup fails and appInfo stays null;
        // otherwise it returns the app label followed by a fixed version suffix.
        final PackageManager packageManager = getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (appInfo != null ? packageManager.getApplicationLabel(appInfo) + " v.2.1.2.2" : getString(R.string.app_name));
    }

    @Override
    public void showProgress(@Nullable String message) {
        showProgress(true);
    }

    @Override
    public void hideProgress() {
        showProgress(false);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets the dispatcher run a stream start that was waiting for these
        // permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReadyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows each event by getEventName(context) rather than by its toString, and a null item as
     * empty text.
     */
    static class EventsAdapter extends ArrayAdapter<ReadyPresenter.SimulcastEvent> {
        public EventsAdapter(@NonNull Context context, int resource, @NonNull List<ReadyPresenter.SimulcastEvent> events) {
            super(context, resource, events);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView, parent);
            // Only the collapsed view is overridden; dropdown rows still come from ArrayAdapter's
            // default rendering, which uses toString.
            tv.setText(getItem(position) == null ? "" : getItem(position).getEventName(getContext()), TextView.BufferType.SPANNABLE);
            // The left padding is set to 0, while the other sides keep the layout's padding.
            tv.setPadding(0, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
            return tv;
        }
    }

    /**
     * Serves both the lane and camera spinners; its text comes from ArrayAdapter's default
     * toString rendering, with only the left padding removed.
     */
    static class SpinnersAdapter<T extends ReadyPresenter.SimulcastCamera> extends ArrayAdapter<T> {
        public SpinnersAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setPadding(0, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
            return tv;
        }
    }
}
