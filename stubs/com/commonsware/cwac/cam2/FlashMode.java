// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

/** Flash modes a camera may use. */
public enum FlashMode {
    OFF, ALWAYS, AUTO, REDEYE, TORCH
}
