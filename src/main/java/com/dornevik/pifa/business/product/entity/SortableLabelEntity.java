/*
 * Orders labels by a text built from their tag values, so sorting a collection of these entities
 * follows that text.
 */
package com.dornevik.pifa.business.product.entity;

import com.dornevik.pifa.medium.base.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class SortableLabelEntity implements Comparable<SortableLabelEntity> {
    private String key = "";
    private List<StringPair> tags = new ArrayList<>();
    private String joinedTags = "";
    private String value = "";

    @Override
    public int compareTo(SortableLabelEntity sortableLabelEntity) {
        return compareWith(sortableLabelEntity);
    }

    /**
     * Compares the two joined-tag strings with String.compareTo, which is case-sensitive and goes
     * by char code; a null argument throws NullPointerException.
     */
    public int compareWith(SortableLabelEntity sortableLabelEntity) {
        return getJoinedTags().compareTo(sortableLabelEntity.getJoinedTags());
    }

    public String getValue() {
        return value;
    }

    public List<StringPair> getTags() {
        return tags;
    }

    /**
     * Rebuilt on every call from tags, with each value followed by one space: values "M" and "Red"
     * give "M Red ". No tags give an empty string, which sorts before any other.
     */
    public String getJoinedTags() {
        StringBuilder builder = new StringBuilder();
        for (StringPair pair : tags) {
            builder.append(pair.getValue()).append(" ");
        }
        return builder.toString();
    }
}
