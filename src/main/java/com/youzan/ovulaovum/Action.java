/*
 * A single unit of work that takes no input and returns nothing.
 */
package com.youzan.ovulaovum;

public interface Action {
    void execute();
}
