package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.b.u;
import com.bumptech.glide.load.i;

public final class c_2 implements e<Drawable, byte[]> {
    private final com.bumptech.glide.load.b.a.e a;
    private final e<Bitmap, byte[]> b;
    private final e<com.bumptech.glide.load.d.e.c_2, byte[]> c;

    public c_2(com.bumptech.glide.load.b.a.e bitmapPool, e<Bitmap, byte[]> bitmapTranscoder, e<com.bumptech.glide.load.d.e.c_2, byte[]> gifTranscoder) {
        this.a = bitmapPool;
        this.b = bitmapTranscoder;
        this.c = gifTranscoder;
    }

    // Unchecked: only called after the drawable type has been verified.
    private static u<com.bumptech.glide.load.d.e.c_2> a(u<Drawable> resource) {
        return (u<com.bumptech.glide.load.d.e.c_2>) (u) resource;
    }

    @Override
    public u<byte[]> a(u<Drawable> resource, i options) {
        Drawable drawable = resource.d();
        if (drawable instanceof BitmapDrawable) {
            return this.b.a(com.bumptech.glide.load.d.a.d_2.a(((BitmapDrawable) drawable).getBitmap(), this.a), options);
        }
        if (drawable instanceof com.bumptech.glide.load.d.e.c_2) {
            return this.c.a(a(resource), options);
        }
        return null;
    }
}
