/*
 * Holds an account record that Gson fills from the JSON keys named in its annotations, and exposes
 * it through read-only getters.
 */
package com.lanrilin.daily.model;

import com.google.gson.annotations.SerializedName;

public class Account {

    /**
     * These defaults apply when the key is absent from the JSON; an explicit JSON null still
     * overwrites them.
     */
    @SerializedName("credits")
    private String credits = "0" ;

    @SerializedName("phone_number")
    private String phoneNumber ;

    @SerializedName("redeem_amount")
    private String redeemAmount = "" ;

    @SerializedName("type")
    private String type ;


    @SerializedName("email")
    private String email ;


    @SerializedName("status")
    private Integer status = 0 ;

    @SerializedName("created_date")
    private Long createdDate;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Drops the decimal part by cutting at the first dot, e.g. "12.50" gives "12"; values without
     * a dot come back unchanged. redeemAmount must be non-null when this is called.
     */
    public String getRedeemAmount() {
        if(redeemAmount.contains(".")){
            return redeemAmount.substring(0,redeemAmount.indexOf("."));
        }else{
            return this.redeemAmount ;
        }

    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCreatedDate() {
        return createdDate;
    }
}
