/*
 * Carries one customer tag change over the event bus. withType uses the same string as both the
 * bus key and the type, and id, count and tagName hold the tag's fields for a listener to copy.
 */
package com.dornevik.pifa.business.customer.event;

import com.youzan.mobile.core.bus.KeyedBase;

public class TagChangeEvent extends KeyedBase {

    private String id;
    private String count;
    private String tagName;
    /**
     * Starts empty when only the constructor is used; withType sets it to the key.
     */
    private String type = "";

    public TagChangeEvent(String key) {
        super(key);
    }

    public static TagChangeEvent withType(String type) {
        TagChangeEvent tagChangeEvent = new TagChangeEvent(type);
        tagChangeEvent.setType(type);
        return tagChangeEvent;
    }

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {

        return id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTagName() {
        return tagName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
