/*
 * Chooses the QQ and QZone path: REMOTE sends summary, LOCAL sends comment.
 */
package com.youzan.ovulaovum.model;

/**
 * Class : ImageSource
 */

public enum ImageSource {
    LOCAL, REMOTE
}
