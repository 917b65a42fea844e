/*
 * A subclass that only passes the context on, so both package names give the same transformer.
 */
package com.youzan.mobile.remote.rx.adapter;

import android.content.Context;

import com.youzan.mobile.core.remote.BaseResponse;

/**
 * Same adapter under its older package.
 */
public class RxCallAdapter<T extends BaseResponse> extends com.youzan.mobile.remote.rx.transformer.RxCallAdapter<T> {

    public RxCallAdapter(Context context) {
        super(context);
    }
}
