/*
 * Holds version and credit settings parsed by Gson, with a read-only getter for each field.
 */
package com.lanrilin.daily.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionConfig {

    @Expose
    @SerializedName("credits")
    private Integer credits;


    @SerializedName("pcc")
    Integer pcc;

    @Expose
    @SerializedName("vrs")
    private String vrs;

    @Expose
    @SerializedName("upd")
    private Integer upd;

    /**
     * Every field is a boxed type, so any key missing from the JSON reads back as null from its
     * getter.
     */
    @Expose
    @SerializedName("cdt")
    private Long cdt;

    public Integer getPcc() {
        return pcc;
    }

    public Integer getCredits() {
        return credits;
    }

    public Long getCdt() {
        return cdt;
    }

    public Integer getUpd() {
        return upd;
    }

    public String getVrs() {
        return vrs;
    }
}
