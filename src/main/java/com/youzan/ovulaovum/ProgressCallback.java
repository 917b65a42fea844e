/*
 * Brackets a long task: onStart before the work and onFinish once it ends.
 */
package com.youzan.ovulaovum;

public interface ProgressCallback {
    void onStart();
    void onFinish();
}
