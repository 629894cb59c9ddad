/*
 * Robolectric tests for the cube-tapping screen, run after a full registration. Each tap on the
 * cube image raises the day's count and records the time of the first tap, and the points are
 * credited only when the screen pauses. At 800 taps a day, or 400 once the user holds 160000
 * points, the image turns broken and further taps no longer count. A first-tap time a day old
 * resets the count when the screen opens.
 */
package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanrilin.daily.activities.BreakCubeActivity;
import com.lanrilin.daily.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class BreakCubeActivityTest extends AppTest {
    private static void hit(BreakCubeActivity cube) {
        // A single ACTION_UP at (10, 10) is sent straight to the image with no DOWN before it;
        // idling the looper lets any dialog or image change it posts take effect.
        cube.findViewById(R.id.cube_img).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int imageOf(BreakCubeActivity cube) {
        // Gives the resource id the drawable was made from, so it can be compared with R.drawable
        // ids.
        return shadowOf(((ImageView) cube.findViewById(R.id.cube_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachHitIsAPointSavedOnPause() throws Exception {
        MainActivity activity = launchRegistered();
        ActivityController<BreakCubeActivity> controller =
                Robolectric.buildActivity(BreakCubeActivity.class, new Intent(activity, BreakCubeActivity.class)).setup();
        // Three taps give a count of 3 and a first-tap time within 60 seconds of now, but 0
        // credits; the pause then credits 3, one point per tap.
        for (int i = 0; i < 3; i++) {
            hit(controller.get());
        }
        assertEquals(3, PNEApp.getAppHelper().getBreakCubeCount());
        assertEquals(PNEApp.getCurrentTime(), PNEApp.getAppHelper().getFirstBreakCubeTime(), 60.0);
        assertEquals(0L, (long) PNEApp.getAppHelper().getCredits());
        controller.pause();
        assertEquals(3L, (long) PNEApp.getAppHelper().getCredits());
    }

    @Test
    public void theCubeBreaksAtTheDailyLimitAndCountsAgainNextDay() throws Exception {
        MainActivity activity = launchRegistered();
        Intent intent = new Intent(activity, BreakCubeActivity.class);
        // Setting the first-tap time to now keeps the test on the same day, and a count of 39
        // makes the next tap the 40th, which is expected to show an alert with a message.
        PNEApp.getAppHelper().setFirstBreakCubeTime(PNEApp.getCurrentTime());
        PNEApp.getAppHelper().setBreakCubeCount(39);
        BreakCubeActivity cube = Robolectric.buildActivity(BreakCubeActivity.class, intent).setup().get();
        hit(cube);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().length() > 0);
        // Jumping to 799 makes the next tap the 800th, which breaks the cube.
        PNEApp.getAppHelper().setBreakCubeCount(799);
        hit(cube);
        assertEquals(800, PNEApp.getAppHelper().getBreakCubeCount());
        assertEquals(R.drawable.cube_broken_1, imageOf(cube));
        Dialog tips = ShadowDialog.getLatestDialog();
        // A tap on the broken cube leaves the count at 800 and opens a new dialog, different from
        // the one already open.
        hit(cube);
        assertEquals(800, PNEApp.getAppHelper().getBreakCubeCount());
        assertTrue(ShadowDialog.getLatestDialog() != tips && ShadowDialog.getLatestDialog().isShowing());
        // opened broken the same day; a new day counts from 0
        assertEquals(R.drawable.cube_broken_1, imageOf(Robolectric.buildActivity(BreakCubeActivity.class, intent).setup().get()));
        // A first-tap time 86400 seconds back counts as a new day, so opening the screen resets
        // the count to 0 and shows the whole cube again.
        PNEApp.getAppHelper().setFirstBreakCubeTime(PNEApp.getCurrentTime() - 86400);
        assertEquals(R.drawable.break_cube, imageOf(Robolectric.buildActivity(BreakCubeActivity.class, intent).setup().get()));
        assertEquals(0, PNEApp.getAppHelper().getBreakCubeCount());
    }

    @Test
    public void theLimitIsHalvedAt160000Points() throws Exception {
        MainActivity activity = launchRegistered();
        PNEApp.getAppHelper().addCredits(160000, "TEST");
        PNEApp.getAppHelper().setFirstBreakCubeTime(PNEApp.getCurrentTime());
        // At 160000 points the limit is 400, so this 400th tap breaks the cube and the next one is
        // not counted.
        PNEApp.getAppHelper().setBreakCubeCount(399);
        BreakCubeActivity cube = Robolectric.buildActivity(BreakCubeActivity.class, new Intent(activity, BreakCubeActivity.class)).setup().get();
        hit(cube);
        assertEquals(R.drawable.cube_broken_1, imageOf(cube));
        hit(cube);
        assertEquals(400, PNEApp.getAppHelper().getBreakCubeCount());
    }
}
