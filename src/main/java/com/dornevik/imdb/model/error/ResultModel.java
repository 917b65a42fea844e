/*
 * Code and display text of a failed outcome, passed to onResult.
 */
package com.dornevik.imdb.model.error;

public class ResultModel {
    public int code;
    public String message;
}
