package app.metrics.upload;

import com.google.gson.annotations.SerializedName;

/**
 * What every upload says about the app and the device it comes from; RequestFactory serializes it
 * as the body of each request (the server checks verify_code against device_id and client_id).
 */
public class ConnectionInfo {
    @SerializedName("client_id")
    public String clientId;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("channel")
    public String channel;

    @SerializedName("end_time")
    public long endTime;

    ConnectionInfo(final String clientId, final String deviceId, final String channel) {
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.channel = channel;
        this.endTime = Utils.now();
    }
}
