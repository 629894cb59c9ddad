/*
 * Holds a user's profile as parsed by Gson, including a nested id object and three Long values for
 * the daily activities. The getters for those three Long values turn a missing value into 0.
 * getObjectId and getCredits, by contrast, assume their fields were present in the JSON.
 */
package com.lanrilin.daily.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    /**
     * The _id key holds an object whose $id member carries the id string; it is mapped through
     * ObjectIdWrapper.
     */
    @SerializedName("_id")
    private ObjectIdWrapper objectId ;

    @SerializedName("first_name")
    private String firstName        = null;

    @SerializedName("last_name")
    private String lastName         = null;

    @SerializedName("email")
    private String email            = null;

    @SerializedName("refferal_code")
    private String referralCode     = null;

    @SerializedName("daily_check_in")
    private Long dailyCheckIn;

    @SerializedName("spin_slot")
    private Long spinSlot;


    @SerializedName("hit_n_break_cube")
    private Long hitNBreakCube;

    @SerializedName("credits")
    private Integer credits;

    @SerializedName("ric")
    private Integer ric;

    public Integer getRic() {
        return ric;
    }

    /**
     * Throws NullPointerException when _id was absent, because objectId is dereferenced without a
     * check.
     */
    public String getObjectId() {
        return objectId.objectId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * A missing or null value reads as 0, e.g. profile JSON without daily_check_in gives 0L.
     */
    public Long getDailyCheckIn() {
        return dailyCheckIn == null ? 0l : dailyCheckIn  ;
    }

    public Long getSpinSlot() {
        return spinSlot == null ? 0l :  spinSlot;
    }

    public Long getHitNBreakCube() {
        return hitNBreakCube == null ? 0l : hitNBreakCube ;
    }

    /**
     * Unboxing to int throws NullPointerException if credits was missing from the JSON.
     */
    public int getCredits() {
        return credits;
    }

    /**
     * getObjectId reads its single private field directly, which the enclosing class is allowed to
     * do.
     */
    public class ObjectIdWrapper{
        @SerializedName("$id")
        private String objectId ;
    }

}
