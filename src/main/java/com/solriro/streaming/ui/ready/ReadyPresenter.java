/*
 * Drives the screen where a signed-in user picks an auction, then an event, lane and mobile
 * camera, and starts a stream. onCreate checks the stored credentials and asks the server for the
 * user's auction key through checkId, which passes it to sendRequest. sendRequest loads the
 * auction's events, flattens them into nested SimulcastEvent, SimulcastLane and SimulcastCamera
 * lists and hands them to the view. The view reports each spinner pick through the onItem…Click
 * handlers, which record the current selection in fields read by clickToStartStream and onDestroy.
 * onDestroy saves that selection, and the next successful load replays it one spinner level at a
 * time.
 */
package com.solriro.streaming.ui.ready;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solriro.streaming.R;
import com.solriro.streaming.data.network.ApiHeader;
import com.solriro.streaming.data.network.NetworkClient;
import com.solriro.streaming.data.network.model.Camera;
import com.solriro.streaming.data.network.model.Event;
import com.solriro.streaming.data.network.model.EventsResponse;
import com.solriro.streaming.data.network.model.Lane;
import com.solriro.streaming.data.network.model.Result;
import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.data.preferences.AppPreferencesHelper;
import com.solriro.streaming.data.preferences.StateSpinner;
import com.solriro.streaming.ui.base.BasePresenter;
import com.solriro.streaming.ui.login.AttemptMessage;
import com.solriro.streaming.util.CommonUtils;
import com.solriro.streaming.util.network.AppHttpException;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import timber.log.Timber;

public class ReadyPresenter extends BasePresenter implements IReadyPresenter {

    @Inject
    NetworkClient networkClient;

    @Inject
    IReadyView mvpView;

    @Inject
    AppPreferencesHelper preferencesHelper;

    @Inject
    ApiHeader apiHeader;

    /**
     * Events left after filtering, sorted by start time. The positions the view passes to the
     * click handlers index into this list, so it must match the adapter built from it.
     */
    private ArrayList<SimulcastEvent> eventsArrayList = new ArrayList<>();

    /**
     * The current event selection, set only by onItemEventClick and read by onDestroy when saving
     * the spinner state.
     */
    private SimulcastEvent simulcastEvent;

    @Inject
    public ReadyPresenter() {
    }

    @Override
    public void onCreate() {
        // Without a client, an API, a uuid or a token nothing can be requested, so the user is
        // sent back to login instead.
        if (networkClient == null
                || networkClient.getApi() == null
                || apiHeader == null
                || apiHeader.getUuid() == null
                || apiHeader.getToken() == null) {
            mvpView.restartLogin();
            return;
        }
        User user = preferencesHelper.getCurrentUser();
        // Prefills the field with the last auction id, which sendRequest stores only after a load
        // that returned events.
        if (!TextUtils.isEmpty(user.getAuctionId())) {
            mvpView.fillAuctionId(user.getAuctionId());
        }
        checkId();
    }

    private void checkId() {
        // Fetches the auction key for the signed-in user and feeds it straight into sendRequest,
        // so the auction loads without user input. Work runs on the io scheduler and callbacks on
        // the ui scheduler, so they can touch the view. Adding the subscription to
        // compositeDisposable ties it to the base presenter's disposal.
        compositeDisposable.add(networkClient.getApi().getEventId(apiHeader.getUuid(), apiHeader.getToken())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(keyResponse -> {

                    Timber.d("Accept signin: " + keyResponse);
                    sendRequest(keyResponse.getAuctionKey());

                }, throwable -> {
                    Timber.e("Accept Error: " + throwable);
                    // Any failure to get the key sends the user back to login.
                    mvpView.restartLogin();
                }));
    }

    /**
     * Saved selection being replayed after a load. Each level's field is set to null once it has
     * been applied, so later user picks are not overridden.
     */
    private StateSpinner spinnerState;

