/*
 * Gson model of one camera. Snake_case JSON keys map to camelCase fields, and every value, ids
 * included, is kept as a String.
 */
package com.solriro.streaming.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Camera {

    /**
     * Because each field names its JSON key, the Java names can be renamed without affecting
     * parsing. Expose has effect only with a Gson built to exclude unexposed fields, and
     * GsonConverterFactory.create() in NetworkClient uses a default Gson, which ignores it.
     */
    @SerializedName("lane_camera_id")
    @Expose
    private String laneCameraId;
    @SerializedName("lane_id")
    @Expose
    private String laneId;
    @SerializedName("camera_id")
    @Expose
    private String cameraId;
    @SerializedName("camera_name")
    @Expose
    private String cameraName;
    @SerializedName("camera_type")
    @Expose
    private String cameraType;

    public String getLaneCameraId() {
        return laneCameraId;
    }

    public void setLaneCameraId(String laneCameraId) {
        this.laneCameraId = laneCameraId;
    }

    public String getLaneId() {
        return laneId;
    }

    public void setLaneId(String laneId) {
        this.laneId = laneId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * Each value is quoted, so a missing key shows as 'null'.
     */
    @Override
    public String toString() {
        return "Camera{" +
            "laneCameraId='" + laneCameraId + '\'' +
            ", laneId='" + laneId + '\'' +
            ", cameraId='" + cameraId + '\'' +
            ", cameraName='" + cameraName + '\'' +
            ", cameraType='" + cameraType + '\'' +
            '}';
    }
}
