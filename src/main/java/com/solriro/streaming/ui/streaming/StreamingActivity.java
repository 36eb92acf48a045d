/*
 * Runs a streaming screen that shows a web page in a side drawer and publishes the device camera
 * and microphone over RTSP. onCreate opens the drawer and starts a chain of network calls: a CSRF
 * token, then a login, then the web link list. The chain ends by loading the matching link in the
 * WebView with the stored session cookies. onResume builds the RtspCamera2 publisher, subscribes
 * to the stream, microphone and camera-switch controls, then schedules a stream start; onPause
 * stops the stream and clears those subscriptions so the next onResume can add them again. Domain,
 * application, stream id and lane id come from the launching intent's extras, and the RTSP
 * callbacks report state as toasts on the UI thread.
 */
package com.solriro.streaming.ui.streaming;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.solriro.streaming.R;
import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.network.model.GetDwsTokenResponse;
import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.data.network.model.WebLink;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.ui.base.BaseActivity;
import com.solriro.streaming.util.AppRTCAudioManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.pedro.rtplibrary.rtsp.RtspCamera2;
import com.pedro.rtplibrary.view.LightOpenGlView;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

@RuntimePermissions
public class StreamingActivity extends BaseActivity  implements ConnectCheckerRtsp {

    private static final String TAG = "SimulcastDemoBest";

    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

    @BindView(R.id.coordinator)
    protected CoordinatorLayout coordinatorLayout;

    @BindView(R.id.webView)
    protected WebView webView;

    @BindView(R.id.login_progress)
    protected View mProgressView;

    @BindView(R.id.tbtnStream)
    protected ToggleButton tbtnStream;

    @BindView(R.id.tbtnMicrophone)
    protected ToggleButton tbtnMicrophone;

    @BindView(R.id.flLandscape)
    protected FrameLayout flLandscape;

    @BindView(R.id.tvToLandscape)
    protected TextView tvToLandscape;

    @BindView(R.id.surfaceView)
    protected LightOpenGlView surfaceView;


    @Inject
    protected AppPreferencesHelper preferencesHelper;
    @Inject
    ApiHeader apiHeader;
    @Inject
    NetworkClient networkClient;

    @Inject
    AppRTCAudioManager appRTCAudioManager;

    /**
     * Holds the control subscriptions from initListeners, separate from the base class's
     * compositeDisposable used by getWebLinks; cleared on every pause and disposed only in
     * onDestroy.
     */
    private CompositeDisposable composite;
    /**
     * Created once by initPublisher and kept for the activity's life; toStartStream,
     * setMicrophoneState and switchCamera assume it is already set.
     */
    private RtspCamera2 rtspCamera;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Desired camera side, flipped by switchCamera; onConnectionSuccessRtsp uses it to move back
     * to the front camera if the live camera is not the front one.
     */
    private boolean isFront = false;
    private AppRTCAudioManager.AudioDevice audioDevice;
    /**
     * Replaced by a URL built from the intent extras each time startStream prepares audio and
     * video successfully.
     */
    private String rtspUrl = "rtsp://203.0.113.10:1935/lane/1-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The transparent scrim leaves the content behind the open drawer unshaded; the listener
        // swaps the touch-to-reopen handler in and out as the drawer closes and opens.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.openDrawer(Gravity.START);
        drawerLayout.addDrawerListener(mDrawerListener);

