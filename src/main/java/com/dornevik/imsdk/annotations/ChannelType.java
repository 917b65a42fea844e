/*
 * Mutable holder for a channel name, passed as an array to connect; its nested Type annotation is
 * kept only in source.
 */
package com.dornevik.imsdk.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelType {
    private String name;

    public ChannelType() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
