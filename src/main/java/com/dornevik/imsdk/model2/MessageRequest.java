/*
 * Holds one outgoing request: a numeric type, a message id, and string parameters added one at a
 * time.
 */
package com.dornevik.imsdk.model2;

import java.util.HashMap;
import java.util.Map;

public class MessageRequest {

    public int type;

    public String messageId;

    /**
     * Stays null until the first putParam call, so readers must handle a null map.
     */
    public Map<String, String> params;

    public MessageRequest(int type, String messageId) {
        this.type = type;
        this.messageId = messageId;
    }

    public void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        // A repeated key replaces the earlier value.
        params.put(key, value);
    }

}
