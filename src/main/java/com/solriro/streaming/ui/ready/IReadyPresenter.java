/*
 * Declares the presenter side of the ready screen: lifecycle hooks, spinner selection callbacks
 * that take event, lane and camera positions, auction id checks, starting a stream, logout, and
 * the stream app name and URL settings.
 */
package com.solriro.streaming.ui.ready;

public interface IReadyPresenter {

    void onCreate();

    String getAppNameForStream();

    String getStreamingUrl();

    void onItemEventClick(int event);

    void onItemLaneClick(int event, int lane);

    void onItemCameraClick(int event, int lane, int camera);

    boolean isAuctionTextValid(String auctionText);

    boolean isValidAuctionId(String auctionId);

    void clickToStartStream();

    void sendRequest(String auctionId);

    void logout();

    void onDestroy();

    void setAppName(String appName);

    void setStreamingUrl(String streamingUrl);
}
