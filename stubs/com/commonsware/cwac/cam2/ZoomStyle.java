// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

/** How the user zooms. */
public enum ZoomStyle {
    NONE, PINCH, SEEKBAR
}
