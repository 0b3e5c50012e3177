/*
 * Built through setters and written by Gson. Because value is declared as Object, Gson serializes
 * it by its runtime type: a Boolean becomes true and a String a quoted string.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One JSON-Patch operation (op, path, value).
 */
public class PatchOperation {

    @SerializedName("op")
    private String op;
    @SerializedName("path")
    private String path;
    /**
     * Left null if setValue is never called; with Gson's default settings the key is then omitted.
     */
    @SerializedName("value")
    private Object value;

    public void setOp(String op) {
        this.op = op;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
