package com.youzan.mobile.core.bus;

/**
 * Base of the events posted on the EventBus: the key names what happened ("order_close", ...);
 * receivers read it back with getEvent.
 */
public class KeyedBase {

    private String key;

    public KeyedBase(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getEvent() {
        return key;
    }

    public void setEvent(String key) {
        this.key = key;
    }
}
