/*
 * Gson model of three feature flags. Each field binds to the JSON key named in its SerializedName.
 * A flag whose key is missing from the JSON keeps the boolean default false.
 */
package com.solriro.streaming.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Access {

    @SerializedName("inventory_list")
    @Expose
    private boolean inventoryList;

    @SerializedName("video_on_demand")
    @Expose
    private boolean videoOnDemand;

    /**
     * The JSON key must match the server exactly as written, while the Java field and accessor
     * names can change freely because SerializedName does the binding.
     */
    @SerializedName("obdii_conectivity")
    @Expose
    private boolean obdiiConectivity;


    public boolean isInventoryList() {
        return inventoryList;
    }

    public void setInventoryList(boolean inventoryList) {
        this.inventoryList = inventoryList;
    }

    public boolean isVideoOnDemand() {
        return videoOnDemand;
    }

    public void setVideoOnDemand(boolean videoOnDemand) {
        this.videoOnDemand = videoOnDemand;
    }

    public boolean isObdiiConectivity() {
        return obdiiConectivity;
    }

    public void setObdiiConectivity(boolean obdiiConectivity) {
        this.obdiiConectivity = obdiiConectivity;
    }

    /**
     * Prints all three flags.
     */
    @Override
    public String toString() {
        return "Access{" +
            "inventoryList=" + inventoryList +
            ", videoOnDemand=" + videoOnDemand +
            ", obdiiConectivity=" + obdiiConectivity +
            '}';
    }
}
