/*
 * A ResponseCallback that records, when it is constructed, the type its concrete subclass supplies
 * for T, so a JSON result can be parsed into that type. resolveType reads the generic superclass
 * of this.getClass(), so the subclass must extend JsonResultCallback directly with a real type
 * argument, as an anonymous new JsonResultCallback<Foo>(){} does.
 */
package com.dornevik.imsdk.interfaces;

import com.google.gson.internal.$Gson$Types;
import com.dornevik.imsdk.util.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 包含结果解析的回调函数
 *
 * @param <T> 结果
 */
public abstract class JsonResultCallback<T> extends ResponseCallback<T> {
    /**
     * 该变量用于缓存，记录返回的json串对应的类型
     */
    public Type resultType = resolveType(this.getClass());

    /**
     * 默认情况下是true，设置为false之后，onRequestIdAssigned将不被回调
     */
    public boolean shouldNotifyId = true;

    /**
     * 获取该类子类的泛型类型
     *
     * @param clz 传该类的调用者的class
     * @return 第一个泛型参数的类型
     */
    static Type resolveType(Class<?> clz) {
        Type superClass = clz.getGenericSuperclass();

        // A raw subclass, or a subclass of a subclass, has a plain Class here and fails at
        // construction.
        if (superClass instanceof Class<?>) {
            Logger.log("JsonResultCallback", "super class is fuck！");
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType type = (ParameterizedType) superClass;
        // 返回隶属于类的第一个泛型参数的类型
        return $Gson$Types.canonicalize(type.getActualTypeArguments()[0]);
    }
}