        getWebLinks();
        composite = new CompositeDisposable();
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Counter-rotates the hint text against the device angle: at 0 degrees it is
                // turned 270, at 270 degrees it sits upright at 0.
                tvToLandscape.setRotation(270 - orientation);
                // The overlay shows for known angles up to 240 or from 300 upward, and hides for
                // 241 to 299 or an unknown angle (ORIENTATION_UNKNOWN is -1, which fails both
                // tests); for example 270 hides it and 10 shows it.
                if ((orientation != ORIENTATION_UNKNOWN && orientation <= 240) || orientation >= 300) {
                    flLandscape.setVisibility(View.VISIBLE);
                } else {
                    if (flLandscape.getVisibility() != View.GONE) flLandscape.setVisibility(View.GONE);
                }
            }
        };

        // The listener is enabled only when it can report angles, and onDestroy disables it under
        // the same test.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }

        // Earpiece is the default output; the device-change callback only logs the chosen device
        // and how many are available.
        appRTCAudioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        appRTCAudioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(final AppRTCAudioManager.AudioDevice newAudioDevice, final Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                Timber.e("AppRTCAudioManager " + newAudioDevice + availableAudioDevices.size());
            }
        });

    }

    /**
     * Chains three requests in order. The token is stored in apiHeader before getCookie runs,
     * which matters because getCookie reads it when the flatMap lambda calls it. After login, the
     * time and the client's cookie strings are saved before the link list is requested. Requests
     * run on the io scheduler and the result arrives on the ui scheduler, where the WebView may be
     * touched. Any error in the chain is only logged.
     */
    private void getWebLinks() {
        compositeDisposable.add(getCsrfToken()
                .flatMap(getDwsTokenResponse -> {
                    Timber.e(getDwsTokenResponse.toString());
                    apiHeader.setCsrfToken(getDwsTokenResponse.getToken());
                    return getCookie();
                })
                .flatMap(responseBody -> {
                    Timber.e(responseBody.toString());
                    preferencesHelper.setCockieTime(System.currentTimeMillis());
                    preferencesHelper.setSessionCookie(networkClient.getCookiesInStrings());
                    return getWebLinksObs();
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(weblinksResponse -> {
                            // The break makes the first link whose widget contains
                            // "simulcast-auctioneer-monitor" win; if none matches, nothing is
                            // loaded.
                            for (int i = 0; i < weblinksResponse.size(); i++) {
                                if (weblinksResponse.get(i).getWidget().contains("simulcast-auctioneer-monitor")) {
                                    Timber.e(weblinksResponse.get(i).getUrl_compact());
                                    initWebView(weblinksResponse.get(i).getUrl_compact());
                                    break;
                                }
                            }
                            Timber.e(weblinksResponse.toString());
                        }
                        , throwable -> Timber.e(throwable.getMessage()))
        );

    }

    /**
     * A null or empty URL leaves the WebView untouched, for example when the matching link has no
     * compact URL.
     */
    private void initWebView(String webUrl) {
        if (webUrl == null || webUrl.length() == 0) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // URLs without "html" pass through to the default handling unchanged.
                if (!url.contains("html")) {
                    super.onPageStarted(webView, url, favicon);
                    return;
                }
                // An HTML URL is rewritten once, e.g. ".../page.html" becomes
                // ".../page_noheader_1_nofooter_1.html"; the new URL contains "noheader", so its
                // own onPageStarted takes this branch and the reload does not repeat.
                if (url.contains("noheader")) {
                    super.onPageStarted(webView, url, favicon);
                } else {
                    // reload the page variant without header and footer
                    url = url.replace(".html", "_noheader_1_nofooter_1.html");
                    webView.stopLoading();
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // After every load, a script removes header and footer elements using the page's
                // own $ function, a second pass on top of the URL rewrite.
                webView.loadUrl("javascript: $('header, footer').remove(); ");
            }
        });

        checkCoockies(webUrl);

    }

    /**
     * Clears the WebView's session cookies, then sets each stored cookie string for the URL and
     * flushes them before loading, so the page opens with the session from the login in
     * getWebLinks.
     */
    private void checkCoockies(String url) {

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        HashSet<String> cookies = preferencesHelper.getSessionCookie();

        if (!url.contains("www.")) url = url.replace("//", "//www.");

        if (cookies != null) {
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }

        // flush persists the cookies on API 21 and up; older releases sync through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(this).sync();
        }
        webView.loadUrl(url);
    }

    @SuppressLint("CheckResult")
    public Observable<List<WebLink>> getWebLinksObs() {
        // The lane id comes from the intent extras and is sent as an empty string when the key is
        // missing.
        return networkClient.getApi().getWebLinks(apiHeader.getUuid(), apiHeader.getToken(), readSetting("lane.id"));
    }

    @SuppressLint("CheckResult")
    public Observable<ResponseBody> getCookie() {
        // Needs a stored current user, whose login and password are posted with the CSRF token
        // that getWebLinks has just set; the remaining arguments are fixed values.
        User user = preferencesHelper.getCurrentUser();
        return networkClient.getApi().dwsAuth(apiHeader.getCsrfToken(), "login", "true", user.getLogin(), user.getPassword(), "1", "yes");
    }

    @SuppressLint("CheckResult")
    public Observable<GetDwsTokenResponse> getCsrfToken() {
        return networkClient.getApi().getDwsToken(apiHeader.getUuid(), apiHeader.getToken());
    }

    /**
     * While the drawer is open, touches reach the content normally; once it closes, the next touch
     * on the coordinator reopens it.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View view, float v) {
        }

        @Override
        public void onDrawerOpened(View view) {
            Timber.d("onDrawerOpened");
            coordinatorLayout.setOnTouchListener(null);
        }

        @Override
        public void onDrawerClosed(View view) {
            Timber.d("onDrawerClosed");
            coordinatorLayout.setOnTouchListener(openDrawerTouchListener);
        }

        @Override
        public void onDrawerStateChanged(int i) {
        }
    };

    View.OnTouchListener openDrawerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Removes itself first so one touch opens the drawer only once, and returns false so
            // the touch is not consumed and still reaches the views below.
            coordinatorLayout.setOnTouchListener(null);
            drawerLayout.openDrawer(Gravity.START, true);
            return false;
        }
    };

    /**
     * Each control is debounced, so only the last change in a 500 ms quiet period is acted on.
     * Debounce emits on RxJava's computation scheduler, so observeOn moves handling back to the
     * main thread for the view and camera calls.
     */
    private void initListeners() {
        initPublisher();

        composite.add(RxCompoundButton.checkedChanges(findViewById(R.id.tbtnStream))
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Timber.d("Check: " + aBoolean);
                        // Unchecked (false) starts the stream and checked (true) stops it;
                        // toStartStream re-reads the same state when its animation ends.
                        if (!aBoolean) {
                            toStartStream();
                        } else {
                            stopStream();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                    }
                }));

        composite.add(RxCompoundButton.checkedChanges(tbtnMicrophone)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Any change applies the toggle's current checked state and shows a toast.
                        setMicrophoneState(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                    }
                }));

        composite.add(RxView.clicks(findViewById(R.id.btnSwitchCamera))
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Timber.e("Click switch camera");
                        switchCamera();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                    }
                }));

    }

    /**
     * Creates the publisher only on the first call, drawing into surfaceView and reporting
     * connection events to this activity; later resumes reuse it.
     */
    public void initPublisher() {
        if (rtspCamera == null) rtspCamera = new RtspCamera2(surfaceView, this);
    }

    private void toStartStream() {
        Timber.d("Streaming: " + rtspCamera.isStreaming());
        // A visible progress view marks a start already pending, so repeated calls during the 2
        // second animation add no second start.
        if (!rtspCamera.isStreaming() && mProgressView.getVisibility() == View.GONE) {
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.animate().setDuration(2000).alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Returns early if the view reference has been set to null by the time
                            // the animation ends.
                            if (mProgressView == null) return;
                            mProgressView.setVisibility(View.GONE);
                            // If the toggle was checked during the two seconds, nothing starts;
                            // otherwise startStream runs now, or after the permission request is
                            // granted.
                            if (!tbtnStream.isChecked())
                                StreamingActivityPermissionsDispatcher.startStreamWithPermissionCheck(
                                        StreamingActivity.this);
                        }
                    });
        }
    }

    private void setMicrophoneState(boolean isToast) {
        // Does nothing unless the camera is streaming; otherwise it enables or disables audio to
        // match the microphone toggle.
        if (rtspCamera.isStreaming()) {
            if (tbtnMicrophone.isChecked()) {
                rtspCamera.enableAudio();
                 if(isToast) Toast.makeText(this, "Microphone enabled.", Toast.LENGTH_SHORT).show();
            } else {
                rtspCamera.disableAudio();
                if(isToast) Toast.makeText(this, "Microphone disabled.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void switchCamera() {
        // Flips the stored side together with the camera so a later connection success can restore
        // it.
        isFront = !isFront;
        rtspCamera.switchCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before toStartStream(), which needs rtspCamera created by initPublisher().
        initListeners();
        toStartStream();
    }

    @Override
    protected void onPause() {
        stopStream();
        // clear disposes the control subscriptions but leaves composite usable, so initListeners
        // can add new ones on the next resume; dispose is left to onDestroy.
        composite.clear();
        super.onPause();
    }

    @NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA})
    protected void startStream() {

        // Skips when already streaming.
        if (!rtspCamera.isStreaming()) {

            // Audio is prepared at 128 000 bit/s and 48 000 Hz, video at 320x240, 30 fps and 400
            // 000 bit/s. The && skips video preparation when audio fails, and either failure only
            // shows a toast.
            if (rtspCamera.prepareAudio(128000,48000,true,true,true) && rtspCamera.prepareVideo(320, 240, 30, 400 * 1000, true, 0)) {

                String domain = readSetting("domain");
                String application = readSetting("application");
                String rtspUrlSetting = readSetting("stream.id");

                // trim makes whitespace-only settings count as blank, e.g. a domain of "  "; any
                // blank setting closes the activity without streaming.
                if(domain.trim().isEmpty() || application.trim().isEmpty() || rtspUrlSetting.trim().isEmpty()){
                    finish();
                    return;
                }

                rtspUrl = "rtsp://" + domain + ":1935/" + application + "/" + rtspUrlSetting + ".stream";

                rtspCamera.resumeRecord();
                // Audio is enabled first, then setMicrophoneState(false) silently applies the
                // toggle, turning audio off again when the microphone toggle is unchecked and the
                // camera reports streaming.
                rtspCamera.enableAudio();

                rtspCamera.startStream(rtspUrl);

                setMicrophoneState(false);
            } else {
                Toast.makeText(this, "Starting Stream is Failed", Toast.LENGTH_SHORT).show();
            }
        }

    }

    void stopStream() {
        // Acts only while streaming, stopping the stream, preview, recording and audio in that
        // order. Any exception, including one from a camera not yet created, is logged rather than
        // thrown, so pause and back press carry on.
        try {
            if (rtspCamera.isStreaming()) {
                rtspCamera.stopStream();
                rtspCamera.stopPreview();
                rtspCamera.stopRecord();
                rtspCamera.disableAudio();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private String readSetting(String key) {
        // Requires the activity to have been started with extras; a missing key reads as blank.
        return getIntent().getExtras().getString(key, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_streaming;
    }

    /**
     * Runs on the UI thread via runOnUiThread for the camera switch and toast, and restores the
     * front camera if the user chose it before this connection.
     */
    @Override
    public void onConnectionSuccessRtsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFront && !rtspCamera.isFrontCamera()) rtspCamera.switchCamera();
                Toast.makeText(StreamingActivity.this, "Connection success", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onConnectionFailedRtsp(final String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StreamingActivity.this, "Connection failed: " + reason,
                        Toast.LENGTH_SHORT).show();
                // stopStream acts only if the camera still reports streaming after the failure.
                stopStream();
            }
        });
    }

    @Override
    public void onNewBitrateRtsp(long bitrate) {}

    @Override
    public void onDisconnectRtsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StreamingActivity.this, "Disconnected", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onAuthErrorRtsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StreamingActivity.this, "Auth error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAuthSuccessRtsp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StreamingActivity.this, "Auth success", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a granted request for the stream permissions calls startStream.
        StreamingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @Override
    public void onBackPressed() {
        // Stops publishing before the default back handling runs.
        stopStream();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disables the listener under the same capability test used to enable it, then drops the
        // reference.
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
        // dispose ends the control subscriptions for good, and the audio manager started in
        // onCreate is stopped here.
        composite.dispose();
        appRTCAudioManager.stop();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only logs the new orientation; no layout is changed here.
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Timber.e("orientation ORIENTATION_LANDSCAPE " + configuration.orientation);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Timber.e("orientation ORIENTATION_PORTRAIT " + configuration.orientation);
        }
    }


}
