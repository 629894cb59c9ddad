package com.lanrilin.daily.api;

import com.lanrilin.daily.model.ApiResponse;

import d.b.c_2;
import d.b.e;
import d.b.o;

public interface ApiService {
    @e
    @o(a = "rcl")
    d.b_2<ApiResponse> fetchCredits(@c_2(a = "sk") String sk, @c_2(a = "zender_nonce") String zenderNonce, @c_2(a = "user_id") String userId);

    @e
    @o(a = "ecc")
    d.b_2<ApiResponse> submitEarnings(@c_2(a = "sk") String sk, @c_2(a = "zender_nonce") String zenderNonce, @c_2(a = "user_id") String userId, @c_2(a = "credits") String credits, @c_2(a = "daily_check_in") Long dailyCheckIn, @c_2(a = "spin_slot") Long spinSlot, @c_2(a = "hit_n_break_cube") Long hitNBreakCube);

    @e
    @o(a = "reg")
    d.b_2<ApiResponse> registerUser(@c_2(a = "zender_nonce") String zenderNonce, @c_2(a = "sk") String sk, @c_2(a = "first_name") String firstName, @c_2(a = "last_name") String lastName, @c_2(a = "email") String email, @c_2(a = "invite_code") String inviteCode);

    @e
    @o(a = "rcc")
    d.b_2<ApiResponse> updateProfile(@c_2(a = "sk") String sk, @c_2(a = "zender_nonce") String zenderNonce, @c_2(a = "user_id") String userId, @c_2(a = "credits") String credits, @c_2(a = "email") String email, @c_2(a = "phone_number") String phoneNumber, @c_2(a = "name") String name, @c_2(a = "type") String type);
}
