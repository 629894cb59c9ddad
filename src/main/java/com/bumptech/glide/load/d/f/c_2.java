/*
 * Converts a drawable resource to bytes by checking its runtime type. A bitmap drawable has its
 * bitmap wrapped in a pooled bitmap resource, which is passed to the bitmap transcoder. A GIF
 * drawable resource goes as it is to the GIF transcoder. Any other drawable yields null.
 */
package com.bumptech.glide.load.d.f;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class c_2 implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public c_2(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    // Unchecked: only called after the drawable type has been verified.
    private static Resource<GifDrawable> toGifResource(Resource<Drawable> resource) {
        // The double cast through the raw type drops the generic parameter, so the same resource
        // object is returned under the narrower type.
        return (Resource<GifDrawable>) (Resource) resource;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap transcoder receives a new Resource built around the drawable's bitmap and
            // the pool, not the incoming drawable resource.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            return this.gifTranscoder.transcode(toGifResource(resource), options);
        }
        // Drawables of any other kind produce null, so callers must handle a missing result.
        return null;
    }
}
