package com.youzan.genesis.info;

import java.io.Serializable;

/**
 * What UpdateAppService downloads: the package's URL and the file name it is saved under.
 */
public class DownloadInfo implements Serializable {
    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
