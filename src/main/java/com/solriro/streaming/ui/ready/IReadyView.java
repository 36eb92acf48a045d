/*
 * Declares what the presenter can ask of the ready screen: turn input on or off, fill the three
 * chained event, lane and camera spinners and set their selections, show an error, start streaming
 * with domain, application, stream and lane ids, return to login, and open dialogs.
 */
package com.solriro.streaming.ui.ready;

import com.solriro.streaming.data.network.model.User;
import com.solriro.streaming.ui.base.IView;
import com.solriro.streaming.ui.login.AttemptMessage;

import java.util.ArrayList;

public interface IReadyView extends IView {

    void fillAuctionId(String auctionId);

    void setInputViewStatus(boolean status);

    void clearHintError();

    void createAdapterForEvents(ArrayList<ReadyPresenter.SimulcastEvent> events);

    void createAdapterForLanes(ArrayList<ReadyPresenter.SimulcastLane> lanes);

    void createAdapterForCameras(ArrayList<ReadyPresenter.SimulcastCamera> cameras);

    void placeHintError(AttemptMessage errorMessage);

    void startStreaming(String domain, String application, String streamId, String laneId);

    void restartLogin();

    void showAboutDialog(User user);

    void setEventSpinner(int position);

    void setLaneSpinner(int position);

    void setCameraSpinner(int position);

    void settings();
}
