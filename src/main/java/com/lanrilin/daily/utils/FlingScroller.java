package com.lanrilin.daily.utils;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

/**
 * This scroller will use the {@link Scroller} class to asynchronously scroll an amount of pixels
 * by flinging the content contained within a {@link android.view.View}. On each {@link #run()} call,
 * a scroll amount will be calculated by the {@link Scroller} class and a notification will be sent to
 * the listener with the scroll amount, until the scroll is completed.
 */
public class FlingScroller implements Runnable{
    /**
     * Total distance of the most recently completed fling. It stays 0 until one finishes.
     */
    private int lastDistance;

    private ScrollListener listener;
    private Scroller scroller;
    private int distance;
    int lastY = 0;

    /**
     * The handler binds to the looper of the constructing thread, so run() and all listener calls
     * happen there. It must be built on a thread with a looper.
     */
    private android.os.Handler handler = new Handler();

    /**
     * Construct an instance of this class.
     */
    public FlingScroller(Context context, ScrollListener listener){
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        this.listener = listener;
    }

    /**
     * Begin a fling with the provided distance and time.
     * @param distance Amount of pixels to scroll.
     * @param time Duration of the scroll.
     */
    public void fling(int distance, int time){
        this.distance = distance;
        scroller.forceFinished(true);
        // Only the vertical axis moves; the x start and delta are both 0.
        scroller.startScroll(0, 0, 0, distance, time);
        handler.post(this);
    }

    @Override
    public void run(){
        // Compute the scroll offset
        scroller.computeScrollOffset();

        // Calculate the distance to scroll
        int y = scroller.getCurrY();
        // Pixels moved since the previous frame. For example, y going 0, 12, 30 yields steps of 12
        // then 18.
        int diff = y - lastY;
        lastY = y;

        // Notify the listener with the pixel offset
        if (Math.abs(diff) != lastDistance && diff != 0) {
            listener.onScroll(diff);
        }

        // Reposts itself for the next frame until the scroller reports it has finished.
        if (!scroller.isFinished()) {
            handler.post(this);
        } else {
            // Once finished, cache the distance that was completed and notify the listener
            lastDistance = distance;
            listener.onFinished();
        }
    }

    /**
     * Listener to relay scroll related events to.
     */
    public interface ScrollListener {
        void onScroll(int scrollAmount);
        void onFinished();
    }
}
