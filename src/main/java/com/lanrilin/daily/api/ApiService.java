/*
 * Retrofit endpoints, each a form-encoded POST relative to the client's base URL returning a Call
 * of ApiResponse. They cover payout history, submitting earned credits with three per-activity
 * Long values, user registration and point redemption.
 */
package com.lanrilin.daily.api;

import com.lanrilin.daily.model.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("rcl")
    Call<ApiResponse> getPayoutHistory(@Field("sk") String sk, @Field("zender_nonce") String zenderNonce, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("ecc")
    Call<ApiResponse> submitEarnings(@Field("sk") String sk, @Field("zender_nonce") String zenderNonce, @Field("user_id") String userId, @Field("credits") String credits, @Field("daily_check_in") Long dailyCheckIn, @Field("spin_slot") Long spinSlot, @Field("hit_n_break_cube") Long hitNBreakCube);

    @FormUrlEncoded
    @POST("reg")
    Call<ApiResponse> registerUser(@Field("zender_nonce") String zenderNonce, @Field("sk") String sk, @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("email") String email, @Field("invite_code") String inviteCode);

    @FormUrlEncoded
    @POST("rcc")
    Call<ApiResponse> redeemPoints(@Field("sk") String sk, @Field("zender_nonce") String zenderNonce, @Field("user_id") String userId, @Field("credits") String credits, @Field("email") String email, @Field("phone_number") String phoneNumber, @Field("name") String name, @Field("type") String type);
}
