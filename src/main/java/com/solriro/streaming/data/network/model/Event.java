/*
 * Holds one event as Gson reads it from the events response, nested inside a Result: its id, name,
 * start time string and lane list. The getters hand back the parsed fields unchanged, and setLane
 * swaps in a new lane list, which may be null.
 */
package com.solriro.streaming.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Event {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    /**
     * Start time in seconds, as a numeric string.
     */
    @SerializedName("date_start")
    @Expose
    private String dateStart;
    /**
     * Stays null when the response has no "lanes" key.
     */
    @SerializedName("lanes")
    @Expose
    private List<Lane> lanes = null;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDateStart() {
        return dateStart;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this event's lanes too.
     */
    public List<Lane> getLane() {
        return lanes;
    }

    public void setLane(List<Lane> lanes) {
        this.lanes = lanes;
    }
}
