package com.youzan.metroplex;

import c.u;

import com.youzan.metroplex.base.BaseResponse;

import java.io.File;

public class FileResponse extends BaseResponse {

    /**
     * 获取到缓存文件
     *
     * @return 文件
     */
    public File getFile() {
        // Each call passes the stored data to Utils.saveToFile again.
        return Utils.saveToFile(getRequest().getCacheTag(), (u) getData());
    }

    @Override
    public Object parseBody() {
        return getFile();
    }

}
