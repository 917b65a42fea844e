/*
 * Pairs the key handed up to KeyedBase with a mutable Android Bundle, which stays null until
 * setBundle stores one; getBundle returns that same reference.
 */
package com.youzan.mobile.core.bus;

import android.os.Bundle;

public class BundleHolder extends KeyedBase {

    private Bundle bundle;

    public BundleHolder(String key) {
        super(key);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
