// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

/** Which camera to open. */
public enum Facing {
    FRONT, BACK
}
