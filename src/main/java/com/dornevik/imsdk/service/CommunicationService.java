/*
 * Android service that builds a CommunicationManager when created and gives each binding client a
 * binder exposing that manager, a fixed service name and the service itself. A connectivity
 * receiver is registered lazily through registerNetReceiver, and onDestroy undoes both: it
 * unregisters the receiver and stops the manager.
 */
package com.dornevik.imsdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.dornevik.imsdk.ICommunication;
import com.dornevik.imsdk.manager.CommunicationManager;
import com.dornevik.imsdk.receiver.NetBroadReceiver;

public class CommunicationService extends Service {

    /**
    * Service交互类实例
    **/
    private CommunicationManager communicationManager;
    /**
     * Null until registerNetReceiver(true) first runs, and null again after onDestroy.
     */
    private NetBroadReceiver netReceiver = null;

    public void registerNetReceiver(boolean isRegisterReceiver) {
        // The outer null check skips the lock once a receiver exists, and the inner check under
        // the class lock keeps two concurrent callers from each creating and registering one;
        // passing false does nothing.
        if (isRegisterReceiver &&(null == netReceiver)) {
            synchronized (CommunicationService.class){
                if (null == netReceiver){
                    netReceiver = new NetBroadReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(netReceiver, filter);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent i) {
        // Each bind gets a new binder, but every binder reaches the same manager and the same
        // service instance.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        communicationManager = new CommunicationManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so this only runs when one was
        // registered; clearing the field lets a later registerNetReceiver register again.
        if (null != netReceiver) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        if (null != communicationManager) {
            communicationManager.stop();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class ServiceBinder extends ICommunication.CommunicationStub{

        @Override
        public CommunicationManager getManager() throws RemoteException{
            return communicationManager;
        }

        @Override
        public String getServiceName() throws RemoteException{
            return "CommunicationService";
        }

        /** The service itself, for ImSdk in this process (auto-connect registers its receiver). */
        public CommunicationService getService() {
            return CommunicationService.this;
        }
    }
}
