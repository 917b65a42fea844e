package com.youzan.yzimg.api;

/**
 * What the chained setters of an image view or its controller return.
 */
public interface YzImgChainBuilder {
}
