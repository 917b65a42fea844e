package com.youzan.avengers;

public class AvengerManager {
    private static boolean initialized = false;

    private AvengerCallback callback;
    private boolean ready = false;


    private AvengerManager() {
    }

    private boolean isReady(){
        return ready;
    }

    /**
     * If the manager is already ready, the callback runs at once and is then cleared, so it fires
     * only for this registration.
     */
    public void setCallback(AvengerCallback callback) {
        this.callback = callback;
        if (isReady()) {
            if (null != this.callback){
                this.callback.onReady();
                this.callback = null;
            }
        }
    }
}
