package com.youzan.check.LDNetDiagnoService;

/**
 * What a network diagnosis reports, on the main thread: each step's log line with the progress
 * reached (a whole number, 1 to 30), then the whole log.
 */
public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log, String progress);
}
