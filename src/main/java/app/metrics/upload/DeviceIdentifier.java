package app.metrics.upload;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id: one given by the app (e.g. a hashed IMEI), or an OpenUDID-style id made once
 * from the Android id (a random one when that is missing) and kept in {@link IdStorage}.
 */
public class DeviceIdentifier implements DeviceIdProvider {

    public enum IdType {
        OPEN_UDID,
        DEVELOPER_SUPPLIED
    }

    private final IdType type;
    private String id;

    public DeviceIdentifier(final IdType type) {
        this.type = type;
    }

    public DeviceIdentifier(final String id) {
        this.type = IdType.DEVELOPER_SUPPLIED;
        this.id = id;
    }

    /**
     * Settles the id: a supplied one is stored as given; an OpenUDID is read back from the storage
     * or made and stored. With {@code failWithoutId} an id that can't be had raises.
     */
    public void initialize(final Context context, final IdStorage storage, final boolean failWithoutId) {
        if (type == IdType.OPEN_UDID) {
            id = storage.get();
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                id = androidId != null && androidId.length() >= 8 && !"9774d56d682e549c".equals(androidId)
                        ? androidId : UUID.randomUUID().toString().replace("-", "");
            }
        }
        if (id == null) {
            if (failWithoutId) {
                throw new IllegalStateException("no device id");
            }
            return;
        }
        storage.set(id);
    }

    public String getId() {
        return id;
    }

    @Override
    public String getDeviceId() {
        return id;
    }
}
