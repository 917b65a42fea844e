// Stand-in for the Baidu location SDK's LocationClient (the SDK is not served; a device's position
// is not had here). start() reports one fix to the registered listeners: the place given by the
// setting pifa.location ("province,city,district,address,latitude,longitude"), else a failed fix
// (type 167), as a device without a position does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final BDLocation location = currentLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentLocation() {
        String setting = System.getProperty("pifa.location");
        if (setting != null) {
            String[] p = setting.split(",");
            if (p.length == 6) {
                return new BDLocation(BDLocation.TypeNetWorkLocation, p[0], p[1], p[2], p[3],
                        Double.parseDouble(p[4]), Double.parseDouble(p[5]));
            }
        }
        return new BDLocation(BDLocation.TypeServerError, null, null, null, null, 0, 0);
    }
}
