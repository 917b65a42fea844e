/*
 * Consumer that receives a response for handling and returns nothing.
 */
package com.youzan.metroplex.base;

public interface ResponseHandler<T extends Response> {

    void handle(T response);


}
