/*
 * An ordered string map with a chaining add.
 */
package com.obvanix.sdk.mbi.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values of a request (headers or form fields), in the order added.
 */
public class Parameter {
    final Map<String, String> values = new LinkedHashMap<String, String>();

    public Parameter add(String key, String value) {
        // A repeated key replaces the value but keeps its first position.
        values.put(key, value);
        return this;
    }
}
