/*
 * Checks that when c_2 is handed a BitmapDrawable, the Bitmap inside goes to the first transcoder
 * it was given, that a GifDrawable goes to the second, and that a ColorDrawable gives null. Two
 * recording transcoders each return their own byte resource, so assertSame shows which one was
 * used.
 */
package com.lanrilin.daily;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.d.f.c_2;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableBytesTranscoderTest {
    /**
     * The arrays have different lengths only so the two results are distinct objects; their
     * contents are never read.
     */
    private final Resource<byte[]> bitmapBytes = new SimpleResource<>(new byte[1]);
    private final Resource<byte[]> gifBytes = new SimpleResource<>(new byte[2]);
    /**
     * Holds the object the last recording transcoder was given, so the test can check that it got
     * the Bitmap or GifDrawable itself.
     */
    private Object transcoded;

    /**
     * Arguments are a bitmap pool, then the Bitmap transcoder, then the GifDrawable transcoder;
     * the assertions rely on this order.
     */
    private final c_2 transcoder = new c_2(new BitmapPoolAdapter(), new ResourceTranscoder<Bitmap, byte[]>() {
        @Override
        public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
            transcoded = resource.get();
            return bitmapBytes;
        }
    }, new ResourceTranscoder<GifDrawable, byte[]>() {
        @Override
        public Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
            transcoded = resource.get();
            return gifBytes;
        }
    });

    private Resource<byte[]> transcode(Drawable drawable) {
        return transcoder.transcode(new SimpleResource<>(drawable), new Options());
    }

    @Test
    public void bitmapsAndGifsGoToTheirTranscodersAndOthersToNothing() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The BitmapDrawable's own 2x2 bitmap must be what the first transcoder received.
        assertSame(bitmapBytes, transcode(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap)));
        assertSame(bitmap, transcoded);
        // A GifDrawable built from the same 2x2 bitmap as its first frame, with just enough of a
        // decoder to construct it.
        GifDrawable gif = new GifDrawable(RuntimeEnvironment.getApplication(), new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter())),
                UnitTransformation.<Bitmap>get(), 2, 2, bitmap);
        assertSame(gifBytes, transcode(gif));
        assertSame(gif, transcoded);
        // A ColorDrawable is neither kind, so null is expected.
        assertNull(transcode(new ColorDrawable(0)));
    }
}