    //save spinner selection
    @Override
    public void onDestroy() {
        // Saves only as deep as the selection chain goes: a lane name is stored only when an event
        // is selected, and a camera id only when both are. The lane is kept by name, while the
        // event and camera are kept by id, and the restore code matches them the same way.
        StateSpinner state = new StateSpinner();
        if (simulcastEvent != null) {
            state.setEventId(simulcastEvent.getId());
            if (simulcastLane != null) {
                state.setLaneName(simulcastLane.getName());
                if (simulcastCamera != null)
                    state.setCameraId(simulcastCamera.getId());
            }
        }
        preferencesHelper.setSpinnerState(state);
    }

    @Override
    public void logout() {
        User user = preferencesHelper.getCurrentUser();
        // Keeps the domain and login but empties the third User field, resets the stream app name
        // and URL to fixed values, and turns off auto-login.
        preferencesHelper.saveCurrentUser(new User(user.getDomain(), user.getLogin(), ""));
        preferencesHelper.setAppNameForStream("simulcast");
        preferencesHelper.setStreamingUrl("wowza.media.example");
        preferencesHelper.setAutoLogin(false);
    }

    @Override
    public boolean isValidAuctionId(String auctionId) {
        // Example: "" or null fails with the required-field hint, "A" fails with the incorrect-id
        // hint, and "AB" passes. Each failure marks the auction view through placeHintError.
        if (TextUtils.isEmpty(auctionId)) {
            AttemptMessage am = new AttemptMessage();
            am.setErrorMessageId(R.string.error_field_required);
            am.setViewType(AttemptMessage.VIEW.AUCTION);
            mvpView.placeHintError(am);
            return false;
        } else if (auctionId.length() < 2) {
            AttemptMessage am = new AttemptMessage();
            am.setErrorMessageId(R.string.error_incorrect_auction_id);
            am.setViewType(AttemptMessage.VIEW.AUCTION);
            mvpView.placeHintError(am);
            return false;
        }
        return true;
    }

