/*
 * Holds a raw body source; getFile and parseBody both pass it, with the request's cache tag, to
 * Utils.saveToFile.
 */
package com.youzan.metroplex;


import com.youzan.metroplex.base.Response;

import java.io.File;

public class FileResponse extends Response<okio.Source, java.io.File> {

    /**
     * 获取到缓存文件
     *
     * @return 文件
     */
    public File getFile() {
        return Utils.saveToFile(getRequest().getCacheTag(), getData());
    }

    @Override
    public java.io.File parseBody() {
        return getFile();
    }

}
