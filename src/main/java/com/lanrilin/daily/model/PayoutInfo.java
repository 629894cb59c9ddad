/*
 * Read-only holder for one payout option parsed by Gson: payout and credit text plus an int credit
 * value.
 */
package com.lanrilin.daily.model;

import com.google.gson.annotations.SerializedName;

public class PayoutInfo{

    @SerializedName("payout")
    private String payout;

    @SerializedName("creditString")
    private String creditString;

    /**
     * A primitive int, so a missing crdt key leaves 0 instead of null.
     */
    @SerializedName("crdt")
    private int crdt;

    public String getCreditString() {
        return creditString;
    }

    public String getPayout() {
        return payout;
    }

    public int getCrdt() {
        return crdt;
    }
}
