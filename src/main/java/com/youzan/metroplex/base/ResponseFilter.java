/*
 * Predicate over responses; implementations return true to accept one.
 */
package com.youzan.metroplex.base;

public interface ResponseFilter<T extends Response> {

    boolean accept(T response);
}
