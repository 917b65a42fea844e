package com.youzan.mobile.core.mvp;

/**
 * View side of a contract; the same thing as core.base.BaseView, so the shared subscribers take
 * either.
 */
public interface BaseView<P> extends com.youzan.mobile.core.base.BaseView<P> {
}
