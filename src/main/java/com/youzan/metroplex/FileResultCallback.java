/*
 * Download callback that also listens for progress; success does nothing unless a subclass
 * overrides onSuccess.
 */
package com.youzan.metroplex;

import com.youzan.metroplex.base.ProgressListener;
import com.youzan.metroplex.base.ResultCallback;

import java.io.File;

public abstract class FileResultCallback extends ResultCallback<File> implements ProgressListener {

    @Override
    public void onSuccess(File file, int statusCode) {

    }
}
