package com.youzan.jsbridge;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A JS object that the page sees as {@code window.<getName()>}: each registered method hands its
 * argument (a JSON text, or an object made one) to the app through {@code prompt}, which
 * JsWebChromeClient turns into a JsMessage for the dispatchers.
 */
public abstract class JsBridgeBase {

    /** The prompt text of a bridge call: this prefix, then {@code <bridge>.<method>}. */
    static final String PROMPT_PREFIX = "jsbridge:";

    private final Set<String> methods = new LinkedHashSet<>();

    protected JsBridgeBase() {
        registerMethods();
    }

    protected abstract String getName();

    protected abstract void registerMethods();

    protected void registerMethod(String method) {
        methods.add(method);
    }

    boolean hasMethod(String method) {
        return methods.contains(method);
    }

    /** The script that defines the bridge object once per page. */
    String script() {
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.")
                .append(getName()).append(")return;window.").append(getName()).append("={");
        boolean first = true;
        for (String method : methods) {
            if (!first) {
                js.append(',');
            }
            first = false;
            js.append(method).append(":function(a){return prompt('").append(PROMPT_PREFIX).append(getName())
                    .append('.').append(method).append("',typeof a==='string'?a:JSON.stringify(a));}");
        }
        return js.append("};})()").toString();
    }
}
