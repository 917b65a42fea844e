/*
 * Generic predicate: accept returns true for each entity a query should keep.
 */
package com.dornevik.pifa.medium.background;

/**
 * 实用的过滤接口
 */

public interface Filter<T> {

    boolean accept(T entity);
}
