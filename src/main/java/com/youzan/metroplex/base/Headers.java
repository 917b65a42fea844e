package com.youzan.metroplex.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Headers {

    private final String[] namesAndValues;

    private Headers(Builder builder) {
        this.namesAndValues =
                builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    private Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }


    public static Headers of(Map<String,List<String>> headers) {
        if (headers == null) {
            throw new NullPointerException("headers == null");
        }

        // Flatten the map into alternating names and values.
        int size = 0;
        for (Map.Entry<String,List<String>> entry : headers.entrySet()){
            size += entry.getValue().size()*2;
        }
        String[] namesAndValues = new String[size];

        int index = 0;
        for (Map.Entry<String,List<String>> entry : headers.entrySet()){
            if (entry.getKey() == null || entry.getValue() == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            String name = entry.getKey().trim();
            List<String> values = entry.getValue();
            for (String value : values){
                if (name.length() == 0 || name.indexOf('\u0000') != -1
                        || value.indexOf('\u0000') != -1) {
                    throw new IllegalArgumentException("Unexpected header: " + name + ": " + value);
                }
                namesAndValues[index] = name;
                namesAndValues[index+1] = value;
                index += 2;
            }
        }
        return new Headers(namesAndValues);
    }


    public int size() {
        return namesAndValues.length / 2;
    }

    /** Returns the name at {@code index}. */
    public String name(int index) {
        return namesAndValues[index * 2];
    }

    /** Returns the value at {@code index}. */
    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public Builder toBuilder() {
        Builder result = new Builder();
        Collections.addAll(result.namesAndValues, namesAndValues);
        return result;
    }

    public Map<String, List<String>> toMultimap() {
        Map<String, List<String>> result = new LinkedHashMap<String,List<String>>();
        for (int i = 0, size = size(); i < size; i++) {
            String name = name(i);
            List<String> values = result.get(name);
            if (values == null) {
                values = new ArrayList<>(2);
                result.put(name, values);
            }
            values.add(value(i));
        }
        return result;
    }


    @Override public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0, size = size(); i < size; i++) {
            result.append(name(i)).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }

    public static final class Builder {
        private final List<String> namesAndValues = new ArrayList<>(20);

        public Builder addLenient(String line) {
            int index = line.indexOf(":", 1);
            if (index != -1) {
                return add(line.substring(0, index), line.substring(index + 1));
            } else if (line.startsWith(":")) {
                return add("", line.substring(1)); // Empty header name.
            } else {
                return add("", line); // No header name.
            }
        }

        Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value.trim());
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
