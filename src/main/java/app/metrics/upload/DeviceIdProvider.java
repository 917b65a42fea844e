package app.metrics.upload;

/**
 * The device id that each upload is signed with; null while none is available.
 */
public interface DeviceIdProvider {
    String getDeviceId();
}
