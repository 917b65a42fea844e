/*
 * Static entry point that ActionDispatcher calls with the context, action, metadata and an extra
 * parameter.
 */
package com.dornevik.pifa.business.main.entity;

import android.content.Context;

public class ActionLauncher {

    public static void launch(Context context, String action, Object metaData, Object param) {
    }
}
