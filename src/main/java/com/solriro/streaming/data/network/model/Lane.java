/*
 * Gson model of one lane within an event, holding its nested Camera list. Gson fills the list from
 * the cameras JSON array.
 */
package com.solriro.streaming.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Lane {

    @SerializedName("lane_id")
    @Expose
    private String laneId;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("lane_name")
    @Expose
    private String laneName;
    /**
     * Starts as null and stays null if the key is absent, so callers must check before iterating.
     * An empty JSON array gives an empty list.
     */
    @SerializedName("cameras")
    @Expose
    private List<Camera> cameras = null;

    public String getLaneId() {
        return laneId;
    }

    public void setLaneId(String laneId) {
        this.laneId = laneId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLaneName() {
        return laneName;
    }

    public void setLaneName(String laneName) {
        this.laneName = laneName;
    }

    public List<Camera> getCameras() {
        return cameras;
    }

    public void setCameras(List<Camera> cameras) {
        this.cameras = cameras;
    }

    /**
     * The cameras part is printed through each Camera's toString.
     */
    @Override
    public String toString() {
        return "Lane{" +
            "laneId='" + laneId + '\'' +
            ", eventId='" + eventId + '\'' +
            ", laneName='" + laneName + '\'' +
            ", cameras=" + cameras +
            '}';
    }
}
