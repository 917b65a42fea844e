/*
 * Static access to the ClusterStore: the context stored by setContext is passed to
 * ClusterStore.getInstance on each getDatabase call.
 */
package com.youzan.mobile;

import android.content.Context;

import com.youzan.mobile.db.ClusterStore;

public class DatabaseHolder {

    private static Context context;
    public static ClusterStore getDatabase() {
        return ClusterStore.getInstance(context);
    }

    public static void setContext(Context context) {
        DatabaseHolder.context = context;
    }
}