    @Override
    public void sendRequest(String auctionId) {
        // An invalid id stops here, and isValidAuctionId has already shown the hint.
        if (!isValidAuctionId(auctionId))
            return;

        if (networkClient == null
                || networkClient.getApi() == null
                || apiHeader == null
                || apiHeader.getUuid() == null
                || apiHeader.getToken() == null) {
            mvpView.restartLogin();
            return;
        }

        // Loads events for the auction key. The progress indicator appears on subscribe and is
        // hidden in both callbacks.
        compositeDisposable.add(networkClient.getApi().getLaneCamerasByAuctionKey(apiHeader.getUuid(), apiHeader.getToken(), auctionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe(disposable -> mvpView.showProgress(null))
                .subscribe(eventsResponse -> {

                    // An empty result list is turned into an exception instead of producing empty
                    // spinners.
                    if (eventsResponse.getResult().size() == 0) {
                        throw new AppHttpException("No auction found!", 1200);
                    }

                    // The auction id is saved only after the server returned events, so onCreate
                    // later prefills only ids that loaded.
                    User user = preferencesHelper.getCurrentUser();
                    user.setAuctionId(auctionId);
                    preferencesHelper.saveCurrentUser(user);

                    mvpView.hideProgress();
                    initAdapters(eventsResponse);
                    mvpView.setInputViewStatus(true);

                    // Replays a saved selection only when an event id was saved. Setting the event
                    // spinner starts the chain that the lane and camera restore follow.
                    if (preferencesHelper.getSpinnerState() != null && preferencesHelper.getSpinnerState().getEventId() != null) {
                        restoreEventSpinnersState(preferencesHelper.getSpinnerState());
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    mvpView.hideProgress();
                    mvpView.setInputViewStatus(false);
                    // Falls back to "Error" when the throwable carries no message.
                    mvpView.onError((throwable.getMessage() == null ? "Error" : throwable.getMessage()));
                }));

    }

    private void restoreEventSpinnersState(StateSpinner state) {
        // Kept in the field so onItemEventClick and onItemLaneClick can apply the lane and camera
        // parts when the view reports the restored picks.
        spinnerState = state;
        String eventId = state.getEventId();
        if (eventId != null) {
            // Linear search by id. If no event matches, no spinner is set, but the id is still
            // cleared, so the restore is attempted only once.
            for (int i = 0; i < eventsArrayList.size(); i++) {
                if (eventsArrayList.get(i).getId().equals(eventId)) {
                    mvpView.setEventSpinner(i);
                    break;
                }
            }
            spinnerState.setEventId(null);
        }
    }

    private SimulcastLane simulcastLane;

    private SimulcastCamera simulcastCamera;

    @Override
    public void onItemEventClick(int position) {
        // The position indexes eventsArrayList, so it must come from the adapter built in
        // initAdapters.
        simulcastEvent = eventsArrayList.get(position);
        Timber.d("Click: " + simulcastEvent.toLog());
        // Events kept by initAdapters always have at least one lane.
        if (eventsArrayList.get(position).getLanes().size() > 0) {
            mvpView.createAdapterForLanes(eventsArrayList.get(position).getLanes());
            // A pending lane restore is matched by name, applied once and then cleared.
            if (spinnerState != null) {
                String laneName = spinnerState.getLaneName();
                if (laneName != null) {
                    for (int i = 0; i < eventsArrayList.get(position).getLanes().size(); i++) {
                        if (eventsArrayList.get(position).getLanes().get(i).getName().equals(laneName)) {
                            mvpView.setLaneSpinner(i);
                            break;
                        }
                    }
                    spinnerState.setLaneName(null);
                }
            }
        }
    }

    @Override
    public void onItemLaneClick(int eventPosition, int lanePosition) {
        // Lanes kept by initAdapters always carry at least one mobile camera, so the camera
        // adapter has entries.
        simulcastLane = eventsArrayList.get(eventPosition).getLanes().get(lanePosition);
        mvpView.createAdapterForCameras(simulcastLane.getCameras());
        // A pending camera restore is matched by id and then cleared, so later lane changes keep
        // the user's choice.
        if (spinnerState != null) {
            String cameraId = spinnerState.getCameraId();
            if (cameraId != null) {
                for (int i = 0; i < simulcastLane.getCameras().size(); i++) {
                    if (simulcastLane.getCameras().get(i).getId().equals(cameraId)) {
                        mvpView.setCameraSpinner(i);
                    }
                }
                spinnerState.setCameraId(null);
            }
        }
    }

    @Override
    public void onItemCameraClick(int eventPosition, int lanePosition, int cameraPosition) {
        // Looks the camera up through all three positions, not through the stored simulcastLane,
        // so the positions must agree with the current event and lane adapters.
        simulcastCamera = eventsArrayList.get(eventPosition).getLanes().get(lanePosition).getCameras().get(cameraPosition);
    }

    @Override
    public void clickToStartStream() {
        // Combines the stored streaming URL and app name with the selected camera and lane ids.
        mvpView.startStreaming(preferencesHelper.getStreamingUrl(), preferencesHelper.getAppNameForStream(), simulcastCamera.getId(), simulcastLane.getId());
    }

    @Override
    public String getAppNameForStream() {
        return preferencesHelper.getAppNameForStream();
    }

    @Override
    public String getStreamingUrl() {
        return preferencesHelper.getStreamingUrl();
    }

    @Override
    public void setAppName(String input) {
        preferencesHelper.setAppNameForStream(input);
    }

    @Override
    public void setStreamingUrl(String input) {
        preferencesHelper.setStreamingUrl(input);
    }

    @Override
    public boolean isAuctionTextValid(@NonNull String auctionText) {
        // Stricter than isValidAuctionId: "AB" passes that check but returns false here, and "ABC"
        // is the shortest text accepted.
        return auctionText.length() > 2;
    }

    // Keeps only mobile cameras; lanes and events left without any are dropped.
    private void initAdapters(EventsResponse eventsResponse) {

        // Rebuilt from scratch on each response, so no events from a previous auction remain.
        eventsArrayList.clear();
        for (Result result : eventsResponse.getResult()) {
            for (Event e : result.getEvents()) {
                // The start value is read as seconds and converted to milliseconds below, so "60"
                // becomes 60000. Long.parseLong throws on non-numeric text.
                long time = Long.parseLong(e.getDateStart());

                // A missing lane list is treated as empty, which leaves the event with no lanes,
                // so it is dropped below.
                if (e.getLane() == null)
                    e.setLane(new ArrayList<>());

                ArrayList<SimulcastLane> simulcastLanes = new ArrayList<>();
                for (Lane l : e.getLane()) {
                    ArrayList<SimulcastCamera> simulcastCameras = new ArrayList<>();

                    for (Camera c : l.getCameras()) {
                        // The camera type comparison is exact and case-sensitive.
                        if (!c.getCameraType().equals("mobile"))
                            continue;
                        SimulcastCamera simulcastCamera = new SimulcastCamera();
                        simulcastCamera.setId(c.getCameraId());
                        simulcastCamera.setName(c.getCameraName());
                        simulcastCameras.add(simulcastCamera);
                    }

                    if (simulcastCameras.size() == 0)
                        continue;

                    SimulcastLane simulcastLane = new SimulcastLane();
                    simulcastLane.setName(l.getLaneName());
                    simulcastLane.setId(l.getLaneId());
                    simulcastLane.setCameras(simulcastCameras);
                    simulcastLanes.add(simulcastLane);
                }
                if (simulcastLanes.size() == 0)
                    continue;

                SimulcastEvent simulcastEvent = new SimulcastEvent();
                simulcastEvent.setName(e.getEventName());
                simulcastEvent.setId(e.getEventId());
                simulcastEvent.setStartDate(time * 1000L);
                simulcastEvent.setLanes(simulcastLanes);
                eventsArrayList.add(simulcastEvent);
            }
        }
        // Sorts ascending by start time through compareTo, so the earliest event is at position 0.
        Collections.sort(eventsArrayList);
        mvpView.createAdapterForEvents(eventsArrayList);
    }

    /**
     * Comparable by start date so that initAdapters can sort the list. toString returns the bare
     * name.
     */
    class SimulcastEvent implements Comparable<SimulcastEvent> {
        private String name;
        private String id;
        private long startDate;
        private ArrayList<SimulcastLane> lanes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStartDate(long timeInMillis) {
            this.startDate = timeInMillis;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setLanes(ArrayList<SimulcastLane> lanes) {
            this.lanes = lanes;
        }

        public ArrayList<SimulcastLane> getLanes() {
            return lanes;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * Builds a two-part label. Example: name "Spring Sale North" with id "7" gives "Spring
         * Sale, ID: 7\n" followed by the start date. A one-word name is used whole, with no id or
         * newline before the date.
         */
        public SpannableStringBuilder getEventName(Context c) {
            if (name == null || name.length() == 0)
                return new SpannableStringBuilder("");

            String[] split = name.split(" ");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String text = "";

            if (split.length < 2) {
                text = name;
            } else {
                text = split[0] + " " + split[1] + ", ID: " + getId() + "\n";
            }

            String date = c.getString(R.string.start_date) + DateFormat.format(c.getString(R.string.format_date), getStartDate());

            builder.append(text).append(date);

            // Both spans run from the end of text to the end of the builder, so only the date part
            // is grey and shown at 0.8 size.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, R.color.gray_light_)), text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.8f), text.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        public String toLog() {
            return "SimulcastEvent{" + "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", startDate=" + CommonUtils.getTimeStamp(startDate) +
                    ", lanes=" + lanes +
                    '}';
        }

        @Override
        public int compareTo(@NonNull SimulcastEvent o) {
            return Long.compare(getStartDate(), o.getStartDate());
        }
    }

    /**
     * Reuses the camera's name, id and "name, ID: id" text for lanes, and adds the list of
     * cameras.
     */
    class SimulcastLane extends SimulcastCamera {

        private ArrayList<SimulcastCamera> cameras;

        public void setCameras(ArrayList<SimulcastCamera> cameras) {
            this.cameras = cameras;
        }

        public ArrayList<SimulcastCamera> getCameras() {
            return cameras;
        }
    }

    class SimulcastCamera {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return name + ", ID: " + id;
        }
    }

    public void aboutDialog(){
        // Passes the stored user to the view's about dialog.
        mvpView.showAboutDialog(preferencesHelper.getCurrentUser());
    }
}
