package com.youzan.mobile.core.base;

/**
 * Returning true consumes the event; BaseActivity then skips its default back handling.
 */
public interface BackInterceptor<T> {

    /**
     * interrupt activity back.
     *
     * @return consume the event
     */
    boolean interceptBack();
}
