/*
 * Robolectric tests for the check-in screen, where opening it pays once per day by the synced
 * clock. The payment is 100 points, 50 at 160000 points and 25 at 180000.
 */
package com.lanrilin.daily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanrilin.daily.activities.CheckInActivity;
import com.lanrilin.daily.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CheckInActivityTest extends AppTest {
    private static CheckInActivity openCheckIn(Intent intent) {
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
        // Idling lets the check-in work the activity posted finish before the test reads credits.
        shadowOf(Looper.getMainLooper()).idle();
        return checkIn;
    }

    @Test
    public void checkInPaysOnceADayOnTheServerClock() throws Exception {
        MainActivity activity = launchRegistered();
        Intent intent = new Intent(activity, CheckInActivity.class);
        // The first open pays 100 and stores a check-in time within 60 seconds of now; a second
        // open the same day shows already_done_lay and pays nothing.
        openCheckIn(intent);
        assertEquals(100L, (long) PNEApp.getAppHelper().getCredits());
        assertEquals(PNEApp.getCurrentTime(), PNEApp.getAppHelper().getCheckIn(), 60.0);
        CheckInActivity again = openCheckIn(intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.already_done_lay).getVisibility());
        assertEquals(100L, (long) PNEApp.getAppHelper().getCredits());
        // a new day on the server clock pays again
        PNEApp.getAppHelper().setCheckIn(PNEApp.getCurrentTime() - 86400);
        // 100 + 100 = 200.
        openCheckIn(intent);
        assertEquals(200L, (long) PNEApp.getAppHelper().getCredits());
    }

    @Test
    public void checkInIsHalvedAt160000AndAgainAt180000Points() throws Exception {
        MainActivity activity = launchRegistered();
        Intent intent = new Intent(activity, CheckInActivity.class);
        PNEApp.getAppHelper().addCredits(160000, "TEST");
        openCheckIn(intent);
        // 160000 + 50 = 160050; adding 20000 gives 180050, and the next day's check-in adds 25,
        // giving 180075.
        assertEquals(160050L, (long) PNEApp.getAppHelper().getCredits());
        PNEApp.getAppHelper().addCredits(20000, "TEST");
        PNEApp.getAppHelper().setCheckIn(PNEApp.getCurrentTime() - 86400);
        openCheckIn(intent);
        assertEquals(180075L, (long) PNEApp.getAppHelper().getCredits());
    }
}
