package com.youzan.mobile.core.remote.response;

/**
 * @description: Api返回值格式之 默认处理
 */
abstract class AbstractResponse {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    AbstractResponse() {

    }

}
