/*
 * Wraps a Baidu LocationClient to get the device position and pass it to one LocationCallback. The
 * constructor creates the client with options asking for high accuracy, GPS and an address.
 * startLocation registers this object as the listener and starts the client. onReceiveLocation
 * turns each result into either onLocationSelected or onLocationError. The callback must be set
 * before results arrive; stopLocation drops it before unregistering and stopping the client.
 */
package com.dornevik.pifa.business.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.youzan.mobile.core.utils.Logger;

public class LocationService implements BDLocationListener {

    private LocationClient locationClient = null;
    private LocationClientOption clientOption;
    /**
     * Guards creating, starting and stopping the client. The callback field is read and written
     * without it.
     */
    private final Object lock = new Object();
    private LocationCallback locationCallback;

    public LocationService(Context context) {
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                // The option object comes from createClientOption and is reused.
                locationClient.setLocOption((createClientOption()));
            }
        }
    }

    /**
     * 注册listener，即baidu的locationlistener
     *
     * @param listener b_2
     * @return boolean
     */
    private boolean registerListener(BDLocationListener listener) {
        // Returns false and registers nothing when the listener or the client is null.
        boolean isSuccess = false;
        if (listener != null && locationClient != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销baidu的locationlistener
     *
     * @param listener b_2
     */
    private void unregisterListener(BDLocationListener listener) {
        if (listener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置option
     */
    private LocationClientOption createClientOption() {
        // Built on the first call and cached, so later calls return the same configured object.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            // 设置定位模式为高精度
            clientOption
                    .setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置坐标类型
            clientOption.setCoorType("bd09ll");
            clientOption.setScanSpan(0);
            clientOption.setIsNeedAddress(true);
            clientOption.setOpenGps(true);
            clientOption.setLocationNotify(false);
            clientOption.setIsNeedLocationDescribe(false);
            clientOption.setIgnoreKillProcess(true);
            clientOption.setOpenGps(true);
            clientOption.SetIgnoreCacheException(false);
            clientOption.setEnableSimulateGps(false);
            clientOption.setTimeOut(20000);
        }
        return clientOption;
    }

    public void startLocation() {
        synchronized (lock) {
            // The isStarted check keeps repeated calls from registering this listener twice or
            // restarting a running client.
            if (locationClient != null && !(locationClient.isStarted())) {
                registerListener(LocationService.this);
                locationClient.start();
            }
        }
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        if (locationCallback == null) {
            // With no callback set, the result is only logged and then lost.
            Logger.debug("LocationService", "Location listener can not be null");
        } else {
            // A null result or location type 167 counts as a failure. Every other type is passed
            // on as a position.
            if (location == null || location.getLocType() == 167) {
                locationCallback.onLocationError();
            } else {
                // The district id is always "0" here, and the full address string goes in the
                // default-district slot.
                locationCallback.onLocationSelected(location.getProvince(), location.getCity(), location.getDistrict(), "0", location.getAddrStr(),
                        location.getLatitude(), location.getLongitude());
            }
        }

    }

    public void stopLocation() {
        // The callback is cleared first, so no further result reaches the old caller even when the
        // client was not started.
        resetLocationCallback();
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                unregisterListener(LocationService.this);
                locationClient.stop();
            }
        }
    }

    public void resetLocationCallback() {
        this.locationCallback = null;
    }


    public void setLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
    }
}
