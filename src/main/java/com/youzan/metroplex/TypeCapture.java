/*
 * Captures a subclass's generic type argument when constructed, using Utils.resolveTypeArgument,
 * and falls back to JsonObject when that argument is Void or cannot be resolved.
 */
package com.youzan.metroplex;

import com.google.gson.JsonObject;
import com.youzan.metroplex.base.ResultCallback;

import java.lang.reflect.Type;

public abstract class TypeCapture<T> extends ResultCallback<T> {
    Type type;

    public TypeCapture() {
        this.type = Utils.resolveTypeArgument(getClass());

        if (type == Void.class || type == null) {
            type = JsonObject.class;
        }
    }
}
