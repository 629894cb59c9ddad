package com.lanrilin.daily.api;

import b.w;

import com.lanrilin.daily.PNEApp;

import d.m;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static m retrofit;

    public static m getClient() {
        if (retrofit == null) {
            w client = new w().x().a(60L, TimeUnit.SECONDS).b(60L, TimeUnit.SECONDS).c(60L, TimeUnit.SECONDS).a();
            retrofit = new m.a_2().a(PNEApp.getApiUrl()).a(client).a(d.a.a.a_2.a()).a();
        }
        return retrofit;
    }
}
