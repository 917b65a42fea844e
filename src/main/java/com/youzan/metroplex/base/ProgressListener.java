/*
 * Contract for reporting progress as a count against a total, with a flag that marks completion.
 */
package com.youzan.metroplex.base;

public interface ProgressListener {

    void onProgress(long progress,long total,boolean done);
}
