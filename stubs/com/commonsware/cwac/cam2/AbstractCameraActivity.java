// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

import org.greenrobot.eventbus.EventBus;

/** Holds the camera's event bus. */
public final class AbstractCameraActivity {

    public static final EventBus BUS = new EventBus();

    private AbstractCameraActivity() {
    }
}
