package com.dornevik.pifa.business.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.b_2;
import com.baidu.location.e_2;
import com.baidu.location.g_2;
import com.youzan.mobile.core.utils.Logger;

/**
 * Registers itself as the listener of the client and forwards each result to a single
 * LocationCallback.
 */
public class LocationService implements b_2 {

    private e_2 locationClient = null;
    private g_2 clientOption;
    /**
     * Guards client creation and the register-and-start and unregister-and-stop sequences, so
     * concurrent start and stop calls do not interleave.
     */
    private final Object lock = new Object();
    private LocationCallback locationCallback;

    public LocationService(Context context) {
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new e_2(context);
                locationClient.a((createClientOption()));
            }
        }
    }

    /**
     * 注册listener，即baidu的locationlistener
     *
     * @param listener b_2
     * @return boolean
     */
    private boolean registerListener(b_2 listener) {
        boolean isSuccess = false;
        if (listener != null && locationClient != null) {
            locationClient.b(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销baidu的locationlistener
     *
     * @param listener b_2
     */
    private void unregisterListener(b_2 listener) {
        if (listener != null && locationClient != null) {
            locationClient.c(listener);
        }
    }

    /**
     * 设置option
     */
    private g_2 createClientOption() {
        // The option is built once and reused on later calls.
        if (clientOption == null) {
            clientOption = new g_2();
            // 设置定位模式为高精度
            clientOption
                    .a(g_2.a_2.Hight_Accuracy);
            // 设置坐标类型
            clientOption.a("bd09ll");
            clientOption.a(0);
            clientOption.a(true);
            clientOption.d(true);
            clientOption.c(false);
            clientOption.b(false);
            clientOption.g(true);
            clientOption.d(true);
            clientOption.e(false);
            clientOption.f(false);
            clientOption.b(20000);
        }
        return clientOption;
    }

    public void startLocation() {
        synchronized (lock) {
            if (locationClient != null && !(locationClient.b())) {
                // The listener is registered before c() is called, and stopLocation removes it
                // before d().
                registerListener(LocationService.this);
                locationClient.c();
            }
        }
    }


    @Override
    public void a(BDLocation location) {
        // With no callback the result is only logged and dropped.
        if (locationCallback == null) {
            Logger.debug("LocationService", "Location listener can not be null");
        } else {
            // A null location, or f() equal to 167, goes to onLocationError. Anything else is
            // passed on as a result.
            if (location == null || location.f() == 167) {
                locationCallback.onLocationError();
            } else {
                // The district id is always "0" here, and i() fills the address argument.
                locationCallback.onLocationSelected(location.j(), location.k(), location.l(), "0", location.i(),
                        location.b(), location.c());
            }
        }

    }

    public void stopLocation() {
        // The callback is cleared first, so a result arriving during or after stop is only logged.
        resetLocationCallback();
        synchronized (lock) {
            if (locationClient != null && locationClient.b()) {
                unregisterListener(LocationService.this);
                locationClient.d();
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
