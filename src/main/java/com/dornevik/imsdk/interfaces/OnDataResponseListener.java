/*
 * Callbacks from a socket client: raw responses, connection events, failed requests and connect
 * error codes.
 */
package com.dornevik.imsdk.interfaces;

import com.dornevik.imsdk.model.RequestModel;

public interface OnDataResponseListener {
    void onResponse(String response);

    void onConnected();

    void onRequestFailed(RequestModel requestModel, int errorCode);

    void connectCallback(int errorCode);
}
