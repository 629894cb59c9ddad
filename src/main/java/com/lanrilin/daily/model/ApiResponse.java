/*
 * Generic response wrapper parsed by Gson: a success flag, a message and an untyped data payload
 * that callers convert to a concrete type themselves.
 */
package com.lanrilin.daily.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {


    /**
     * Because this is typed as Object, Gson fills it with maps, lists, strings or numbers rather
     * than a model class.
     */
    @Expose
    @SerializedName("data")
    private Object data = null ;


    @Expose
    @SerializedName("success")
    private Integer success;

    @Expose
    @SerializedName("msg")
    private String msg;

    public Integer getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
